/*
 * Supplies TokenValidator as a new AuthTokenValidator on each invoke; it needs no dependencies, so
 * unlike most providers here it holds no ModuleDefinition.
 */
package com.lannezo.ringringstore.location

import com.lannezo.ringringstore.authenticator.AuthTokenValidator
import com.lannezo.ringringstore.authenticator.TokenValidator
import org.koin.core.parameter.ParameterList

class AuthTokenValidatorProvider : (ParameterList) -> TokenValidator {

    override fun invoke(it: ParameterList): TokenValidator {
        return AuthTokenValidator()
    }
}
