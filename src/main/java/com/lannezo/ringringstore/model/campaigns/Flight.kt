/*
 * Flight data class that Moshi fills from JSON and that Android can pass in a Parcel; JSON keys
 * ending in "Oid" map to properties ending in "OldId". Every property has a default, so a key
 * missing from the JSON leaves that default in place.
 */
package com.lannezo.ringringstore.model.campaigns

import android.os.Parcel
import android.os.Parcelable
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.DateTimeRange
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
@Parcelize
data class Flight(
    @Json(name = "oid") val oldId: Int = 0,
    @Json(name = "userOid") val userOldId: Int = 0,
    @Json(name = "campaignOid") val campaignOldId: Int = 0,
    @Json(name = "name") val name: String = String.emptyString(),
    @Json(name = "targetingExpressionOid") val targetingExpressionOldId: Int? = null,
    @Json(name = "userAdFreqCapConstraintOid") val userAdFreqCapConstraintOldId: Int? = null,
    @Json(name = "adsGoalOid") val adsGoalOldId: Int = 0,
    @Json(name = "activeFrom") val activeFrom: OffsetDateTime = OffsetDateTime.MIN,
    @Json(name = "activeTo") val activeTo: OffsetDateTime = OffsetDateTime.MAX,
    @Json(name = "enabled") val enabled: Boolean = false
) : Parcelable {
    /**
     * Built from activeFrom and activeTo when the object is created and left out of the Parcel; it
     * is rebuilt after unparcelling or copy() because the constructor runs again.
     */
    @IgnoredOnParcel
    val activeRange = DateTimeRange(activeFrom, activeTo)
}
