/*
 * Builds an OffersScannerViewModel entirely from scope dependencies: permissions, resources, the
 * REST repository, network monitoring, update handling and authentication.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.network.NetworkMonitor
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.viewmodel.OffersScannerViewModel
import com.lannezo.ringringstore.update.UpdateHelper
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class MainDefinition(val scope: ModuleDefinition) : (ParameterList) -> OffersScannerViewModel {
    /**
     * The parameter list is never read, so values passed when requesting this view model have no
     * effect; each of the six arguments is resolved by type and must be registered in the module,
     * or the lookup fails at creation time.
     */
    override fun invoke(p: ParameterList): OffersScannerViewModel =
            OffersScannerViewModel(
                    scope.get<PermissionManager>(),
                    scope.get<ResourceProvider>(),
                    scope.get<RestApiRepository>(),
                    scope.get<NetworkMonitor>(),
                    scope.get<UpdateHelper>(),
                    scope.get<AuthenticationManager>()
            )
}
