/*
 * Keeps the value in an AtomicReference, so callers can read it at once through getCurrentValue or
 * replace it from any thread, and then hands the stored value to postValue for observers.
 */
package com.lannezo.ringringstore

import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.extensions.update
import java.util.concurrent.atomic.AtomicReference

/**
 * A lock-free mutable live data allowing atomic mutation of the value (compare-and-swap)
 */
class AtomicMutableLiveData<T>(initialValue: T) : MutableLiveData<T>() {

    private val atomicValue = AtomicReference(initialValue)

    init {
        // setValue delivers the initial value immediately, so observers attached before any update
        // already see it.
        super.setValue(atomicValue.get());
    }

    fun getCurrentValue(): T = atomicValue.get()

    fun update(mutatorFunction: (T) -> T) {
        atomicValue.update(mutatorFunction)
        super.postValue(atomicValue.get())
    }

    override fun postValue(value: T) {
        do {
            val oldValue = atomicValue.get()
        } while (!atomicValue.compareAndSet(oldValue, value));
        super.postValue(atomicValue.get());
    }
}
