package com.lannezo.ringringstore.service

import io.reactivex.Observable

/**
 * Implementations return the status strings that ListenerService broadcasts.
 */
interface StatusProvider {

    /**
     * Returns an observable that provides the status of a service.
     */
    fun getStatusObservable(): Observable<String>
}
