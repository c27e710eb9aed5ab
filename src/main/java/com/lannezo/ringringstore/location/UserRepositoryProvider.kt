/*
 * Builds the api UserRepository around the UserService in the Koin scope;
 * AuthenticationRepositoryProvider resolves this type as its third dependency, separate from the
 * local u.UserRepository.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.api.service.UserService
import com.lannezo.ringringstore.api.UserRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class UserRepositoryProvider(private val scope: ModuleDefinition) : (ParameterList) -> UserRepository {

    override fun invoke(it: ParameterList): UserRepository {
        val userService = scope.get<UserService>()
        return UserRepository(userService)
    }
}
