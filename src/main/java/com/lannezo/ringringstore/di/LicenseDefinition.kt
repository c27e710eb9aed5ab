/*
 * Builds a LicenseDetailViewModel from the scope's LicenseRepository and ResourceProvider, with a
 * third argument taken from the first caller-supplied parameter.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.about.licenses.LicenseDetailViewModel
import com.lannezo.ringringstore.about.licenses.LicenseRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class LicenseDefinition(private val scope: ModuleDefinition) :
    (ParameterList) -> LicenseDetailViewModel {
    /**
     * Only the first parameter is read; any further entries in the list are ignored.
     */
    override fun invoke(p1: ParameterList): LicenseDetailViewModel =
        LicenseDetailViewModel(scope.get<LicenseRepository>(),
            scope.get<ResourceProvider>(), p1.component1())
}
