/*
 * Creates the Retrofit AuthService proxy from the "nonauth" Retrofit, so its calls skip the token
 * authenticator and the auth interceptor.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.service.AuthService
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import retrofit2.Retrofit

class AuthServiceDefinition(private val scope: ModuleDefinition) : (ParameterList) -> AuthService {
    override fun invoke(parameters: ParameterList): AuthService {
        val retrofit = scope.get<Retrofit>("nonauth")
        return retrofit.create(AuthService::class.java)
    }
}
