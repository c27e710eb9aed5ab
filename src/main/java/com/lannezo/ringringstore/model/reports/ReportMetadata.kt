/*
 * Holds a report's date range, retailer and timezone. Moshi builds it from JSON keys from, to,
 * retailerUserDisplayName, retailerUserOid and timezone. It also crosses Android Parcels:
 * writeToParcel stores the fields in a fixed order and ReportMetadataCreator reads them back in
 * that same order.
 */
package com.lannezo.ringringstore.model.reports

import android.os.Parcel
import android.os.Parcelable
import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class ReportMetadata(
  @Json(name = "from")
  val dateFrom: OffsetDateTime,
  @Json(name = "retailerUserDisplayName")
  val retailerName: String = String.emptyString(),
  @Json(name = "retailerUserOid")
  val retailerId: Int,
  @Json(name = "timezone")
  val timezone: String = String.emptyString(),
  @Json(name = "to")
  val dateTo: OffsetDateTime
): Parcelable {
  override fun describeContents(): Int = 0

  /**
   * The write order must match createFromParcel exactly. The OffsetDateTime values go through
   * Serializable.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeSerializable(dateFrom)
      writeString(retailerName)
      writeInt(retailerId)
      writeString(timezone)
      writeSerializable(dateTo)
    }
  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which is where Android looks for a Parcelable's
     * creator.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ReportMetadata> = ReportMetadataCreator()
  }

  class ReportMetadataCreator : Parcelable.Creator<ReportMetadata> {
    /**
     * The !! on readString assumes the strings were written non-null, which the non-null
     * properties ensure.
     */
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
      ReportMetadata(
          dateFrom = readSerializable() as OffsetDateTime,
          retailerName = readString()!!,
          retailerId = readInt(),
          timezone = readString()!!,
          dateTo = readSerializable() as OffsetDateTime
      )
    }

    override fun newArray(size: Int) = Array<ReportMetadata?>(size) { null }
  }
}
