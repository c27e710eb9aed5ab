/*
 * Describes one report row: advertiser, campaign, coupon and flight ids and names, a timestamp, a
 * redeemed clip count, and money totals with their currency code. JSON field names map to shorter
 * property names. Every property except date has a default, so date must always be supplied. The
 * Parcel constructor and writeToParcel move the fourteen fields in one fixed order, and ReportData
 * calls both to parcel its item list.
 */
package com.lannezo.ringringstore.model.reports

import android.os.Parcel
import android.os.Parcelable
import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class ReportItem(
    @Json(name = "advertiserUserDisplayName")
    val advertiserName: String = String.emptyString(),

    @Json(name = "advertiserUserOid")
    val advertiserId: Int = 0,

    @Json(name = "campaignName")
    val campaignName: String = String.emptyString(),

    @Json(name = "campaignOid")
    val campaignId: Int = 0,

    @Json(name = "couponDescription")
    val couponDescription: String = String.emptyString(),

    @Json(name = "couponName")
    val couponName: String = String.emptyString(),

    @Json(name = "couponOid")
    val couponId: Int = 0,

    @Json(name = "date")
    val date: OffsetDateTime,

    @Json(name = "flightName")
    val flightName: String = String.emptyString(),

    @Json(name = "flightOid")
    val flightId: String = String.emptyString(),

    @Json(name = "redeemedClipCount")
    val redeemedClipCount: Int = 0,

    @Json(name = "currencyCode")
    val currencyCode: String = String.emptyString(),

    @Json(name = "discountSum")
    val discount: BigDecimal = BigDecimal.ZERO,

    @Json(name = "reimbursementValueSum")
    val reimbursementValue: BigDecimal = BigDecimal.ZERO
) : Parcelable {
    // region Parcelable
    constructor(parcel: Parcel) : this(
        advertiserName = parcel.readString()!!,
        advertiserId = parcel.readInt(),
        campaignName = parcel.readString()!!,
        campaignId = parcel.readInt(),
        couponDescription = parcel.readString()!!,
        couponName = parcel.readString()!!,
        couponId = parcel.readInt(),
        date = parcel.readSerializable() as OffsetDateTime,
        flightName = parcel.readString()!!,
        flightId = parcel.readString()!!,
        redeemedClipCount = parcel.readInt(),
        currencyCode = parcel.readString()!!,
        discount = parcel.readSerializable() as BigDecimal,
        reimbursementValue = parcel.readSerializable() as BigDecimal
    )

    /**
     * OffsetDateTime and BigDecimal have no Parcel method of their own, so they go through
     * writeSerializable and the constructor casts them back. Reordering any write here without the
     * same change in the constructor would shift every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(advertiserName)
        parcel.writeInt(advertiserId)
        parcel.writeString(campaignName)
        parcel.writeInt(campaignId)
        parcel.writeString(couponDescription)
        parcel.writeString(couponName)
        parcel.writeInt(couponId)
        parcel.writeSerializable(date)
        parcel.writeString(flightName)
        parcel.writeString(flightId)
        parcel.writeInt(redeemedClipCount)
        parcel.writeString(currencyCode)
        // Serialization keeps a BigDecimal's scale, so 1.50 comes back as 1.50 and not as 1.5.
        parcel.writeSerializable(discount)
        parcel.writeSerializable(reimbursementValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR because Android looks up that static field for a Parcelable. ReportData
     * calls createFromParcel directly for each item.
     */
    companion object CREATOR : Parcelable.Creator<ReportItem> {
        override fun createFromParcel(parcel: Parcel): ReportItem {
            return ReportItem(parcel)
        }

        override fun newArray(size: Int): Array<ReportItem?> {
            return arrayOfNulls(size)
        }
    }
    // endregion
}
