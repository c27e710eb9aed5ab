/*
 * Holds one state value in live data and hands out one cached LiveProperty per state property.
 * Readers use state or liveData; writers pass a transform to updateState, which replaces the whole
 * value with the one the transform returns.
 */
package com.lannezo.ringringstore.observable

import androidx.lifecycle.LiveData
import com.lannezo.ringringstore.AtomicMutableLiveData
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

class StateStore<TState>(initialState: TState)
{
    private val liveState: AtomicMutableLiveData<TState> = AtomicMutableLiveData(initialState)
    private val properties: MutableMap<KProperty<*>, LiveProperty<TState, *>> = mutableMapOf()

    val liveData: LiveData<TState> get() = liveState
    val state: TState get() = liveState.getCurrentValue()

    fun <TStateProperty> getProperty(stateProperty: KProperty1<TState, TStateProperty>): LiveProperty<TState, TStateProperty>
    {
        return getPropertyWith(stateProperty, null)
    }

    /**
     * The first call for a property fixes its mutator: later calls, with null or with a different
     * mutator, return the cached instance and ignore the mutator they pass.
     */
    fun <TStateProperty> getPropertyWith(
        stateProperty: KProperty1<TState, TStateProperty>,
        mutator: ((TState, TStateProperty) -> TState)?): LiveProperty<TState, TStateProperty>
    {
        @Suppress("UNCHECKED_CAST")
        if (properties.contains(stateProperty)) return properties[stateProperty] as LiveProperty<TState, TStateProperty>

        LiveProperty<TState, TStateProperty>(this, stateProperty, mutator)
            .also {
                properties[stateProperty] = it
                return it
            }
    }

    fun updateState(func: TState.() -> TState) {
        liveState.update { state -> state.func() }
    }
}
