/*
 * Creates a NetworkMonitor from the module's Android Context and ignores the parameter list passed
 * by Koin.
 */
package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.network.NetworkMonitor
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class PreferencesStoreFactory(private val scope: ModuleDefinition) : (ParameterList) -> NetworkMonitor {
    override fun invoke(params: ParameterList): NetworkMonitor {
        // The Context must be registered in the module.
        val context: Context = scope.get()
        return NetworkMonitor(context)
    }
}
