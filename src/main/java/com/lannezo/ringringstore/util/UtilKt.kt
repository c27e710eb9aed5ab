/*
 * Forwards to the helpers in the extensions package, which are imported under other names so that
 * each function here reaches that helper by an unambiguous name.
 */
package com.lannezo.ringringstore.util

import androidx.lifecycle.LiveData
import com.lannezo.ringringstore.extensions.CompositeDisposable
import com.lannezo.ringringstore.extensions.addTo as addToComposite
import com.lannezo.ringringstore.extensions.emptyString as emptyStringValue
import com.lannezo.ringringstore.extensions.mapLiveData as mapLiveDataOf
import com.lannezo.ringringstore.extensions.mutableLiveData as mutableLiveDataOf
import io.reactivex.disposables.Disposable

/**
 * The same helpers as in extensions, under the names some callers import from util.
 */
inline val String.Companion.EMPTY get() = emptyStringValue

/**
 * EMPTY and emptyString() give the same value, one as a property and one as a call.
 */
fun String.Companion.emptyString() = emptyStringValue

infix fun Disposable.addTo(compositeDisposable: CompositeDisposable) = addToComposite(compositeDisposable)

fun <X, Y> LiveData<X>.mapLiveData(func: (X) -> Y): LiveData<Y> = mapLiveDataOf(this, func)

fun <T : Any> mutableLiveData(initialValue: T) = mutableLiveDataOf(initialValue)
