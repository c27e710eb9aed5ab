/*
 * Publishes the last saved redemption amount and currency from user preferences as a Money each
 * time the LiveData gains an active observer.
 */
package com.lannezo.ringringstore

import androidx.lifecycle.LiveData
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.preferences.UserPrefs
import java.math.BigDecimal

class LastRedemptionLiveData(
        private val userStorage: UserPrefs) : LiveData<Money>() {

    override fun onActive() {
        super.onActive()

        // With nothing stored, the amount falls back to 0.00.
        val savings = userStorage.getString("key_lastRedemptionValue", "0.00")
        val currency = userStorage.getString("key_lastRedemptionCurrency")
        val v = BigDecimal(savings)
        value = Money(v, currency)
    }
}
