/*
 * Waits for one SMS delivered through the Play services SMS Retriever and hands its text to a
 * listener. start registers a receiver and starts retrieval. The receiver unregisters itself after
 * the first SMS_RETRIEVED broadcast, and close drops the listener and unregisters. The receiver
 * field is cleared on unregistering, so the next start builds a fresh one.
 */
package com.lannezo.ringringstore.phone.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.lannezo.ringringstore.extensions.emptyString
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import logging.log.Logger
import java.io.Closeable

class SmsRetrieverManager(context: Context) : Closeable {

    interface SmsCodeListener {
        fun onCodeReceived(code: String)
    }

    /**
     * Null once unregistered; start then creates a new receiver.
     */
    private var receiver: BroadcastReceiver? = SmsBroadcastReceiver()
    private var listener: SmsCodeListener? = null
    /**
     * Only the application context is kept, so the registration does not hold on to a
     * shorter-lived context.
     */
    private val context: Context = context.applicationContext

    /**
     * Registers the receiver for Play services' SMS_RETRIEVED broadcast and starts its retriever;
     * without Play services the start fails quietly and only the broadcast is awaited.
     */
    fun start(listener: SmsCodeListener) {
        this.listener = listener
        val receiver = receiver ?: SmsBroadcastReceiver().also { receiver = it }
        // The permission argument means only a sender holding it can deliver the broadcast.
        context.registerReceiver(
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SEND_PERMISSION,
            null,
            Context.RECEIVER_EXPORTED
        )
        SmsRetriever.getClient(context).startSmsRetriever()
    }

    override fun close() {
        // With the listener cleared, a broadcast arriving after close is consumed without a
        // callback.
        listener = null
        unregisterReceiver()
    }

    inner class SmsBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                val extras = intent?.extras
                val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
                when (status?.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val message = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                        // The whole message text is passed on, or an empty string when the extra
                        // is missing; no code is extracted from it.
                        listener?.onCodeReceived(message ?: String.emptyString)
                    }
                    CommonStatusCodes.TIMEOUT -> Logger.logMessage("SMSBroadcastReceiver timeout (SmsRetriever)")
                }
                // Any status, including ones not matched above, ends listening, so each start
                // yields at most one callback.
                unregisterReceiver()
            }
        }
    }

    private companion object {
        // SmsRetriever.SEND_PERMISSION, which this version of the library doesn't name yet
        const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
    }

    private fun unregisterReceiver() {
        val receiver = this.receiver ?: return
        try {
            context.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            Logger.logThrowable(e)
        } finally {
            // Cleared even on failure so a later start registers a new receiver instead of this
            // one.
            this.receiver = null
        }
    }
}
