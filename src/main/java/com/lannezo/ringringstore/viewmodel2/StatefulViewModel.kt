/*
 * Holds an optional StateStore for an immutable state object. updateState replaces that state
 * through a function, and selectProperty, mapProperty and combineProperties expose its properties
 * as LiveData. If no initial state is given, the store is null: updateState then does nothing,
 * while state and every property accessor throw NullPointerException through !!. observe attaches
 * forever-observers and records them so that onCleared can detach each one. The getValue operators
 * let these LiveData objects back delegated properties.
 */
package com.lannezo.ringringstore.viewmodel2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.lannezo.ringringstore.extensions.map
import com.lannezo.ringringstore.observable.LiveProperty
import com.lannezo.ringringstore.observable.StateStore
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty1

abstract class StatefulViewModel<TState>(state: TState?) : ViewModel() {
    /**
     * A null initial state produces no store at all, not a store holding null.
     */
    private val stateHolder: StateStore<TState>? = state?.let(::StateStore)

    /**
     * Maps each observer to the LiveData objects it was attached to. It is lazy, so a view model
     * that never calls observe does not allocate the map.
     */
    private val liveDataObservers by lazy { HashMap<Observer<*>, MutableSet<LiveData<*>>>() }

    val state: TState get() = stateHolder!!.state

    fun updateState(func: (TState) -> TState) {
        stateHolder?.updateState(func)
    }

    fun <TStateProperty> selectProperty(prop: KProperty1<TState, TStateProperty>): LiveProperty<TState, TStateProperty> {
        return stateHolder!!.getProperty(prop)
    }

    fun <TMapResult, TStateProperty> mapProperty(prop: KProperty1<TState, TStateProperty>, mapFunc: (TStateProperty) -> TMapResult): LiveData<TMapResult> {
        return stateHolder!!.getProperty(prop).map(mapFunc)
    }

    fun <TStateProperty> selectPropertyWithMutator(prop: KProperty1<TState, TStateProperty>, mutatorFunc: (TState, TStateProperty) -> TState): LiveProperty<TState, TStateProperty> {
        return stateHolder!!.getPropertyWith(prop, mutatorFunc)
    }

    fun <TIn, TOut> mapLiveData(receiver: LiveData<TIn>, mapFunc: (TIn) -> TOut): LiveData<TOut> {
        return receiver.map(mapFunc)
    }

    fun <TMapResult, TStateProperty0, TStateProperty1> combineProperties(
        prop0: KProperty1<TState, TStateProperty0>,
        prop1: KProperty1<TState, TStateProperty1>,
        mapFunc: (TStateProperty0, TStateProperty1) -> TMapResult
    ): LiveData<TMapResult> {
        val liveProp0 = stateHolder!!.getProperty(prop0)
        // stateHolder is smart-cast to non-null here because the !! on the line above already
        // checked this private val.
        val liveProp1 = stateHolder.getProperty(prop1)
        return MediatorLiveData<TMapResult>().apply {
            // The value is set at once, so the mediator has a value before anyone observes it;
            // both properties must be non-null, or !! throws.
            value = mapFunc(liveProp0.value!!, liveProp1.value!!)
            // Each source recomputes the result from its own new value and the other property's
            // current value. For example, if prop0 changes to 3 while prop1 is 4, mapFunc(3, 4)
            // runs.
            addSource(liveProp0, Observer<TStateProperty0> { value = mapFunc(it!!, liveProp1.value!!) })
            addSource(liveProp1, Observer<TStateProperty1> { value = mapFunc(liveProp0.value!!, it!!) })
        }
    }

    fun <T> observe(liveData: LiveData<T>, func: (T) -> Unit) {
        // Each call creates a new Observer instance, so every call gets its own map entry.
        val observer = Observer(func)
        // observeForever is not tied to any lifecycle, so the observer stays attached until it is
        // removed in onCleared.
        liveData.observeForever(observer)
        if(!liveDataObservers.containsKey(observer)) {
            liveDataObservers[observer] = LinkedHashSet()
        }

        liveDataObservers[observer]!!.add(liveData)
    }

    override fun onCleared() {
        // Detaches every recorded observer from each of its LiveData objects before the ViewModel
        // is cleared, so no observer outlives it.
        liveDataObservers.forEach { (obs, liveDataSet) ->
            @Suppress("UNCHECKED_CAST")
            liveDataSet.forEach { liveData -> liveData.removeObserver(obs as Observer<Any?>) }
        }
        super.onCleared()
    }

    /**
     * The delegate operators behind `val x by mutableLiveData(..)`, `by mapLiveData(..)`,
     * `by selectProperty(..)` and the like: they return the receiver unchanged; viewModel and
     * property are not used.
     */
    protected operator fun <V> LiveData<V>.getValue(viewModel: StatefulViewModel<TState>, property: KProperty<*>): LiveData<V> {
        return this
    }

    protected operator fun <V> MutableLiveData<V>.getValue(viewModel: StatefulViewModel<TState>, property: KProperty<*>): MutableLiveData<V> {
        return this
    }

    protected operator fun <TStateProperty> LiveProperty<TState, TStateProperty>.getValue(viewModel: StatefulViewModel<TState>, property: KProperty<*>): LiveProperty<TState, TStateProperty> {
        return this
    }

    companion object {
    }
}
