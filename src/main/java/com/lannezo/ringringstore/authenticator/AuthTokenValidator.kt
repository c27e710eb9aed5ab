/*
 * Validates access and refresh tokens by throwing ValidationException with a message for the first
 * check that fails. Returning normally means every check passed.
 */
package com.lannezo.ringringstore.authenticator

import com.lannezo.ringringstore.authenticator.exceptions.ValidationException
import com.lannezo.ringringstore.model.auth.AuthToken
import com.lannezo.ringringstore.model.auth.TokenInfo

class AuthTokenValidator : TokenValidator {
  @Throws(ValidationException::class)
  override fun validate(token: AuthToken?) {
    // Format checks run first (not null, type present and exactly "Bearer", access token not
    // empty), followed by info present, not banned and active.
    checkTokenFormat(token)

    // checkTokenFormat has already thrown for a null token, so token is non-null at this point.
    if (token!!.info == null) {
      throw ValidationException("Unable to get Access Token Info")
    }

    if (token.info!!.banned) {
      throw ValidationException("Access Token is banned")
    }

    if (!token.info!!.active) {
      throw ValidationException("Access Token is not active")
    }
  }

  @Throws(ValidationException::class)
  override fun validateRefreshToken(refreshToken: CharSequence?, info: TokenInfo?) {
    // Both null and empty refresh tokens are rejected before info is checked.
    if (refreshToken.isNullOrEmpty()) {
      throw ValidationException("refreshToken is null or empty")
    }

    if (info == null) {
      throw ValidationException("refreshTokenInfo is null")
    }

    if (!info.active) {
      throw ValidationException("Refresh Token is no longer active")
    }
  }

  @Throws(ValidationException::class)
  private fun checkTokenFormat(token: AuthToken?) {
    if (token == null) {
      throw ValidationException("Authentication Token is null")
    }

    // An empty type gets its own message before the Bearer comparison, which would reject it
    // anyway.
    val tokenTypeLen = token.tokenType.length
    if (tokenTypeLen == 0) {
      throw ValidationException("Authentication Token has no type")
    }

    // The comparison is case-sensitive, so a type of "bearer" is rejected.
    if ("Bearer" != token.tokenType) {
      throw ValidationException("Authentication Token is not of type \"Bearer\"")
    }

    if (token.accessToken.isEmpty()) {
      throw ValidationException("Authentication Token does not provides an Access Token")
    }
  }
}
