// Stand-in for Koin 1.0 (org.koin:koin-core, not served here): the receiver of module { }.
package org.koin.dsl.context

import org.koin.core.BeanDefinition
import org.koin.core.Definition
import org.koin.core.KoinContext
import org.koin.core.Kind
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.emptyParameterDefinition
import kotlin.reflect.KClass

/**
 * Collects a module's definitions; get() inside a definition resolves from [koinContext] when the
 * definition runs.
 */
class ModuleDefinition(val koinContext: KoinContext) {
    val definitions = ArrayList<BeanDefinition<*>>()

    inline fun <reified T : Any> single(name: String = "", noinline definition: Definition<T>) =
        declare(name, T::class, Kind.Single, null, definition)

    inline fun <reified T : Any> factory(name: String = "", noinline definition: Definition<T>) =
        declare(name, T::class, Kind.Factory, null, definition)

    /** One instance per open scope [scopeId]. */
    inline fun <reified T : Any> scope(scopeId: String, noinline definition: Definition<T>) =
        declare("", T::class, Kind.Scope, scopeId, definition)

    fun <T : Any> declare(name: String, clazz: KClass<T>, kind: Kind, scopeId: String?, definition: Definition<T>) =
        BeanDefinition(name, clazz, kind, scopeId, definition).also { definitions += it }

    /** Lets the definition also answer requests for [clazz]. */
    infix fun <T : Any> BeanDefinition<T>.bind(clazz: KClass<*>): BeanDefinition<T> {
        require(clazz.java.isAssignableFrom(this.clazz.java)) { "${this.clazz.java.name} can't be bound to ${clazz.java.name}" }
        types += clazz
        return this
    }

    inline fun <reified T : Any> get(
        name: String = "",
        noinline parameters: ParameterDefinition = emptyParameterDefinition()
    ): T = koinContext.get(name, T::class, parameters)
}
