/*
 * Defines the phone-number operations callers use: region list, calling-country info, input
 * formatting watchers and number normalization.
 */
package com.lannezo.ringringstore.phone

import com.lannezo.ringringstore.model.CallingCountry

interface PhoneInfoProvider {
    val supportedRegions: Set<String>
    fun getPhoneInfo(region: String): CallingCountry
    fun createTextWatcher(regionCode: String): PhoneTextWatcher
    fun normalizeNumber(phoneNumber: String): String
}
