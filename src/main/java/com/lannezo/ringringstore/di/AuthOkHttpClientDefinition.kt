/*
 * Derives the authenticated OkHttpClient from the "nonauth" client. newBuilder keeps that client's
 * cache, interceptors and timeouts, and then a token Authenticator and an auth interceptor are
 * added, both built on the AuthenticationManager.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.TokenAuthenticator
import com.lannezo.ringringstore.api.interceptor.AuthInterceptor
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class AuthOkHttpClientDefinition(private val scope: ModuleDefinition) : (ParameterList) -> OkHttpClient {
    override fun invoke(parameters: ParameterList): OkHttpClient {
        // newBuilder shares the base client's connection pool and dispatcher, and the appended
        // interceptor runs after the inherited ones.
        return scope.get<OkHttpClient>("nonauth")
                .newBuilder()
                .authenticator(TokenAuthenticator(scope.get<AuthenticationManager>()))
                .addInterceptor(AuthInterceptor(scope.get<AuthenticationManager>()))
                .build()
    }
}
