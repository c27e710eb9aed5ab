/*
 * Builds an AuthRedirectorImpl for Koin from the module's Context and StorageClearer, and exposes
 * it only through the AuthRedirector interface.
 */
package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.StorageClearer
import com.lannezo.ringringstore.authenticator.AuthRedirector
import com.lannezo.ringringstore.authenticator.AuthRedirectorImpl
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class AuthenticatorFactory(private val scope: ModuleDefinition) : (ParameterList) -> AuthRedirector {
    override fun invoke(params: ParameterList): AuthRedirector {
        // Both dependencies must already be registered in the module, or resolution fails when
        // Koin invokes this factory.
        val context: Context = scope.get()
        val storageClearer: StorageClearer = scope.get()
        return AuthRedirectorImpl(context, storageClearer)
    }
}
