package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.service.StatusProvider
import com.lannezo.ringringstore.viewmodel.ScannerViewModel
import com.lannezo.ringringstore.preferences.UserPrefs
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * The invoke argument is never read; all three positional constructor values come from the held
 * scope, in constructor order.
 */
class ServiceDefinition(private val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> ScannerViewModel {
    override fun invoke(p: org.koin.b.c.a_2): ScannerViewModel =
            ScannerViewModel(scope.f().a().a(d("", UserPrefs::class, null, b_2.a())),
                    scope.f().a().a(d("", ResourceProvider::class, null, b_2.a())),
                    scope.f().a().a(d("", StatusProvider::class, null, b_2.a())))
}
