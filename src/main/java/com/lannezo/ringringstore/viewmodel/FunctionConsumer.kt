/*
 * Adapts a Kotlin lambda to RxJava's Consumer by forwarding each accepted item to it.
 */
package com.lannezo.ringringstore.viewmodel

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (it: T) -> Unit) : Consumer<T> {

    override fun accept(t: T) = function(t)
}
