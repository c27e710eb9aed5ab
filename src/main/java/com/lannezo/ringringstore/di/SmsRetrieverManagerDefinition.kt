/*
 * Koin factory function that takes the Context from the graph and builds a SmsRetrieverManager
 * from it. Lookup parameters are ignored, and networkModule holds the result as a single instance.
 */
package com.lannezo.ringringstore.di

import android.content.Context
import com.lannezo.ringringstore.phone.sms.SmsRetrieverManager
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class SmsRetrieverManagerDefinition(private val scope: ModuleDefinition) : (ParameterList) -> SmsRetrieverManager {
    override fun invoke(parameters: ParameterList): SmsRetrieverManager {
        val context = scope.get<Context>()
        return SmsRetrieverManager(context)
    }
}
