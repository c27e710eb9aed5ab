/*
 * Creates a PermissionManager for Koin and gives it the Android Context and the PrefsAccess
 * instance resolved from the module.
 */
package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.preferences.PrefsAccess
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class DeviceManagerFactory(private val scope: ModuleDefinition) : (ParameterList) -> PermissionManager {
    /**
     * Parameters passed at injection are ignored, and both inputs must be registered in the
     * module.
     */
    override fun invoke(params: ParameterList): PermissionManager {
        val context: Context = scope.get()
        val prefsAccess: PrefsAccess = scope.get()
        return PermissionManager(context, prefsAccess)
    }
}
