// Stand-in for Koin 1.0 (org.koin:koin-core, not served here): a request for an instance.
package org.koin.core.instance

import org.koin.core.parameter.ParameterDefinition
import kotlin.reflect.KClass

/**
 * An empty name matches every definition of the type.
 */
data class InstanceRequest(val name: String, val clazz: KClass<*>, val parameters: ParameterDefinition)
