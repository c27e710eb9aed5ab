/*
 * Builds an AuthenticatedViewModel from the scope's AuthenticationManager plus the first
 * caller-supplied parameter.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.viewmodel.AuthenticatedViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class AuthDefinition(private val scope: ModuleDefinition) : (ParameterList) -> AuthenticatedViewModel<Any> {
    /**
     * The type argument is fixed to Any, so callers get no narrower type from this factory.
     */
    override fun invoke(p1: ParameterList): AuthenticatedViewModel<Any> =
            AuthenticatedViewModel<Any>(scope.get<AuthenticationManager>(), p1.component1())
}
