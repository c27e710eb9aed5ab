/*
 * Wires the AuthApi implementation, AuthenticationRepository, from five dependencies looked up by
 * type in the Koin scope. Its AuthRepository, TokenValidator, api UserRepository and
 * AuthenticationManager are the types that AuthRepositoryProvider, AuthTokenValidatorProvider,
 * UserRepositoryProvider and AuthenticationManagerProvider return.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.api.UserRepository
import com.lannezo.ringringstore.authenticator.AccountRepository
import com.lannezo.ringringstore.authenticator.AuthApi
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.authenticator.AuthenticationRepository
import com.lannezo.ringringstore.authenticator.TokenValidator
import com.lannezo.ringringstore.api.AuthRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class AuthenticationRepositoryProvider(private val scope: ModuleDefinition) : (ParameterList) -> AuthApi {

    override fun invoke(it: ParameterList): AuthApi {
        val authRepository = scope.get<AuthRepository>()
        val tokenValidator = scope.get<TokenValidator>()
        // This is the api UserRepository, not the u.UserRepository that
        // LocalUserRepositoryProvider builds; only the import tells the two apart.
        val userRepository = scope.get<UserRepository>()
        val accountRepository = scope.get<AccountRepository>()
        val authenticationManager = scope.get<AuthenticationManager>()

        return AuthenticationRepository(authRepository, tokenValidator, userRepository, accountRepository, authenticationManager)
    }
}
