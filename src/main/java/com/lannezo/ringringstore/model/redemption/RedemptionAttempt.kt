/*
 * Holds one redemption attempt record that Moshi maps from JSON keys and that Android can pass
 * between components as a Parcel. Eight clip id slots are stored as separate fields, the first
 * non-null and the other seven nullable, and clipOldIds gathers the slots that hold a real id into
 * a list. The Parcel constructor and writeToParcel must handle the same values in the same order:
 * the blob comes first as its size and then its elements, and each nullable slot comes first as a
 * presence flag. CREATOR sends parcel reads to that constructor.
 */
package com.lannezo.ringringstore.model.redemption

import android.os.Parcel
import android.os.Parcelable
import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RedemptionAttempt(
    @Json(name = "id")
    val id: String = String.emptyString(),

    @Json(name = "oid")
    val oldId: Int = 0,

    @Json(name = "retailerUserOid")
    val retailerOldId: Int = 0,

    @Json(name = "blob")
    val redemptionBlob: List<Int> = List(17) { 0 },

    @Json(name = "clipOid0")
    val clipOldId0: Int = 0,

    @Json(name = "clipOid1")
    val clipOldId1: Int? = 0,

    @Json(name = "clipOid2")
    val clipOldId2: Int? = 0,

    @Json(name = "clipOid3")
    val clipOldId3: Int? = 0,

    @Json(name = "clipOid4")
    val clipOldId4: Int? = 0,

    @Json(name = "clipOid5")
    val clipOldId5: Int? = 0,

    @Json(name = "clipOid6")
    val clipOldId6: Int? = 0,

    @Json(name = "clipOid7")
    val clipOldId7: Int? = 0,

    @Json(name = "consumerName")
    val consumerName: String? = String.emptyString()
) : Parcelable {
    // True when either identifier is set. A default-constructed instance, with a blank id and
    // oldId 0, counts as empty, and an id of only whitespace also counts as blank.
    fun hasData(): Boolean = id.isNotBlank() || oldId != 0

    // Collects the non-null, non-zero clip ids in order
    private fun collectClipOldIds(): List<Int> {
        val clipOldIds = mutableListOf<Int>()

        if (clipOldId0 != 0) clipOldIds += clipOldId0
        if (clipOldId1 != null && clipOldId1 != 0) clipOldIds += clipOldId1
        if (clipOldId2 != null && clipOldId2 != 0) clipOldIds += clipOldId2
        if (clipOldId3 != null && clipOldId3 != 0) clipOldIds += clipOldId3
        if (clipOldId4 != null && clipOldId4 != 0) clipOldIds += clipOldId4
        if (clipOldId5 != null && clipOldId5 != 0) clipOldIds += clipOldId5
        if (clipOldId6 != null && clipOldId6 != 0) clipOldIds += clipOldId6
        if (clipOldId7 != null && clipOldId7 != 0) clipOldIds += clipOldId7

        return clipOldIds
    }

    // Recomputed on every read rather than stored. For clipOldId0 = 12, clipOldId1 = null,
    // clipOldId2 = 0, clipOldId3 = 7 and the rest 0, it yields [12, 7].
    val clipOldIds: List<Int>
        get() = collectClipOldIds()

    // Reads the values in exactly the order writeToParcel wrote them, so any change to one side
    // must be mirrored on the other. The !! on id throws if the string read at that position is
    // null.
    private constructor(parcel: Parcel) : this(
        id = parcel.readString()!!,
        oldId = parcel.readInt(),
        retailerOldId = parcel.readInt(),
        redemptionBlob = arrayListOf<Int>().let { blobList ->
            val blobSize = parcel.readInt()
            // The blob was written as its size followed by each element, so a written [3, 4]
            // arrives as 2, 3, 4, and this loop reads exactly two ints after the size.
            var idx = blobSize
            while (idx != 0) {
                blobList += parcel.readInt()
                idx--
            }
            blobList
        },
        clipOldId0 = parcel.readInt(),
        clipOldId1 = if (parcel.readInt() != 0)
            parcel.readInt()
        else
            null,
        clipOldId2 = if (parcel.readInt() != 0)
            parcel.readInt()
        else
            null,
        clipOldId3 = if (parcel.readInt() != 0)
            parcel.readInt()
        else
            null,
        clipOldId4 = if (parcel.readInt() != 0)
            parcel.readInt()
        else
            null,
        clipOldId5 = if (parcel.readInt() != 0)
            parcel.readInt()
        else
            null,
        clipOldId6 = if (parcel.readInt() != 0)
            parcel.readInt()
        else
            null,
        clipOldId7 = if (parcel.readInt() != 0)
            parcel.readInt()
        else
            null,
        consumerName = parcel.readString()
    )

    // Returns 0 because no field here is a file descriptor.
    override fun describeContents(): Int = 0

    // p0 is the destination parcel and p1 the write flags, which this method does not use.
    override fun writeToParcel(
        p0: Parcel,
        p1: Int
    ) {
        p0.run {
            writeString(id)
            writeInt(oldId)
            writeInt(retailerOldId)
            writeInt(redemptionBlob.size)
            redemptionBlob.forEach { writeInt(it) }
            // clipOldId0 is non-null, so it is written bare with no presence flag, matching the
            // plain readInt in the constructor.
            writeInt(clipOldId0)

            // Each nullable slot writes a flag before its value: 1 followed by the value, or 0
            // alone for null. The constructor reads the flag first, so 5 is written as 1, 5 and
            // null as 0. A non-null 0 comes back as 0, not null.
            if (clipOldId1 != null) {
                writeInt(1)
                writeInt(clipOldId1)
            } else {
                writeInt(0)
            }

            if (clipOldId2 != null) {
                writeInt(1)
                writeInt(clipOldId2)
            } else {
                writeInt(0)
            }

            if (clipOldId3 != null) {
                writeInt(1)
                writeInt(clipOldId3)
            } else {
                writeInt(0)
            }

            if (clipOldId4 != null) {
                writeInt(1)
                writeInt(clipOldId4)
            } else {
                writeInt(0)
            }

            if (clipOldId5 != null) {
                writeInt(1)
                writeInt(clipOldId5)
            } else {
                writeInt(0)
            }

            if (clipOldId6 != null) {
                writeInt(1)
                writeInt(clipOldId6)
            } else {
                writeInt(0)
            }

            if (clipOldId7 != null) {
                writeInt(1)
                writeInt(clipOldId7)
            } else {
                writeInt(0)
            }

            writeString(consumerName)
        }
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
    // when unparceling this class.
    companion object CREATOR : Parcelable.Creator<RedemptionAttempt> {
        override fun createFromParcel(parcel: Parcel): RedemptionAttempt =
            RedemptionAttempt(parcel)

        override fun newArray(size: Int): Array<RedemptionAttempt?> = arrayOfNulls(size)
    }
}
