/*
 * Adapts a Kotlin lambda to the androidx arch Function interface.
 */
package com.lannezo.ringringstore.viewmodel

internal class FunctionAdapter2<I, O>(private val mapper: (I) -> O) : androidx.arch.core.util.Function<I, O> {
    override fun apply(input: I): O {
        return mapper(input)
    }
}
