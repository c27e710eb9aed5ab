/*
 * Copies the "nonauth" Retrofit, keeping its base URL, converter and call adapters, and swaps in
 * the "auth" OkHttpClient so that calls go through its authenticator.
 */
package com.lannezo.ringringstore.di

import okhttp3.OkHttpClient
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import retrofit2.Retrofit

class AuthRetrofitDefinition(private val scope: ModuleDefinition) : (ParameterList) -> Retrofit {
    override fun invoke(parameters: ParameterList): Retrofit {
        return scope.get<Retrofit>("nonauth")
                .newBuilder()
                .client(scope.get<OkHttpClient>("auth"))
                .build()
    }
}
