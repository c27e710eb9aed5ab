/*
 * Computes the bar's display values once, when it is built from Parameters: plural texts for the
 * redeemed and rejected counts, the value as text, and flags set when a count is above zero.
 * signalDone sends an event through doneEvent.
 */
package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.viewmodel2.BaseViewModel

class RedemptionBarViewModel(resourceProvider: ResourceProvider, intentParams: Parameters) :
    BaseViewModel<Any>()  {
    private val redemptionValue = intentParams.redemptionValue
    val redeemedCount = intentParams.redeemedCount
    val rejectedCount = intentParams.rejectedCount

    /**
     * The count is passed twice: once to choose the plural form, once as the format argument.
     */
    val redeemedText: String = resourceProvider.getQuantityString(R.plurals.redemption_bottom_bar_offers, redeemedCount, redeemedCount)
    val rejectedText: String = resourceProvider.getQuantityString(R.plurals.redemption_bottom_bar_offers, rejectedCount, rejectedCount)

    val valueText = redemptionValue.toString()

    val hasRedeemed: Boolean = redeemedCount > 0
    val hasRejected: Boolean = rejectedCount > 0

    private val _doneEvent = MutableLiveData<Event<Unit>>()
    val doneEvent: LiveData<Event<Unit>>
        get() = _doneEvent

    fun signalDone() {
        // Uses the LiveData value setter, so this must be called on the main thread.
        _doneEvent.value = Event(Unit)
    }


    data class Parameters(val redemptionValue: Money, val redeemedCount: Int, val rejectedCount: Int)
}
