// Stand-in for Koin 1.0 (org.koin:koin-core, not served here): the started container and access
// to it from any class.
package org.koin.standalone

import org.koin.core.KoinContext
import org.koin.dsl.module.Module

object StandAloneContext {
    private var started: KoinContext? = null

    val koinContext: KoinContext
        get() = started ?: throw IllegalStateException("Koin is not started: call startKoin first")

    /** Replaces any container started before (each Robolectric test creates the application again). */
    fun startKoin(modules: List<Module>, declare: KoinContext.() -> Unit = {}): KoinContext {
        val koinContext = KoinContext().apply(declare)
        modules.forEach { module -> module(koinContext).definitions.forEach { koinContext.declare(it) } }
        started = koinContext
        return koinContext
    }
}

interface KoinComponent {
    fun getKoin(): KoinContext = StandAloneContext.koinContext
}
