/*
 * Builds a DevicePermissionsViewModel from the scope's PrefsAccess and PermissionViewDataFactory,
 * passing the first caller-supplied parameter as its third argument.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.permission.PermissionViewDataFactory
import com.lannezo.ringringstore.viewmodel.DevicePermissionsViewModel
import com.lannezo.ringringstore.preferences.PrefsAccess
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class ListDefinition(private val scope: ModuleDefinition) : (ParameterList) -> DevicePermissionsViewModel {
    /**
     * Each call resolves both services again from the scope, so whether they are shared depends on
     * how they were registered.
     */
    override fun invoke(p: ParameterList): DevicePermissionsViewModel = DevicePermissionsViewModel(
            scope.get<PrefsAccess>(),
            scope.get<PermissionViewDataFactory>(),
            p.component1()
    )
}
