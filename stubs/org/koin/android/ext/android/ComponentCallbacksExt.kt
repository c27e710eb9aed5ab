// Stand-in for Koin 1.0 (org.koin:koin-android, not served here): starting Koin and resolving from
// Application, Activity, Fragment and Service (all ComponentCallbacks).
package org.koin.android.ext.android

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import org.koin.core.BeanDefinition
import org.koin.core.KoinContext
import org.koin.core.Kind
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.module.Module
import org.koin.standalone.StandAloneContext

/**
 * Declares [androidContext] (as Context, and as Application when it is one) and the modules'
 * definitions; a type declared twice under one name throws BeanOverrideException.
 */
fun ComponentCallbacks.startKoin(androidContext: Context, modules: List<Module>): KoinContext =
    StandAloneContext.startKoin(modules) {
        declare(BeanDefinition("", Context::class, Kind.Single, null) { androidContext }.apply {
            if (androidContext is Application) types += Application::class
        })
    }

fun ComponentCallbacks.getKoin(): KoinContext = StandAloneContext.koinContext

inline fun <reified T : Any> ComponentCallbacks.get(
    name: String = "",
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): T = getKoin().get(name, T::class, parameters)

inline fun <reified T : Any> ComponentCallbacks.inject(
    name: String = "",
    noinline parameters: ParameterDefinition = emptyParameterDefinition()
): Lazy<T> = lazy { get<T>(name, parameters) }
