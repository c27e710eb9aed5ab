/*
 * Builds the base OkHttp client, registered as "nonauth", from which the auth client is derived.
 * It adds the disk cache, the user agent and location interceptors, full body logging, and 60
 * second connect, read and write timeouts.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.api.interceptor.LocationInterceptor
import com.lannezo.ringringstore.api.interceptor.UserAgentInterceptor
import com.lannezo.ringringstore.device.DeviceInfo
import com.lannezo.ringringstore.location.LocationProvider
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import java.util.concurrent.TimeUnit

class OkHttpClientDefinition(private val scope: ModuleDefinition) : (ParameterList) -> OkHttpClient {
    /**
     * Interceptors run in the order they were added, so the logger sees each request as changed by
     * the user agent and location interceptors.
     */
    override fun invoke(parameters: ParameterList): OkHttpClient = OkHttpClient.Builder()
            .cache(scope.get<Cache>())
            .addInterceptor(UserAgentInterceptor(scope.get<DeviceInfo>()))
            .addInterceptor(LocationInterceptor(scope.get<LocationProvider>()))
            .addInterceptor(HttpLoggingInterceptor(scope.get<HttpLoggingInterceptor.Logger>()).also {
                // The BODY level logs headers and full request and response bodies for every call.
                it.setLevel(HttpLoggingInterceptor.Level.BODY)
            })
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
}
