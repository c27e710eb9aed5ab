// Stand-in for Koin 1.0 (org.koin:koin-core, not served here): an open scope.
package org.koin.core.scope

import org.koin.core.BeanDefinition
import org.koin.core.KoinContext

/**
 * Holds one instance of each scope definition with this id until it is closed.
 */
class Scope(val id: String, private val koinContext: KoinContext) {
    internal val instances = HashMap<BeanDefinition<*>, Any>()

    /** Drops the instances; the next scope opened under this id builds new ones. */
    fun close() = koinContext.closeScope(this)
}
