package com.lannezo.ringringstore.phone

import android.telephony.TelephonyManager

class TelephonySimCountryProvider(private val telephonyManager: TelephonyManager) : SimCountryProvider {
    /**
     * Queried on every access rather than cached.
     */
    override val simCountry: String
        get() = telephonyManager.simCountryIso
}
