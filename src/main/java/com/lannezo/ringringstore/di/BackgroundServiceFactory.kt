/*
 * Gives Koin a ServiceStatusMonitor built from the module's Context, typed as StatusProvider so
 * callers depend only on that interface.
 */
package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.service.ServiceStatusMonitor
import com.lannezo.ringringstore.service.StatusProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class BackgroundServiceFactory(private val scope: ModuleDefinition) : (ParameterList) -> StatusProvider {
    /**
     * The incoming parameter list is ignored.
     */
    override fun invoke(params: ParameterList): StatusProvider {
        val context: Context = scope.get()
        return ServiceStatusMonitor(context)
    }
}
