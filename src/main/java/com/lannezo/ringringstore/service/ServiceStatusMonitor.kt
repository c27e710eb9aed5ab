package com.lannezo.ringringstore.service

import android.app.ActivityManager
import android.content.Context
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import com.lannezo.ringringstore.FunctionBroadcastReceiver

import io.reactivex.Observable
import io.reactivex.functions.Cancellable

import java.util.concurrent.TimeUnit

/**
 * A class that monitors the current status of the listener service.
 */
class ServiceStatusMonitor(context: Context) : StatusProvider {

    /**
     * A shared observable that provides the most recent status of the listener service.
     */
    private val listenerServiceStatusObservable: Observable<String> by lazy {
        // Lazy, so each monitor builds one shared stream.
        buildStatusStream(
                context
        )
    }

    override fun getStatusObservable(): Observable<String> {
        return listenerServiceStatusObservable
    }

    /**
     * Construct a stream that emits the current status of the service.
     */
    private fun buildStatusStream(context: Context): Observable<String> {
        // The receiver is registered per upstream subscription; with replay(1) and refCount it
        // registers for the first subscriber, unregisters after the last, and late subscribers get
        // the latest status.
        return Observable.create<String> { emitter ->
            val filter = IntentFilter()
            // These strings must equal ListenerService's private STATUS_ constants, or broadcasts
            // are missed.
            filter.addAction("status_unknown")
            filter.addAction("status_running")
            filter.addAction("status_stopped")
            filter.addAction("status_error")

            // If we're told the status has changed, fire an event.
            val receiver = FunctionBroadcastReceiver(
                    { _, intent -> emitter.onNext(intent.action!!) }
            )

            context.registerReceiver(receiver, filter)

            emitter.setCancellable(Cancellable { context.unregisterReceiver(receiver) })
        }
                .mergeWith(createPollingStream(context))
                .startWith("status_unknown")
                .distinctUntilChanged()
                .replay(1)
                .refCount()
    }

    /**
     * Poll the running status of the service every second, starting after a
     * three-second delay.
     */
    private fun createPollingStream(context: Context): Observable<String> {
        // The first poll lands about 4 s after subscription: a 3 s delay plus the interval's 1 s
        // first tick.
        return Observable.interval(1L, TimeUnit.SECONDS)
            .map { queryRunningStatus(context) }
            .delaySubscription(3L, TimeUnit.SECONDS)
    }

    /**
     * Check whether the listener service is among the running services.
     */
    private fun queryRunningStatus(context: Context): String {
        val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)
        // A missing ActivityManager leaves the list empty, which reports "status_stopped".
        val services = activityManager?.getRunningServices(Int.MAX_VALUE)

        var result = false
        for (service in services ?: listOf()) {
            // Only checks that the service exists, not whether it is listening.
            if (service.service.className == ListenerService::class.java.name) {
                result = true
                break
            }
        }

        // Polling yields only running or stopped, never error or unknown.
        return if (result) "status_running" else "status_stopped"
    }
}
