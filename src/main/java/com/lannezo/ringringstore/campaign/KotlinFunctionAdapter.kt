/*
 * Wraps a Kotlin function as an RxJava Function so method references fit operators.
 */
package com.lannezo.ringringstore.campaign

import io.reactivex.functions.Function

internal class KotlinFunctionAdapter<T : Any, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R = function(t)
}
