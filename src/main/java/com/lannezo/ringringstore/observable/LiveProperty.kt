package com.lannezo.ringringstore.observable

import androidx.lifecycle.MediatorLiveData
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
) : MediatorLiveData<T>(), ReadOnlyProperty<Any?, LiveProperty<TState, T>> {

    init {
        super.setValue(stateProperty.get(store.state))
        addSource(store.liveData) { state -> select(stateProperty.get(state)) }
    }

    private fun select(propertyValue: T) {
        if (propertyValue != super.getValue()) super.setValue(propertyValue)
    }

    /**
     * Read from the store while nothing observes this, so the value is never stale.
     */
    override fun getValue(): T? = if (hasActiveObservers()) super.getValue() else stateProperty.get(store.state)

    override fun setValue(value: T) {
        if (mutator == null) {
            super.setValue(value)
            return
        }
        store.updateState { mutator.invoke(this, value) }
        select(stateProperty.get(store.state))
    }

    override fun postValue(value: T) {
        if (mutator == null) super.postValue(value) else store.updateState { mutator.invoke(this, value) }
    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): LiveProperty<TState, T> = this
}
