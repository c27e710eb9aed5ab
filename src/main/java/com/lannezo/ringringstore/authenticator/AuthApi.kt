/*
 * Declares reactive calls to log in, to fetch a token bundle using client credentials and a grant
 * type, and to refresh an access token.
 */
package com.lannezo.ringringstore.authenticator

import com.lannezo.ringringstore.model.auth.AuthToken
import io.reactivex.Single

interface AuthApi {
  fun login(
    email: String,
    password: String
  ): io.reactivex.Completable

  fun fetchToken(
      username: String,
      password: String,
      clientId: String,
      clientSecret: String,
      grantType: String
  ): Single<AuthenticationBundle>

  fun refreshToken(refreshToken: CharSequence): Single<AuthToken>
}
