package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.about.licenses.LicenseListViewModel

/**
 * An object: the view model takes no arguments, so the input is ignored.
 */
object LicensesDefinition : (org.koin.b.c.a_2) -> LicenseListViewModel {
    override fun invoke(p1: org.koin.b.c.a_2): LicenseListViewModel = LicenseListViewModel()
}
