package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.authenticator.AuthApi
import com.lannezo.ringringstore.phone.PhoneInfoProvider
import com.lannezo.ringringstore.viewmodel.PhoneEntryViewModel
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * Three dependencies come from the held scope; the value taken from the invoke argument goes last.
 */
class AccountDefinition(private val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> PhoneEntryViewModel {
    /**
     * Positional order must match the PhoneEntryViewModel constructor's parameters.
     */
    override fun invoke(p1: org.koin.b.c.a_2): PhoneEntryViewModel = PhoneEntryViewModel(
            scope.f().a().a(d("", AuthApi::class, null, b_2.a())),
            scope.f().a().a(d("", PhoneInfoProvider::class, null, b_2.a())),
            scope.f().a().a(d("", ResourceProvider::class, null, b_2.a())),
            p1.a())
}
