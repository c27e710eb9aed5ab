/*
 * Holds a phone number with its region, calling code and country name, builds display strings from
 * them and passes through Parcels. Instances come from create, which copies the three country
 * fields off a CallingCountry, or from PhoneNumberCreator when read back from a Parcel. equals,
 * hashCode and toString all cover the same four fields.
 */
package com.lannezo.ringringstore.model

import android.os.Parcel
import android.os.Parcelable
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.phone.PhoneInfoRepository

class PhoneNumber(private val phoneNumber: String, private val regionCode: String,
                  private val countryCode: Int, private val countryName: String) : Parcelable {
    /**
     * International output puts the calling code first, so 44 and "20 7946 0000" give "+44 20 7946
     * 0000". The local form is that same string passed through
     * PhoneInfoRepository.stripSeparators, so it also starts from the prefixed text.
     */
    fun format(international: Boolean = true): String = if (international) formatInternational() else formatLocal()
    private fun formatInternational(): String = "+$countryCode $phoneNumber"
    private fun formatLocal(): String = PhoneInfoRepository.stripSeparators(formatInternational())

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is PhoneNumber -> this.phoneNumber == other.phoneNumber
                    && this.regionCode == other.regionCode
                    && this.countryCode == other.countryCode
                    && this.countryName == other.countryName
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = phoneNumber.hashCode()
        result = 31 * result + regionCode.hashCode()
        result = 31 * result + countryCode
        result = 31 * result + countryName.hashCode()
        return result
    }

    override fun toString(): String {
        return "PhoneNumber(phoneNumber=$phoneNumber, regionCode=$regionCode, countryCode=$countryCode, countryName=$countryName)"
    }

    /**
     * The fields go in the order string, string, int, string, which must match what
     * PhoneNumberCreator reads.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(regionCode)
        parcel.writeInt(countryCode)
        parcel.writeString(countryName)
    }

    companion object PhoneNumberCompanion {
        /**
         * Built on first access from CallingCountry.DEFAULT, with String.emptyString() as the
         * number.
         */
        val DEFAULT by lazy { create(String.emptyString(), CallingCountry.DEFAULT) }
        fun create(phoneNumber: String, callingCountry: CallingCountry) = PhoneNumber(phoneNumber, callingCountry.regionCode, callingCountry.countryCode, callingCountry.countryName)
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable machinery
         * looks for it.
         */
        @JvmField
        val CREATOR = PhoneNumberCreator()
    }

    class PhoneNumberCreator : Parcelable.Creator<PhoneNumber> {
        override fun createFromParcel(parcel: Parcel): PhoneNumber = PhoneNumber(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readString())
        override fun newArray(size: Int): Array<PhoneNumber?> = arrayOfNulls(size)
    }
}
