/*
 * Adapts a receiver-style Kotlin lambda into an RxJava Consumer, invoking it with each accepted
 * item as receiver.
 */
package com.lannezo.ringringstore.campaign.coupons

import io.reactivex.functions.Consumer

private class FunctionConsumer3<T: Any>(
      private val callback: (T.() -> Unit)
) : Consumer<T> {
    override fun accept(it: T) {
        callback.invoke(it)
    }


}
