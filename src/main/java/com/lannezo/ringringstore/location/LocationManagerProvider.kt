/*
 * Builds a LocationManagerProvider from the Context in the Koin scope; this class carries a
 * Factory suffix because LocationManagerProvider is already a type in this same package.
 */
package com.lannezo.ringringstore.location

import android.content.Context
import com.lannezo.ringringstore.location.LocationManagerProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class LocationManagerProviderFactory(private val scope: ModuleDefinition) : (ParameterList) -> LocationManagerProvider {

    override fun invoke(it: ParameterList): LocationManagerProvider {
        val context: Context = scope.get()
        return LocationManagerProvider(context)
    }
}
