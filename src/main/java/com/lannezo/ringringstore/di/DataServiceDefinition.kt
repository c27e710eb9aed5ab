/*
 * Creates the Retrofit DataService proxy from the "auth" Retrofit, so its requests pass through
 * the token authenticator and the auth interceptor.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.service.DataService
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import retrofit2.Retrofit

class DataServiceDefinition(private val scope: ModuleDefinition) : (ParameterList) -> DataService {
    override fun invoke(parameters: ParameterList): DataService {
        val retrofit = scope.get<Retrofit>("auth")
        return retrofit.create(DataService::class.java)
    }
}
