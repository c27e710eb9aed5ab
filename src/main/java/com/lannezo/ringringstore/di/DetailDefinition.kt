/*
 * Builds a PermissionsViewModel from the scope's PermissionViewDataFactory and the first parameter
 * given when the view model is requested.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.permission.PermissionViewDataFactory
import com.lannezo.ringringstore.viewmodel.PermissionsViewModel
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class DetailDefinition(private val scope: ModuleDefinition) : (ParameterList) -> PermissionsViewModel {
    /**
     * component1 reads index zero of the list, so the caller must pass that value first.
     */
    override fun invoke(p: ParameterList): PermissionsViewModel = PermissionsViewModel(
        scope.get<PermissionViewDataFactory>(),
        p.component1()
    )
}
