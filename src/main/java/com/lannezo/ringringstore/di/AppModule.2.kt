/*
 * Declares two Koin modules. One builds a TelephonyManager from the Context on each lookup. The
 * other registers the networking, serialization and service singletons through definition objects,
 * which resolve their dependencies by type and by the names "nonauth" and "auth", so those names
 * must match between registration and lookup.
 */
package com.lannezo.ringringstore.di

import android.content.Context
import android.telephony.TelephonyManager
import org.koin.dsl.module.module

val telephonyManagerModule = module {
    // Declared as factory rather than single, so each request asks the Context for the system
    // service again.
    factory { getTelephonyManager(get()) }
}

val networkModule = module {
    single(definition = ImageLoaderDefinition(this))
    single(definition = SmsRetrieverManagerDefinition(this))
    single(definition = MoshiDefinition)
    single(definition = MoshiSerializerDefinition(this))
    single(definition = CouponRepository2Definition(this))
    single(definition = MoshiConverterFactoryDefinition(this))
    single("nonauth", definition = NonAuthRetrofitDefinition(this))
    single("auth", definition = AuthRetrofitDefinition(this))
    single("nonauth", definition = OkHttpClientDefinition(this))
    single("auth", definition = AuthOkHttpClientDefinition(this))
    single(definition = HttpLoggerDefinition)
    single(definition = CacheDefinition(this))
    single(definition = HttpCacheDirProviderDefinition(this))
    single(definition = AuthServiceDefinition(this))
    single(definition = UserServiceDefinition(this))
    single(definition = DataServiceDefinition(this))
}

/**
 * getSystemService returns a nullable value, so this non-null cast throws if the service is
 * absent.
 */
internal fun getTelephonyManager(context: Context): TelephonyManager {
    return context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
}
