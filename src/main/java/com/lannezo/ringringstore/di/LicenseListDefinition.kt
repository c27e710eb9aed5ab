/*
 * Builds a LibrariesListViewModel whose first constructor argument is the caller's first
 * parameter, followed by the LicenseRepository resolved from the module scope.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.about.licenses.LibrariesListViewModel
import com.lannezo.ringringstore.about.licenses.LicenseRepository
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class LicenseListDefinition(private val scope: ModuleDefinition) :
    (ParameterList) -> LibrariesListViewModel {
    override fun invoke(p1: ParameterList): LibrariesListViewModel =
        LibrariesListViewModel(p1.component1(), scope.get<LicenseRepository>())
}
