package com.lannezo.ringringstore.api.interceptor

import com.lannezo.ringringstore.authenticator.AuthenticationManager
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor(private val authProvider: AuthenticationManager) :
    Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val original = chain.request()

        // header() replaces any Authorization value already on the request, so every call carries
        // the token from the current session.
        val updatedRequest = original.newBuilder()
            .header("Authorization", "Bearer ${authProvider.getAuthenticationData()?.authToken?.accessToken}")
            .build()

        return chain.proceed(updatedRequest)
    }
}
