/*
 * Answers phone-number questions with libphonenumber and Android telephony utilities. Region codes
 * become calling codes and country names, and numbers are stripped of separators. Lookups throw
 * IllegalArgumentException when a value cannot be found.
 */
package com.lannezo.ringringstore.phone

import android.telephony.PhoneNumberUtils
import com.lannezo.ringringstore.model.CallingCountry
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import java.util.Locale

class PhoneInfoRepository(private val phoneNumberUtil: PhoneNumberUtil) : PhoneInfoProvider {

    /**
     * Read once at construction.
     */
    override val supportedRegions: Set<String> = phoneNumberUtil.supportedRegions

    override fun getPhoneInfo(region: String): CallingCountry {
        require(region.isNotBlank()) { "region cannot be blank" }
        val countryCallingCode = getCountryCallingCode(region)
        val countryName = getCountryName(region)
        return CallingCountry(region, countryCallingCode, countryName)
    }

    fun getCountryCallingCode(region: String): Int {
        val countryCode = phoneNumberUtil.getCountryCodeForRegion(region)
        // libphonenumber returns 0 for a region it doesn't know; "GB", for example, gives 44.
        require(countryCode != 0) { "cannot obtain country calling code for region = $region" }
        return countryCode
    }

    private fun getCountryName(region: String): String {
        // The name is in the device's default locale, e.g. "GB" gives "United Kingdom" in English.
        val name = Locale("", region).displayName
        require(name.isNotBlank()) { "cannot obtain country name for region = $region" }
        return name
    }

    override fun createTextWatcher(regionCode: String): PhoneTextWatcher {
        return RegionTextWatcher(regionCode)
    }

    override fun normalizeNumber(phoneNumber: String): String {
        // Separators are dropped, e.g. "(555) 123-4567" becomes "5551234567".
        return stripSeparators(phoneNumber)
    }

    companion object {
        fun stripSeparators(phoneNumber: String): String {
            return PhoneNumberUtils.stripSeparators(phoneNumber)
        }
    }
}
