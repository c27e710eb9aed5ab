/*
 * Contract for token checks that signal failure by throwing. The implementation names the pwd
 * parameter refreshToken.
 */
package com.lannezo.ringringstore.authenticator

import com.lannezo.ringringstore.model.auth.AuthToken
import com.lannezo.ringringstore.model.auth.TokenInfo

interface TokenValidator {
  fun validate(token: AuthToken?)

  fun validateRefreshToken(pwd: CharSequence?, info: TokenInfo?)
}
