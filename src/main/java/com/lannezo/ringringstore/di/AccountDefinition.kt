/*
 * Builds a PhoneEntryViewModel on each call, taking three services from the Koin module scope and
 * the fourth argument from the caller's parameters.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.authenticator.AuthApi
import com.lannezo.ringringstore.phone.PhoneInfoProvider
import com.lannezo.ringringstore.viewmodel.PhoneEntryViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class AccountDefinition(private val scope: ModuleDefinition) : (ParameterList) -> PhoneEntryViewModel {
    /**
     * The last argument is the first entry of the parameter list, typed by inference as the
     * constructor's fourth parameter.
     */
    override fun invoke(p1: ParameterList): PhoneEntryViewModel = PhoneEntryViewModel(
            scope.get<AuthApi>(),
            scope.get<PhoneInfoProvider>(),
            scope.get<ResourceProvider>(),
            p1.component1())
}
