package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.phone.PhoneInfoProvider
import com.lannezo.ringringstore.viewmodel.CountrySelectionViewModel
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * PhoneInfoProvider comes from the held scope; the invoke argument supplies the second constructor
 * value.
 */
class ProfileDefinition(private val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> CountrySelectionViewModel {
    override fun invoke(p1: org.koin.b.c.a_2): CountrySelectionViewModel = CountrySelectionViewModel(
            scope.f().a().a(d("", PhoneInfoProvider::class, null, b_2.a())),
            p1.a())
}
