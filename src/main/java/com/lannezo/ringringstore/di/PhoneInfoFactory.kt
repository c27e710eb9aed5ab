/*
 * Produces a TelephonySimCountryProvider for Koin by resolving the Context, getting a telephony
 * manager from it through getTelephonyManager, and wrapping that manager.
 */
package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.phone.SimCountryProvider
import com.lannezo.ringringstore.phone.TelephonySimCountryProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class PhoneInfoFactory(private val scope: ModuleDefinition) : (ParameterList) -> SimCountryProvider {
    override fun invoke(params: ParameterList): SimCountryProvider {
        val context: Context = scope.get()
        // The manager is looked up anew each time Koin invokes this factory.
        val manager = getTelephonyManager(context)
        return TelephonySimCountryProvider(manager)
    }
}
