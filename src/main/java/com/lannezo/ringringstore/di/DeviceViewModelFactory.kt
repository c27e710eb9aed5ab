/*
 * Builds a PermissionViewDataFactory from the module's ResourceProvider, which is the only
 * dependency it fetches. The parameter list is not read.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.permission.PermissionViewDataFactory
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class DeviceViewModelFactory(private val scope: ModuleDefinition) : (ParameterList) -> PermissionViewDataFactory {
    override fun invoke(params: ParameterList): PermissionViewDataFactory {
        val resourceProvider: ResourceProvider = scope.get()
        return PermissionViewDataFactory(resourceProvider)
    }
}
