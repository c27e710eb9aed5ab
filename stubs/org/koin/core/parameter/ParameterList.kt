// Stand-in for Koin 1.0 (org.koin:koin-core, not served here): definition parameters.
package org.koin.core.parameter

/**
 * The values a caller hands to a definition, read by position or destructured.
 */
@Suppress("UNCHECKED_CAST")
class ParameterList(vararg val values: Any?) {
    operator fun <T> get(i: Int): T = values[i] as T
    operator fun <T> component1(): T = get(0)
    operator fun <T> component2(): T = get(1)
    operator fun <T> component3(): T = get(2)
    operator fun <T> component4(): T = get(3)
    operator fun <T> component5(): T = get(4)
}

/** Builds the parameters only when a definition is run. */
typealias ParameterDefinition = () -> ParameterList

fun parametersOf(vararg values: Any?) = ParameterList(*values)

fun emptyParameterDefinition(): ParameterDefinition = { ParameterList() }
