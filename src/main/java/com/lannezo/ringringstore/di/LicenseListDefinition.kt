package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.about.licenses.LibrariesListViewModel
import com.lannezo.ringringstore.about.licenses.LicenseRepository
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * Unlike most definitions here, the value from the invoke argument is passed first, before the
 * repository.
 */
class LicenseListDefinition(private val scope: org.koin.c.a.a_2) :
    (org.koin.b.c.a_2) -> LibrariesListViewModel {
    override fun invoke(p1: org.koin.b.c.a_2): LibrariesListViewModel =
        LibrariesListViewModel(p1.a(), scope.f().a().a(d("", LicenseRepository::class, null, b_2.a())))
}
