/*
 * Forwards each OkHttp logging line to the app's tagged Logger under the tag OKHTTP.
 */
package com.lannezo.ringringstore.di

import logging.tagged.Logger
import okhttp3.logging.HttpLoggingInterceptor

internal object HttpLogger : HttpLoggingInterceptor.Logger {

    override fun log(message: String) {
        Logger
                .tag("OKHTTP")
                .log(message)
    }
}
