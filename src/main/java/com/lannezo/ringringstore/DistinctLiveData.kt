package com.lannezo.ringringstore

import androidx.lifecycle.MutableLiveData

class DistinctLiveData<T> : MutableLiveData<T>() {

    /**
     * Equal values are dropped, so observers are not notified again when the same value is set
     * twice.
     */
    override fun setValue(value: T?) {
        if (value != this.value) {
            super.setValue(value)
        }
    }

    /**
     * Compared when delivered, in setValue, as a value still pending may differ from this.value.
     */
    override fun postValue(value: T?) {
        super.postValue(value)
    }
}
