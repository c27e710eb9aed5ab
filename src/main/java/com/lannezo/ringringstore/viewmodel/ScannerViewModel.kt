/*
 * Drives the scanner screen from two sources: the stored last redemption amount, mapped to display
 * text, and the listener service's status stream. Statuses are debounced per value and moved to
 * the main thread. updateListenerStatus then turns each one into the title, description, button
 * text and running flag, plus a long snackbar on error. The subscription is added to the base
 * class's disposables, so it ends when they are disposed. Scan button taps post a one-shot event.
 */
package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.LastRedemptionLiveData
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.RxSchedulers
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.service.StatusProvider
import com.lannezo.ringringstore.preferences.UserPrefs
import com.lannezo.ringringstore.util.EMPTY
import com.lannezo.ringringstore.util.addTo
import com.lannezo.ringringstore.util.mapLiveData
import com.lannezo.ringringstore.util.mutableLiveData
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import io.reactivex.Observable
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * Milliseconds a running status must stay unchanged before it is shown.
 */
private const val LISTENER_STATUS_INTERVAL = 500L

class ScannerViewModel(
    private val userStorage: UserPrefs,
    private val resourceProvider: ResourceProvider,
    private val listenerServiceStatusChecker: StatusProvider
) : BaseViewModel<Any>() {

    /**
     * A positive amount becomes formatted text; zero or negative becomes an empty string, which
     * hides the row.
     */
    private val _lastRedemptionValue: LiveData<String> by LastRedemptionLiveData(userStorage)
        .mapLiveData {
            resolveLastRedemptionValueText(it)
        }
    val lastRedemptionValue: LiveData<String> get() = _lastRedemptionValue

    /**
     * True only when the text has non-whitespace content, which happens only for a positive
     * amount.
     */
    val showLastRedemptionValue: LiveData<Boolean> by lastRedemptionValue.mapLiveData {
        it.isNotBlank()
    }

    private val _scanButtonClickedEvent by lazy { MutableLiveData<Event<Unit>>() }
    val scanButtonClickedEvent: LiveData<Event<Unit>> get() = _scanButtonClickedEvent

    private val _instructionTitle by mutableLiveData<CharSequence>(String.EMPTY)
    val instructionTitle: LiveData<CharSequence> get() = _instructionTitle

    private val _instructionDescription by mutableLiveData<CharSequence>(String.EMPTY)
    val instructionDescription: LiveData<CharSequence> get() = _instructionDescription

    private val _scanButtonVisible by mutableLiveData(false)
    val scanButtonVisible: LiveData<Boolean> get() = _scanButtonVisible

    private val _scanButtonText by mutableLiveData<CharSequence>(String.EMPTY)
    val scanButtonText: LiveData<CharSequence> get() = _scanButtonText

    private val listenerRunningMutable = MutableLiveData<Boolean>()
    val listenerRunning: LiveData<Boolean> get() = listenerRunningMutable

    /**
     * This getter asks the checker for a fresh observable on every access, but init reads it only
     * once.
     */
    private val listenerServiceStatusObservable: Observable<String>
        get() = listenerServiceStatusChecker.getStatusObservable()

    init {
        // With a selector, debounce emits a status when its timer fires or completes, unless a
        // newer status arrives first and drops it. "status_running" waits 500 ms, "status_unknown"
        // waits 3 s, and any other status passes at once because the empty observable completes
        // immediately. For example, if "status_unknown" is followed by "status_running" 1 s later,
        // the unknown status is dropped and running shows 500 ms after it arrives.
        listenerServiceStatusObservable
            // Each status gets a selector that decides when it is passed on
            .debounce { status ->
                when (status) {
                    "status_running" -> Observable.timer(
                        LISTENER_STATUS_INTERVAL,
                        TimeUnit.MILLISECONDS
                    )
                    "status_unknown" -> Observable.timer(3, TimeUnit.SECONDS)
                    else -> Observable.empty()
                }
            }
            .observeOn(RxSchedulers.mainThread())
            .subscribe {
                // Runs on the main thread because of observeOn, so the LiveData can be set
                // directly.
                updateListenerStatus(it)
            }
            .addTo(disposables)
    }

    fun onScanButtonClick() {
        _scanButtonClickedEvent.value = Event(Unit)
    }

    private fun updateListenerStatus(status: String) {
        // Every status other than "status_running" counts as not running, including unknown and
        // error.
        val listenerRunning = status == "status_running"
        listenerRunningMutable.value = listenerRunning

        if (listenerRunning) {
            _instructionTitle.value = resourceProvider.getText(R.string.offers_scanner_fragment_text)
            _instructionDescription.value = resourceProvider.getText(R.string.offers_scanner_fragment_description)
            _scanButtonVisible.value = true
            _scanButtonText.value = resourceProvider.getText(R.string.offers_scanner_fragment_button_text)
        } else {
            _instructionTitle.value = resourceProvider.getText(R.string.offers_scanner_fragment_listener_turned_off)
            _instructionDescription.value = resourceProvider.getText(R.string.offers_scanner_fragment_listener_turned_off_desc)
            // The button is visible in both branches; only its text tells a running listener apart
            // from a stopped one.
            _scanButtonVisible.value = true
            _scanButtonText.value = resourceProvider.getText(R.string.offers_scanner_fragment_listener_turned_off_button_text)
        }
        // An error gets the stopped-listener texts from the branch above plus a long snackbar.
        if (status == "status_error") {
            val message = resourceProvider.getText(R.string.offers_scanner_fragment_listener_error_message)
            showNotification(SimpleSnackbarMessage(message, SnackbarMessage.Duration.LONG))
        }
    }

    private fun resolveLastRedemptionValueText(money: Money): String {
        val value: String
        // Kotlin's > uses compareTo, which ignores BigDecimal scale, so 0.00 counts as zero and
        // gives the empty string.
        if (money.value > BigDecimal.ZERO) {
            value = resourceProvider.getString(R.string.offers_scanner_fragment_last_redemption, money.toString())
        } else {
            value = String.EMPTY
        }

        return value
    }
}
