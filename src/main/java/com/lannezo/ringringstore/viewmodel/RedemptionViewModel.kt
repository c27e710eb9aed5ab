/*
 * Drives a redemption bottom bar from a single State held in LiveData. Every exposed field is a
 * projection of that state, and the offer counts are mapped again into strings and colours through
 * the ResourceProvider. The button label merges three projections in a MediatorLiveData, where
 * each source's observer takes its own new value and reads the other two from their current
 * values. Retry and finish clicks are published as Event wrappers for the view to observe.
 */
package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.extensions.distinctMapLiveData
import com.lannezo.ringringstore.extensions.mapLiveData
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.model.Money

class RedemptionViewModel(private val resourceProvider: ResourceProvider) : ViewModel() {

    /**
     * This is the only input: pushing a new State, usually through copy(), updates every
     * projection below.
     */
    val state = mutableLiveData(State())

    /**
     * These four use distinctMapLiveData, unlike the plain mapLiveData projections further down,
     * and three of them feed buttonText.
     */
    val visible = state.distinctMapLiveData { it.isVisible }
    val retryMode = state.distinctMapLiveData { it.retryMode }
    val redemptionSavings = state.distinctMapLiveData { it.redemptionSavings }
    val selectedCouponsCount = state.distinctMapLiveData { it.selectedCouponsCount }
    /**
     * The text and colour fields below chain off these count projections, not off state directly.
     */
    val redeemedOffersCount = state.mapLiveData { it.redeemedOffersCount }
    val retryableOffersCount = state.mapLiveData { it.retryableOffersCount }
    val notRedeemedOffersCount = state.mapLiveData { it.notRedeemedOffersCount }
    val redeemedOffersText = redeemedOffersCount.mapLiveData { resolveOffersText(it) }
    val retryableOffersText = retryableOffersCount.mapLiveData { resolveOffersText(it) }
    val notRedeemedOffersText = notRedeemedOffersCount.mapLiveData { resolveOffersText(it) }
    val redeemedOffersColor = redeemedOffersCount.mapLiveData { resolveRedeemedOffersTextColor(it) }
    val notRedeemedOffersColor = notRedeemedOffersCount.mapLiveData { resolveNotRedeemedOffersTextColor(it) }
    val enabled = state.mapLiveData { it.enabled }
    val retryButtonAnimating = state.mapLiveData { it.retryButtonAnimating }
    val finishButtonAnimating = state.mapLiveData { it.finishButtonAnimating }
    val retryButtonClicked = MutableLiveData<Event<Unit>>()
    val finishButtonClicked = MutableLiveData<Event<Unit>>()

    // Recomputes the button label whenever retry mode, savings or the selected count changes
    val buttonText: LiveData<CharSequence> = MediatorLiveData<CharSequence>().apply {
        // Each observer reads the other two sources' value with !!, so buttonText relies on all
        // three projections already holding a value whenever any one of them emits.
        addSource(retryMode, RetryModeObserver(this, this@RedemptionViewModel))
        addSource(redemptionSavings, SavingsObserver(this, this@RedemptionViewModel))
        addSource(selectedCouponsCount, CouponsCountObserver(this, this@RedemptionViewModel))
    }

    fun retry() {
        retryButtonClicked.value = Event(Unit)
    }

    fun finish() {
        finishButtonClicked.value = Event(Unit)
    }

    /**
     * Zero uses its own string instead of the plural resource; for count 3 the plural is looked up
     * with 3 as both the quantity and the format argument.
     */
    private fun resolveOffersText(count: Int): CharSequence {
        return if (count == 0) {
            resourceProvider.getString(R.string.redemption_bottom_bar_zero_offers)
        } else {
            resourceProvider.getQuantityString(R.plurals.redemption_bottom_bar_offers, count, count)
        }
    }

    /**
     * A count of zero is drawn in light_steel, and any other count in dark_green.
     */
    private fun resolveRedeemedOffersTextColor(count: Int): Int {
        return if (count == 0) {
            resourceProvider.getColorCompat(R.color.light_steel)
        } else {
            resourceProvider.getColorCompat(R.color.dark_green)
        }

    }

    /**
     * Same zero rule as the redeemed colour, but a nonzero count uses dark_red.
     */
    private fun resolveNotRedeemedOffersTextColor(count: Int): Int {
        return if (count == 0) {
            resourceProvider.getColorCompat(R.color.light_steel)
        } else {
            resourceProvider.getColorCompat(R.color.dark_red)
        }

    }

    /**
     * Retry mode takes priority over both other inputs. For example, retryMode false with 0
     * selected gives the select-offers text whatever the savings, while 2 selected gives the
     * redeem text formatted with savings.toString().
     */
    private fun resolveButtonText(
        retryMode: Boolean,
        redemptionSavings: Money,
        selectedCouponsCount: Int,
    ): CharSequence {
        return when {
            retryMode ->
                resourceProvider.getText(R.string.redemption_bottom_bar_button_finish)
            selectedCouponsCount == 0 ->
                resourceProvider.getText(R.string.redemption_bottom_bar_button_select_offers)
            else -> resourceProvider.getString(
                R.string.redemption_bottom_bar_button_redeem,
                redemptionSavings.toString()
            )
        }
    }

    /**
     * The defaults describe a hidden, enabled bar with no selection, zero savings and all counts
     * at zero.
     */
    data class State(
        val retryMode: Boolean = false,
        val isVisible: Boolean = false,
        val selectedCouponsCount: Int = 0,
        val redemptionSavings: Money = Money(),
        val enabled: Boolean = true,
        val redeemedOffersCount: Int = 0,
        val retryableOffersCount: Int = 0,
        val notRedeemedOffersCount: Int = 0,
        val retryButtonAnimating: Boolean = false,
        val finishButtonAnimating: Boolean = false,
    )

    /**
     * This observer substitutes the emitted count and pulls retry mode and savings from the view
     * model.
     */
    private class CouponsCountObserver(
        private val result: MediatorLiveData<CharSequence>,
        private val viewModel: RedemptionViewModel,
    ) : Observer<Int> {
        override fun onChanged(value: Int) {
            result.value = viewModel.resolveButtonText(
                viewModel.retryMode.value!!,
                viewModel.redemptionSavings.value!!,
                value
            )
        }
    }

    /**
     * This observer substitutes the emitted savings and pulls retry mode and the selected count.
     */
    private class SavingsObserver(
        private val result: MediatorLiveData<CharSequence>,
        private val viewModel: RedemptionViewModel,
    ) : Observer<Money> {
        override fun onChanged(value: Money) {
            result.value = viewModel.resolveButtonText(
                viewModel.retryMode.value!!,
                value,
                viewModel.selectedCouponsCount.value!!
            )
        }
    }

    /**
     * This observer substitutes the emitted retry flag and pulls savings and the selected count.
     */
    private class RetryModeObserver(
        private val result: MediatorLiveData<CharSequence>,
        private val viewModel: RedemptionViewModel,
    ) : Observer<Boolean> {
        override fun onChanged(value: Boolean) {
            result.value = viewModel.resolveButtonText(
                value,
                viewModel.redemptionSavings.value!!,
                viewModel.selectedCouponsCount.value!!
            )
        }
    }
}
