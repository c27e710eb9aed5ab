package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.network.NetworkMonitor
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.viewmodel.OffersScannerViewModel
import com.lannezo.ringringstore.update.UpdateHelper
import org.koin.b.b.d
import org.koin.b.c.b_2

/**
 * Builds an OffersScannerViewModel from six dependencies looked up through the held scope; the
 * invoke argument is never read.
 */
class MainDefinition(val scope: org.koin.c.a.a_2) : (org.koin.b.c.a_2) -> OffersScannerViewModel {
    /**
     * Arguments are positional, so their order must follow the constructor's parameters; every
     * call runs all six lookups again.
     */
    override fun invoke(p: org.koin.b.c.a_2): OffersScannerViewModel =
            OffersScannerViewModel(
                    scope.f().a().a(d("", PermissionManager::class, null, b_2.a())),
                    scope.f().a().a(d("", ResourceProvider::class, null, b_2.a())),
                    scope.f().a().a(d("", RestApiRepository::class, null, b_2.a())),
                    scope.f().a().a(d("", NetworkMonitor::class, null, b_2.a())),
                    scope.f().a().a(d("", UpdateHelper::class, null, b_2.a())),
                    scope.f().a().a(d("", AuthenticationManager::class, null, b_2.a()))
            )
}
