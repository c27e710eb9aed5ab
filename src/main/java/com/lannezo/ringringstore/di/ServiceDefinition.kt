/*
 * Builds a ScannerViewModel from three scope services: UserPrefs, ResourceProvider and
 * StatusProvider.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.service.StatusProvider
import com.lannezo.ringringstore.viewmodel.ScannerViewModel
import com.lannezo.ringringstore.preferences.UserPrefs
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class ServiceDefinition(private val scope: ModuleDefinition) : (ParameterList) -> ScannerViewModel {
    /**
     * The parameter list is ignored, so nothing passed by the caller reaches the view model.
     */
    override fun invoke(p: ParameterList): ScannerViewModel =
            ScannerViewModel(scope.get<UserPrefs>(),
                    scope.get<ResourceProvider>(),
                    scope.get<StatusProvider>())
}
