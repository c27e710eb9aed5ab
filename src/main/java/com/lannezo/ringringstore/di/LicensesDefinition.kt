/*
 * Singleton factory that returns a new LicenseListViewModel on each call, needing no scope and
 * ignoring its parameters.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.about.licenses.LicenseListViewModel
import org.koin.core.parameter.ParameterList

object LicensesDefinition : (ParameterList) -> LicenseListViewModel {
    override fun invoke(p1: ParameterList): LicenseListViewModel = LicenseListViewModel()
}
