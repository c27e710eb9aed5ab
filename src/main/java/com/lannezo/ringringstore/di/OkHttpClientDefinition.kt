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
     * Shared base client. The "auth" client is derived from it, so the cache and settings made
     * here apply to both.
     */
    override fun invoke(parameters: ParameterList): OkHttpClient = OkHttpClient.Builder()
            .cache(scope.get<Cache>())
            .a(UserAgentInterceptor(scope.get<DeviceInfo>()))
            .a(LocationInterceptor(scope.get<LocationProvider>()))
            .a(HttpLoggingInterceptor(scope.get<HttpLoggingInterceptor.Logger>()).also {
                // BODY logs headers and full request and response bodies of every call through
                // HttpLogger.
                it.setLevel(HttpLoggingInterceptor.Level.BODY)
            })
            .a(60, TimeUnit.SECONDS)
            .b(60, TimeUnit.SECONDS)
            .c(60, TimeUnit.SECONDS)
            .build()
}
