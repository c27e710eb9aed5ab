/*
 * Turns a lambda into a BroadcastReceiver. Each broadcast and its context go straight to that
 * function.
 */
package com.lannezo.ringringstore

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class FunctionBroadcastReceiver(private val func: (Context, Intent) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        func(context, intent)
    }
}
