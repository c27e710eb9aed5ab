package com.lannezo.ringringstore.phone

import android.telephony.TelephonyManager
import java.util.Locale

class TelephonySimCountryProvider(private val telephonyManager: TelephonyManager) : SimCountryProvider {
    /**
     * Queried on every access rather than cached. The SIM gives a lower-case ISO code ("gb"),
     * libphonenumber knows regions in upper case ("GB").
     */
    override val simCountry: String
        get() = telephonyManager.simCountryIso.toUpperCase(Locale.ROOT)
}
