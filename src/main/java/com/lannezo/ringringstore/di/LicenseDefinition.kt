package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.about.licenses.LicenseDetailViewModel
import com.lannezo.ringringstore.about.licenses.LicenseRepository
import org.koin.b.b.d
import org.koin.b.c.b_2

class LicenseDefinition(private val scope: org.koin.c.a.a_2) :
    (org.koin.b.c.a_2) -> LicenseDetailViewModel {
    /**
     * Two dependencies come from the held scope; the value taken from the invoke argument is
     * passed last.
     */
    override fun invoke(p1: org.koin.b.c.a_2): LicenseDetailViewModel =
        LicenseDetailViewModel(scope.f().a().a(d("", LicenseRepository::class, null, b_2.a())),
            scope.f().a().a(d("", ResourceProvider::class, null, b_2.a())), p1.a())
}
