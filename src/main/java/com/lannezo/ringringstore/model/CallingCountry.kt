/*
 * Carries a country's region code, numeric calling code and name as a Parcelable value.
 * writeToParcel writes the three fields in a fixed order, and CallingCountryCreator reads them
 * back in that same order. DEFAULT hands out one shared instance that is built on first access.
 */
package com.lannezo.ringringstore.model

import android.os.Parcel
import android.os.Parcelable

data class CallingCountry(
        val regionCode: String,
        val countryCode: Int,
        val countryName: String
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(regionCode)
    writeInt(countryCode)
    writeString(countryName)
  }

  companion object {
    @JvmField val CREATOR = CallingCountryCreator()

    val DEFAULT: CallingCountry get() = defaultLazy.value

    private val defaultLazy = lazy {
      CallingCountry("PL", 48, "Poland")
    }
  }

  class CallingCountryCreator : Parcelable.Creator<CallingCountry> {
    override fun createFromParcel(parcel: Parcel): CallingCountry = with(parcel) {
      // The !! makes a missing string fail here instead of producing a null field.
      return CallingCountry(
              regionCode = readString()!!,
              countryCode = readInt(),
              countryName = readString()!!
      )
    }

    override fun newArray(size: Int): Array<CallingCountry?> = arrayOfNulls(size)
  }
}
