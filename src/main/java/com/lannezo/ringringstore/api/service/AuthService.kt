/*
 * Calls the token, introspection and one-time-password endpoints under auth/v1 as Retrofit
 * requests that run when subscribed.
 */
package com.lannezo.ringringstore.api.service

import com.lannezo.ringringstore.model.auth.AuthToken
import com.lannezo.ringringstore.model.auth.TokenInfo
import com.lannezo.ringringstore.model.auth.dto.OTPRequest
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthService {

    /**
     * Shares the token endpoint with refreshToken; the caller supplies the grant_type value, and
     * all fields are sent form-encoded.
     */
    @FormUrlEncoded
    @POST("auth/v1/token")
    fun passwordToken(
        @Field("grant_type") grantType: String,
        @Field("username") userName: CharSequence,
        @Field("password") password: CharSequence
    ): Single<AuthToken>

    @FormUrlEncoded
    @POST("auth/v1/token")
    fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: CharSequence
    ): Single<AuthToken>

    /**
     * Validates a token by sending its value to the introspection endpoint.
     */
    @FormUrlEncoded
    @POST("auth/v1/introspect")
    fun introspectToken(@Field("token") token: CharSequence): Single<TokenInfo>

    /**
     * As a Completable, only success or failure is reported; no response body is handed back.
     */
    @POST("auth/v1/one-time-password-request")
    fun requestOneTimePassword(@Body otpRequest: OTPRequest): Completable

    /**
     * The empty companion lets extensions be declared on AuthService.Companion.
     */
    companion object
}
