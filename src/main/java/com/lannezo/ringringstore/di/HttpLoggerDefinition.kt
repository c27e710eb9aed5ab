/*
 * Returns the same HttpLogger object on every lookup, whatever parameters are passed.
 */
package com.lannezo.ringringstore.di

import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParameterList

object HttpLoggerDefinition : (ParameterList) -> HttpLoggingInterceptor.Logger {
    override fun invoke(parameters: ParameterList): HttpLoggingInterceptor.Logger {
        return HttpLogger
    }
}
