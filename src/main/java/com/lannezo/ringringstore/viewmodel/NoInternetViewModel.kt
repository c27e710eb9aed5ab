package com.lannezo.ringringstore.viewmodel

import android.net.NetworkInfo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.RxSchedulers
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.network.NetworkMonitor
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity

/**
 * This is the view model of the screen where the user is asked to turn on the internet connection.
 */
class NoInternetViewModel(
        private val resourceProvider: ResourceProvider,
        connectivityChecker: NetworkMonitor
) : ResultViewModel() {
    /**
     * Each value is built on first access and then stays fixed for the life of the view model.
     */
    override val actionImageResource: LiveData<Int> by lazy {
        MutableLiveData<Int>().apply { setValue(R.drawable.l_15_xxx_illu_internet) }
    }
    override val actionTitle: LiveData<CharSequence> by lazy {
        MutableLiveData<CharSequence>().apply { setValue(resourceProvider.getString(R.string.internet_off_title)) }
    }
    override val actionDescription: LiveData<CharSequence> by lazy {
        MutableLiveData<CharSequence>().apply { setValue(resourceProvider.getString(R.string.internet_off_description)) }
    }
    override val buttonText: LiveData<CharSequence> by lazy {
        MutableLiveData<CharSequence>().apply { setValue(resourceProvider.getString(R.string.internet_off_button_text)) }
    }

    /**
     * This is an event that is emitted when the action is performed, so that the connection settings can be opened.
     */
    private val _goToSettingsEvent by lazy { MutableLiveData<Event<Unit>>() }

    fun getGoToSettingsEvent(): LiveData<Event<Unit>> {
        return _goToSettingsEvent
    }

    /**
     * The subscription goes into disposables, so its lifetime is tied to that collection and not
     * to the caller.
     */
    init {
        val disposable = connectivityChecker.getConnectivityObservable()
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onConnectivityChanged)
        disposable.addTo(disposables)
    }

    /**
     * If there's Internet connectivity again, it emits the done event.
     */
    private fun onConnectivityChanged(connectivity: Connectivity) {
        // Only the CONNECTED state raises the done event; every other state is ignored. Each
        // CONNECTED emission builds a new Event.
        if (connectivity.state() == NetworkInfo.State.CONNECTED) doneEvent.setValue(Event(Unit))
    }

    /**
     * This only raises the settings event. Opening the settings is left to whoever observes
     * getGoToSettingsEvent.
     */
    override fun performAction() {
        _goToSettingsEvent.setValue(Event(Unit))
    }
}
