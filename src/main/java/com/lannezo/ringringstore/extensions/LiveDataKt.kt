/*
 * Builds and maps LiveData: a factory for an initialized MutableLiveData, plus map variants built
 * on Transformations.map, some of which seed the result with the source's current value at once.
 */
package com.lannezo.ringringstore.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

fun <T : Any> mutableLiveData(initialValue: T) = MutableLiveData<T>().apply { value = initialValue }

fun <X, Y> mapLiveData(liveData: LiveData<X>, func: (X) -> Y): LiveData<Y> =
    Transformations.map(liveData, func)

/**
 * The result of Transformations.map holds no value until it is observed, so this sets the mapped
 * value at once when the source already has a non-null value, relying on that result being a
 * MutableLiveData.
 */
fun <X, Y> mapLiveDataNow(liveData: LiveData<X>, func: (X) -> Y): LiveData<Y> =
    Transformations.map(liveData, func).let { result ->
        liveData.value?.let { value ->
            @Suppress("UNCHECKED_CAST")
            (result as MutableLiveData<Y>).value = func(value)
        }
        result
    }

fun <X, Y> LiveData<X>.map(func: (X) -> Y): LiveData<Y> = mapLiveData(this, func)

@JvmName("mapLiveDataExtension")
fun <X, Y> LiveData<X>.mapLiveData(func: (X) -> Y): LiveData<Y> = mapLiveData(this, func)

/**
 * Like mapLiveDataNow, but a result equal to the previous one is not delivered again.
 */
@Suppress("UNCHECKED_CAST")
fun <X, Y> LiveData<X>.distinctMapLiveData(func: (X) -> Y): LiveData<Y> =
    Transformations.distinctUntilChanged(mapLiveData(this, func)).also { r -> value?.let { (r as MutableLiveData<Y>).value = func(it) } }
