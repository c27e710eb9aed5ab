/*
 * Holds one report response, its metadata plus its list of items, read from JSON under the keys
 * meta and data and passed between Android components as a Parcel. Writing and reading a Parcel
 * must follow the same field order.
 */
package com.lannezo.ringringstore.model.reports

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportData(
    @Json(name = "meta")
    val reportMetadata: ReportMetadata,

    @Json(name = "data")
    val reportItems: List<ReportItem>
) : Parcelable {
    // region Parcelable
    constructor(parcel: Parcel) : this(
        reportMetadata = ReportMetadata.CREATOR.createFromParcel(parcel),
        reportItems = mutableListOf<ReportItem>().apply {
            // Reads the item count that writeToParcel stored, then that many items in order, so a
            // count of 0 gives an empty list.
            repeat(parcel.readInt()) {
                add(ReportItem.createFromParcel(parcel))
            }
        }
    )

    /**
     * The order must match the Parcel constructor: metadata first, then the item count, then each
     * item.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        reportMetadata.writeToParcel(parcel, 0)

        parcel.writeInt(reportItems.size)
        reportItems.forEach { it.writeToParcel(parcel, 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReportData> {
        override fun createFromParcel(parcel: Parcel): ReportData {
            return ReportData(parcel)
        }

        override fun newArray(size: Int): Array<ReportData?> {
            return arrayOfNulls(size)
        }
    }
    // endregion
}
