/*
 * Builds the base Retrofit on the "nonauth" OkHttpClient, using the Moshi converter and the
 * BASE_API URL from build config. The auth Retrofit is copied from this one.
 */
package com.lannezo.ringringstore.di

import com.lannezo.ringringstore.ErrorCallAdapterFactory
import com.lannezo.ringringstore.BuildConfig
import com.lannezo.ringringstore.RxSchedulers
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

class NonAuthRetrofitDefinition(private val scope: ModuleDefinition) : (ParameterList) -> Retrofit {
    /**
     * Retrofit asks call adapter factories in the order they were added, so
     * ErrorCallAdapterFactory is offered each return type before the RxJava2 factory. Calls made
     * through the RxJava2 factory subscribe on the io scheduler.
     */
    override fun invoke(parameters: ParameterList): Retrofit = Retrofit.Builder()
            .client(scope.get<OkHttpClient>("nonauth"))
            .addCallAdapterFactory(ErrorCallAdapterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(RxSchedulers.io()))
            .addConverterFactory(scope.get<MoshiConverterFactory>())
            .baseUrl(BuildConfig.BASE_API)
            .build()
}
