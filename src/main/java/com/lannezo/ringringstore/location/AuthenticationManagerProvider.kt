/*
 * Assembles an AuthenticationManager from an AccountRepository, a ResourceProvider and an
 * AuthRedirector, each looked up by type in the stored Koin scope when invoke runs rather than
 * when this provider is constructed.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.authenticator.AccountRepository
import com.lannezo.ringringstore.authenticator.AuthRedirector
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class AuthenticationManagerProvider(private val scope: ModuleDefinition) : (ParameterList) -> AuthenticationManager {

    override fun invoke(it: ParameterList): AuthenticationManager {
        // The lookups run in this order, and each must find a definition for its type, or the
        // build stops before the constructor is reached.
        val accountRepository = scope.get<AccountRepository>()
        val resourceProvider = scope.get<ResourceProvider>()
        val authRedirector = scope.get<AuthRedirector>()
        return AuthenticationManager(accountRepository, resourceProvider, authRedirector)
    }
}
