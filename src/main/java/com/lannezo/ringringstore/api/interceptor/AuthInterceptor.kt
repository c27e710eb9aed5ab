package com.lannezo.ringringstore.api.interceptor

import com.lannezo.ringringstore.authenticator.AuthenticationManager
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(private val authProvider: AuthenticationManager) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()

        // header() replaces any Authorization value already on the request, so every call made
        // while a session is stored carries the token from that session.
        val accessToken = authProvider.getAuthenticationData()?.authToken?.accessToken
        val updatedRequest = original.newBuilder()
            .apply { if (accessToken != null) header("Authorization", "Bearer $accessToken") }
            .build()

        return chain.proceed(updatedRequest)
    }
}
