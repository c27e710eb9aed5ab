/*
 * Supplies LocationProvider by handing the scope's Context to LocationProviderFactory.getProvider
 * instead of calling a constructor.
 */
package com.lannezo.ringringstore.location

import android.content.Context
import com.lannezo.ringringstore.location.LocationProvider
import com.lannezo.ringringstore.location.LocationProviderFactory
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

/**
 * Builds the LocationProvider from the registered Context.
 */
class LocationProviderProvider(private val scope: ModuleDefinition) : (ParameterList) -> LocationProvider {

    /**
     * getProvider decides which LocationProvider comes back, so a change to the chosen
     * implementation belongs there, not in this provider.
     */
    override fun invoke(it: ParameterList): LocationProvider {
        val context = scope.get<Context>()
        return LocationProviderFactory.getProvider(context)
    }
}
