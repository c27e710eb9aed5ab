/*
 * Tracks device connectivity by feeding ReactiveNetwork updates into a BehaviorSubject, so new
 * subscribers immediately receive the latest state and isConnected can read it synchronously.
 */
package com.lannezo.ringringstore.network

import android.content.Context
import android.net.NetworkInfo

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class NetworkMonitor(context: Context) {

    /**
     * Seeded with a snapshot taken at construction, so a value exists before the first network
     * event arrives.
     */
    private val connectivitySubject: BehaviorSubject<Connectivity> =
            BehaviorSubject.createDefault(Connectivity.create(context))

    init {
        // Keeps the subject updated with the latest connectivity state
        ReactiveNetwork.observeNetworkConnectivity(context).subscribe(connectivitySubject)
    }

    fun getConnectivityObservable(): Observable<Connectivity> {
        return connectivitySubject
    }

    fun isConnected(): Boolean {
        // Only CONNECTED counts; CONNECTING, any other state, or a null value returns false.
        return connectivitySubject.value?.state() == NetworkInfo.State.CONNECTED
    }
}
