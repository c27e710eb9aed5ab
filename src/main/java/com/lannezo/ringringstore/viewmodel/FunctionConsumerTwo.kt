/*
 * Wraps a Kotlin lambda as an RxJava Consumer; accept hands each item straight to it.
 */
package com.lannezo.ringringstore.viewmodel

import io.reactivex.functions.Consumer

internal class FunctionConsumerTwo<T>(private val function: (it: T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        function(t)
    }
}
