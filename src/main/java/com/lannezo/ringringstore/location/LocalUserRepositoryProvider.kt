/*
 * Builds the local u.UserRepository from the Koin Context; the LocalUserRepository alias keeps it
 * distinct from api.UserRepository, which UserRepositoryProvider builds from UserService.
 */
package com.lannezo.ringringstore.location

import android.content.Context
import com.lannezo.ringringstore.u.UserRepository as LocalUserRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class LocalUserRepositoryProvider(private val scope: ModuleDefinition) : (ParameterList) -> LocalUserRepository {

    override fun invoke(it: ParameterList): LocalUserRepository {
        val context = scope.get<Context>()
        return LocalUserRepository(context)
    }
}
