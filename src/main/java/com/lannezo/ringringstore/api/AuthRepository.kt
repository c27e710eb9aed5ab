/*
 * Wraps the auth service so that each token obtained by the password or refresh grant is followed
 * by an introspection call. The returned token carries that introspection result in its info
 * field, and the Single fails if either call fails.
 */
package com.lannezo.ringringstore.api

import com.lannezo.ringringstore.api.service.AuthService
import com.lannezo.ringringstore.model.auth.AuthToken
import com.lannezo.ringringstore.model.auth.TokenInfo
import com.lannezo.ringringstore.model.auth.dto.OTPRequest
import io.reactivex.Completable
import io.reactivex.Single

class AuthRepository(private val authApiService: AuthService) {

    fun login(username: CharSequence, password: CharSequence): Single<AuthToken> {
        return authApiService.passwordToken("password", username, password)
            .flatMap(::getInfoForAuthToken)
    }

    fun refreshLogin(refreshToken: CharSequence): Single<AuthToken> {
        return authApiService.refreshToken("refresh_token", refreshToken)
            .flatMap(::getInfoForAuthToken)
    }

    /**
     * Introspects the access token, not the refresh token, and copies the result into a new token.
     */
    private fun getInfoForAuthToken(token: AuthToken): Single<AuthToken> =
        authApiService.introspectToken(token.accessToken).map { token.copy(info = it) }

    fun introspectToken(token: CharSequence): Single<TokenInfo> =
        authApiService.introspectToken(token)

    fun requestOtp(phoneNumber: String, appId: String): Completable =
        authApiService.requestOneTimePassword(OTPRequest(phoneNumber, appId))
}
