/*
 * Builds the API AuthRepository by resolving an AuthService from the Koin module scope held by
 * this provider; AuthenticationRepositoryProvider resolves this same type as its first dependency.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.api.service.AuthService
import com.lannezo.ringringstore.api.AuthRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class AuthRepositoryProvider(private val scope: ModuleDefinition) : (ParameterList) -> AuthRepository {

    override fun invoke(it: ParameterList): AuthRepository {
        val authService = scope.get<AuthService>()
        return AuthRepository(authService)
    }
}
