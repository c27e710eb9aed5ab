/*
 * Wraps a Kotlin lambda as an RxJava Consumer, so accept simply calls it with each item.
 */
package com.lannezo.ringringstore.viewmodel

import io.reactivex.functions.Consumer

internal class FunctionConsumerThree<T>(private val intFunction: (i: T) -> Unit) : Consumer<T> {

    override fun accept(t: T) {
        intFunction(t)
    }
}
