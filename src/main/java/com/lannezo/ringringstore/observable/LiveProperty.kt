package com.lannezo.ringringstore.observable

import androidx.lifecycle.MutableLiveData
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

/**
 * One property of a StateStore's state as a MutableLiveData. It follows the store, and a value set
 * on it is written through the mutator into the store. Without a mutator a set value stays here
 * until the state changes. It also serves as a delegate: `val x by selectProperty(State::x)`.
 */
class LiveProperty<TState, T>(
    private val store: StateStore<TState>,
    private val stateProperty: KProperty1<TState, T>,
    private val mutator: ((TState, T) -> TState)?
) : MutableLiveData<T>(), ReadOnlyProperty<Any?, LiveProperty<TState, T>> {

    init {
        super.setValue(stateProperty.get(store.state))
        // The store lives as long as this property (both belong to one view model).
        store.liveData.observeForever { state -> select(stateProperty.get(state)) }
    }

    private fun select(propertyValue: T) {
        if (propertyValue != value) super.setValue(propertyValue)
    }

    // T? as LiveData declares it, so Kotlin callers can write `property.value = x`.
    @Suppress("UNCHECKED_CAST")
    override fun setValue(value: T?) {
        if (mutator == null) {
            super.setValue(value)
            return
        }
        store.updateState { mutator.invoke(this, value as T) }
        select(stateProperty.get(store.state))
    }

    @Suppress("UNCHECKED_CAST")
    override fun postValue(value: T?) {
        if (mutator == null) super.postValue(value) else store.updateState { mutator.invoke(this, value as T) }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): LiveProperty<TState, T> = this
}
