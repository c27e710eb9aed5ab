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

    fun <T> LiveData<Event<T>>.observeResource(observerLambda: (T) -> Unit) = observeEvent(observerLambda)

    /**
     * The call forms observe(liveData) { }, observeEvent(liveData) { } and
     * observeResource(liveData) { }; they return the observed LiveData.
     */
    fun <T> observe(liveData: LiveData<T>, observerLambda: (T) -> Unit): LiveData<T> =
        liveData.also { it.observe(observerLambda) }

    fun <T> observeEvent(liveData: LiveData<Event<T>>, observerLambda: (T) -> Unit): LiveData<Event<T>> =
        liveData.also { it.observeEvent(observerLambda) }

    fun <T> observeResource(liveData: LiveData<Event<T>>, observerLambda: (T) -> Unit): LiveData<Event<T>> =
        liveData.also { it.observeEvent(observerLambda) }

    /**
     * Same null filtering, but registered under the given owner.
     */
    fun <T> observeLiveData(owner: LifecycleOwner, liveData: LiveData<T>, observerLambda: (T) -> Unit) {
        liveData.observe(owner, object : Observer<T> {

            override fun onChanged(data: T?) {
                data?.let(observerLambda)
            }
        })
    }

    /**
     * Same null filtering, but registered under the fragment's view lifecycle instead of this
     * interface's owner.
     */
    fun <T> Fragment.observeLiveData(liveData: LiveData<T>, observerLambda: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner, object : Observer<T> {

            override fun onChanged(data: T?) {
                data?.let(observerLambda)
            }
        })
    }

    /**
     * Event values go through EventObserver, registered under the fragment's view lifecycle.
     */
    fun <T> Fragment.observeEvents(liveData: LiveData<Event<T>>, eventObserverLambda: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner, EventObserver(eventObserverLambda))
    }

}
