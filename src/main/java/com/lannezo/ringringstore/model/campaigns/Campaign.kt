/*
 * Models a campaign that Moshi builds from JSON and that Android can pass between components as a
 * Parcelable. The active and upcoming flags compare the enabled state and the date window with the
 * current clock on every read. writeToParcel and ParcelCreator must keep the same field order,
 * because the parcel carries no keys.
 */
package com.lannezo.ringringstore.model.campaigns

import android.os.Parcel
import android.os.Parcelable
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.DateTimeRange
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class Campaign(
    @Json(name = "oid") val oldId: Int = 0,
    @Json(name = "userOid") val userOldId: Int = 0,
    @Json(name = "name") val name: String = String.emptyString(),
    @Json(name = "targetingExpressionOid") val targetingExpressionOldId: Int? = null,
    @Json(name = "userAdFreqCapConstraintOid") val userAdFreqCapConstraintOldId: Int? = null,
    @Json(name = "adsGoalOid") val adsGoalOldId: Int = 0,
    @Json(name = "activeFrom") val activeFrom: OffsetDateTime = OffsetDateTime.MIN,
    @Json(name = "activeTo") val activeTo: OffsetDateTime = OffsetDateTime.MAX,
    @Json(name = "enabled") val enabled: Boolean = false,
) : Parcelable {

    /**
     * Computed on each construction and left out of equals and the parcel.
     */
    val activePeriod: DateTimeRange = DateTimeRange(activeFrom, activeTo)

    val isCurrentlyActive: Boolean
        get() {
            val now = OffsetDateTime.now()
            // Both bounds are exclusive, so at exactly activeFrom the campaign is neither active
            // nor upcoming. With the default MIN and MAX bounds, only enabled decides.
            return enabled && now.isAfter(activeFrom) && now.isBefore(activeTo)
        }
    val isUpcoming: Boolean
        get() {
            val now = OffsetDateTime.now()
            // A disabled campaign is never upcoming, even with a future start.
            return enabled && now.isBefore(activeFrom)
        }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(oldId)
        dest.writeInt(userOldId)
        dest.writeString(name)
        // Each nullable id goes out as a 1 or 0 presence flag, and the value follows only when the
        // flag is 1.
        if (targetingExpressionOldId != null) {
            dest.writeInt(1)
            dest.writeInt(targetingExpressionOldId)
        } else {
            dest.writeInt(0)
        }

        if (userAdFreqCapConstraintOldId != null) {
            dest.writeInt(1)
            dest.writeInt(userAdFreqCapConstraintOldId)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(adsGoalOldId)
        // Timestamps travel as Serializable objects and are cast back on read.
        dest.writeSerializable(activeFrom)
        dest.writeSerializable(activeTo)
        dest.writeInt(if(enabled) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<Campaign> {
        /**
         * Arguments are evaluated left to right, so these reads consume the parcel in the order
         * writeToParcel wrote it.
         */
        override fun createFromParcel(inParcel: Parcel) = Campaign(
            inParcel.readInt(),
            inParcel.readInt(),
            inParcel.readString()!!,
            if (inParcel.readInt() != 0) inParcel.readInt() else null,
            if (inParcel.readInt() != 0) inParcel.readInt() else null,
            inParcel.readInt(),
            inParcel.readSerializable() as OffsetDateTime,
            inParcel.readSerializable() as OffsetDateTime,
            inParcel.readInt()!= 0
        )

        override fun newArray(size: Int): Array<Campaign?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it.
         */
        @JvmField
        val CREATOR = ParcelCreator()
    }
}
