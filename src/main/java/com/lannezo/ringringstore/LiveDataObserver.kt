package com.lannezo.ringringstore

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

interface LiveDataObserver : LifecycleOwner {
    /**
     * Null values are dropped, so the lambda only ever receives non-null T.
     */
    fun <T> LiveData<T>.observe(observerLambda: (T) -> Unit) {
        observe(this@LiveDataObserver, object : Observer<T> {

            override fun onChanged(data: T?) {
                data?.let(observerLambda)
            }
        })
    }

    fun <T> LiveData<Event<T>>.observeEvent(observerLambda: (T) -> Unit) {
        observe(this@LiveDataObserver, EventObserver(observerLambda))
    }

    /**
     * Same null filtering, but registered under viewLifecycleOwner instead of this interface's owner.
     */
    fun <T> Fragment.observe(liveData: LiveData<T>, observerLambda: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner, object : Observer<T> {

            override fun onChanged(data: T?) {
                data?.let(observerLambda)
            }
        })
    }

    /**
     * Event values go through EventObserver, registered under viewLifecycleOwner.
     */
    fun <T> Fragment.observeEvent(liveData: LiveData<Event<T>>, eventObserverLambda: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner, EventObserver(eventObserverLambda))
    }

}
