/*
 * Immutable holder pairing an account's name, type and token type with its auth token and user.
 */
package com.lannezo.ringringstore.authenticator

import com.lannezo.ringringstore.model.User
import com.lannezo.ringringstore.model.auth.AuthToken

data class AuthenticationBundle(
        val accountName: String,
        val accountType: String,
        val authTokenType: String,
        val authToken: AuthToken,
        val user: User)
