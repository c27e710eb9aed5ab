/*
 * Creates the Retrofit UserService proxy from the "nonauth" Retrofit, so its calls skip the token
 * authenticator and the auth interceptor.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.service.UserService
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import retrofit2.Retrofit

class UserServiceDefinition(private val scope: ModuleDefinition) : (ParameterList) -> UserService {
    override fun invoke(parameters: ParameterList): UserService {
        val retrofit = scope.get<Retrofit>("nonauth")
        return retrofit.create(UserService::class.java)
    }
}
