/*
 * Wraps a Kotlin lambda as an RxJava Action; run() simply invokes it.
 */
package com.lannezo.ringringstore.campaign.coupons

import io.reactivex.functions.Action

private class ActionRunnable(
      private val action: () -> Unit
) : Action {
    override fun run() {
        action.invoke()
    }


}
