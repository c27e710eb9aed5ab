// Stand-in for Koin 1.0 (org.koin:koin-core, not served here): the container that holds the
// definitions and open scopes and resolves instances by type and name.
package org.koin.core

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterDefinition
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.core.scope.Scope
import org.koin.error.BeanOverrideException
import org.koin.error.DependencyResolutionException
import org.koin.error.NoBeanDefFoundException
import org.koin.error.NoScopeFoundException
import kotlin.reflect.KClass

/** Builds an instance from the caller's parameters. */
typealias Definition<T> = (ParameterList) -> T

enum class Kind { Single, Factory, Scope }

/**
 * A definition answers its own type and the types bound to it. A single is built once, a factory
 * on every request, a scope definition once per open scope with [scopeId].
 */
class BeanDefinition<T : Any>(
    val name: String,
    val clazz: KClass<T>,
    val kind: Kind,
    val scopeId: String?,
    private val definition: Definition<T>
) {
    val types = mutableListOf<KClass<*>>(clazz)
    private var single: T? = null

    internal fun instance(koinContext: KoinContext, parameters: ParameterDefinition): T = when (kind) {
        Kind.Factory -> definition(parameters())
        Kind.Single -> single ?: definition(parameters()).also { single = it }
        Kind.Scope -> {
            val scope = koinContext.scopes[scopeId]
                ?: throw NoScopeFoundException("No open scope '$scopeId' for $this")
            @Suppress("UNCHECKED_CAST")
            scope.instances[this] as T? ?: definition(parameters()).also { scope.instances[this] = it }
        }
    }

    override fun toString() =
        "$kind[${if (name.isEmpty()) "" else "name='$name', "}class=${types.joinToString { it.java.name }}]"
}

class KoinContext {
    private val definitions = ArrayList<BeanDefinition<*>>()
    internal val scopes = HashMap<String, Scope>()

    @Synchronized
    internal fun declare(definition: BeanDefinition<*>) {
        definitions.firstOrNull { it.clazz == definition.clazz && it.name == definition.name }?.let {
            throw BeanOverrideException("$definition is declared twice")
        }
        definitions += definition
    }

    inline fun <reified T : Any> get(
        name: String = "",
        noinline parameters: ParameterDefinition = emptyParameterDefinition()
    ): T = get(name, T::class, parameters)

    fun <T : Any> get(name: String, clazz: KClass<T>, parameters: ParameterDefinition): T =
        resolve(InstanceRequest(name, clazz, parameters))

    @Synchronized
    fun <T> resolve(request: InstanceRequest): T {
        val found = definitions.filter { request.clazz in it.types && (request.name.isEmpty() || it.name == request.name) }
        val what = "${request.clazz.java.name}${if (request.name.isEmpty()) "" else " named '${request.name}'"}"
        val definition = when (found.size) {
            0 -> throw NoBeanDefFoundException("No definition found for $what")
            1 -> found[0]
            else -> throw DependencyResolutionException("Several definitions found for $what: $found")
        }
        @Suppress("UNCHECKED_CAST")
        return definition.instance(this, request.parameters) as T
    }

    @Synchronized
    fun getScope(id: String): Scope = scopes[id] ?: throw NoScopeFoundException("No open scope '$id'")

    /** Opens the scope, or gives the one already open under this id. */
    @Synchronized
    fun getOrCreateScope(id: String): Scope = scopes.getOrPut(id) { Scope(id, this) }

    @Synchronized
    internal fun closeScope(scope: Scope) {
        if (scopes[scope.id] === scope) scopes.remove(scope.id)
        scope.instances.clear()
    }
}
