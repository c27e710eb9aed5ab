/*
 * Builds a CountrySelectionViewModel from the scope's PhoneInfoProvider and the first parameter
 * supplied by the caller.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.phone.PhoneInfoProvider
import com.lannezo.ringringstore.viewmodel.CountrySelectionViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class ProfileDefinition(private val scope: ModuleDefinition) : (ParameterList) -> CountrySelectionViewModel {
    /**
     * component1 returns index zero of the list, typed by inference as the constructor's second
     * parameter.
     */
    override fun invoke(p1: ParameterList): CountrySelectionViewModel = CountrySelectionViewModel(
            scope.get<PhoneInfoProvider>(),
            p1.component1())
}
