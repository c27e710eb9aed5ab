/*
 * Coupon models a coupon read from JSON through a Moshi-generated adapter, and it is passed
 * between Android components through a hand-written Parcelable implementation. Every constructor
 * parameter has a default, so a generated adapter can fill in keys that are absent from the JSON.
 * writeToParcel and CREATOR.createFromParcel share one wire format: the reader reads each field in
 * exactly the order the writer wrote it. Adding, removing or reordering a field in one of them
 * without the same change in the other shifts every later read.
 */
package com.lannezo.ringringstore.model.campaigns

import android.os.Parcel
import android.os.Parcelable
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.DateTimeRange
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.moshi.JsonIgnore
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class Coupon(
    @Json(name = "oid") val oldId: Int = 0,
    @Json(name = "flightOid") val flightOldId: Int = 0,
    @Json(name = "userOid") val userOldId: Int = 0,
    @Json(name = "name") val name: String = String.emptyString(),
    @Json(name = "description") val description: String = String.emptyString(),
    @Json(name = "longDescription") val longDescription: String = String.emptyString(),
    @Json(name = "shortDescription") val shortDescription: String = String.emptyString(),
    @Json(name = "discount") val discountValue: BigDecimal = BigDecimal.ZERO,
    @Json(name = "currencyCode") val currencyCode : String = String.emptyString(),
    @Json(name = "expiresOn") val expiresOn: OffsetDateTime = OffsetDateTime.MAX,
    @Json(name = "expiresRelative") val expiresRelative: Int = 0,
    @Json(name = "expiresAbsolute") val expiresAbsolute: OffsetDateTime = OffsetDateTime.MAX,
    @Json(name = "reimbursementValue") val reimbursementValue: BigDecimal = BigDecimal.ZERO,
    @Json(name = "targetingExpressionOid") val targetingExpressionOldId: Int? = null,
    @Json(name = "userAdFreqCapConstraintOid") val userAdFreqCapConstraintOldId: Int? = null,
    @Json(name = "adsGoalOid") val adsGoalOldId: Int = 0,
    @Json(name = "activeFrom") val activeFrom: OffsetDateTime = OffsetDateTime.MIN,
    @Json(name = "activeTo") val activeTo: OffsetDateTime = OffsetDateTime.MAX,
    @Json(name = "enabled") val enabled: Boolean = false,
    @Json(name = "redeemableAt") val redeemableAt: List<Int> = emptyList(),
    @Json(name = "redeemProductOids") val redeemProductOids: List<Int> = emptyList(),
    @Json(name = "redeemCategoryOids") val redeemCategoryOids: List<Int> = emptyList(),
    @Json(name = "displayCategoryOids") val displayCategoryOids: List<Int> = emptyList(),
    @JsonIgnore
    val thumbnailUrl: String = String.emptyString()
) : Parcelable {

    // Built once per instance from the constructor values; with the defaults it spans
    // OffsetDateTime.MIN to MAX. It is not parceled, but it is rebuilt when CREATOR calls the
    // constructor. Because it is declared in the class body, data-class equals, hashCode and copy
    // ignore it.
    private val activeRange = DateTimeRange(activeFrom, activeTo)

    // Derived the same way as activeRange, pairing discountValue with currencyCode, so it too is
    // excluded from data-class equality.
    private val discountAmount = Money(discountValue, currencyCode)

    // Zero means the parcel carries no file descriptors.
    override fun describeContents() = 0

    // The sequence of writes below is the parcel format that createFromParcel reads back.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(oldId)
            writeInt(flightOldId)
            writeInt(userOldId)
            writeString(name)
            writeString(description)
            writeString(longDescription)
            writeString(shortDescription)
            // BigDecimal and OffsetDateTime values go through Java serialization, and the reader
            // casts readSerializable back to the same type.
            writeSerializable(discountValue)
            writeString(currencyCode)
            writeSerializable(expiresOn)
            writeInt(expiresRelative)
            writeSerializable(expiresAbsolute)
            writeSerializable(reimbursementValue)
            // A nullable int is written as a presence flag followed by the value when present, for
            // example null becomes [0] and 42 becomes [1, 42].
            targetingExpressionOldId?.let {
                writeInt(
                    1
                )
                writeInt(
                    it
                )
            } ?: run { writeInt(0) }
            userAdFreqCapConstraintOldId?.let {
                writeInt(
                    1
                )
                writeInt(
                    it
                )
            } ?: run { writeInt(0) }
            writeInt(adsGoalOldId)
            writeSerializable(activeFrom)
            writeSerializable(activeTo)
            // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
            writeInt(if (enabled) 1 else 0)
            // Each list is written as its size followed by its elements, for example [3, 7]
            // becomes 2, 3, 7. The reader depends on that size to know where the next field
            // begins.
            writeInt(redeemableAt.size)
            for (i in redeemableAt) {
                writeInt(
                    i
                )
            }
            writeInt(redeemProductOids.size)
            for (i in redeemProductOids) {
                writeInt(
                    i
                )
            }

            writeInt(redeemCategoryOids.size)
            for (i in redeemCategoryOids) {
                writeInt(
                    i
                )
            }

            writeInt(displayCategoryOids.size)
            for (i in displayCategoryOids) {
                writeInt(
                    i
                )
            }

            // Written last, and read last; it travels in the parcel even though it carries the
            // JsonIgnore annotation.
            writeString(thumbnailUrl)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Coupon> =
            object : Parcelable.Creator<Coupon> {
                override fun createFromParcel(source: Parcel): Coupon {
                    val oldId = source.readInt()
                    val flightOldId = source.readInt()
                    val userOldId = source.readInt()
                    // Every String property is non-null, so writeToParcel never writes a null
                    // string; the !! would throw only if the parcel did not come from
                    // writeToParcel.
                    val name = source.readString()!!
                    val description = source.readString()!!
                    val longDescription = source.readString()!!
                    val shortDescription = source.readString()!!
                    val discountValue = source.readSerializable() as BigDecimal
                    val currencyCode = source.readString()!!
                    val expiresOn = source.readSerializable() as OffsetDateTime
                    val expiresRelative = source.readInt()
                    val expiresAbsolute = source.readSerializable() as OffsetDateTime
                    val reimbursementValue = source.readSerializable() as BigDecimal
                    // Nullable ints are preceded by a presence flag
                    val targetingExpressionOldId = if (source.readInt() != 0) source.readInt() else null
                    val userAdFreqCapConstraintOldId = if (source.readInt() != 0) source.readInt() else null
                    val adsGoalOldId = source.readInt()
                    val activeFrom = source.readSerializable() as OffsetDateTime
                    val activeTo = source.readSerializable() as OffsetDateTime
                    val enabled = source.readInt() != 0
                    val redeemableAtSize = source.readInt()
                    // The list is presized from the count just read, and exactly that many ints
                    // are consumed, keeping the stream aligned for the following field.
                    val redeemableAt = ArrayList<Int>(redeemableAtSize)
                    repeat(redeemableAtSize) { redeemableAt.add(source.readInt()) }
                    val redeemProductOidsSize = source.readInt()
                    val redeemProductOids = ArrayList<Int>(redeemProductOidsSize)
                    repeat(redeemProductOidsSize) { redeemProductOids.add(source.readInt()) }
                    val redeemCategoryOidsSize = source.readInt()
                    val redeemCategoryOids = ArrayList<Int>(redeemCategoryOidsSize)
                    repeat(redeemCategoryOidsSize) { redeemCategoryOids.add(source.readInt()) }
                    val displayCategoryOidsSize = source.readInt()
                    val displayCategoryOids = ArrayList<Int>(displayCategoryOidsSize)
                    repeat(displayCategoryOidsSize) { displayCategoryOids.add(source.readInt()) }
                    val thumbnailUrl = source.readString()!!
                    // Arguments are positional, so they must follow the primary constructor's
                    // parameter order, with thumbnailUrl last.
                    return Coupon(
                        oldId, flightOldId, userOldId, name, description, longDescription, shortDescription,
                        discountValue, currencyCode, expiresOn, expiresRelative, expiresAbsolute,
                        reimbursementValue, targetingExpressionOldId, userAdFreqCapConstraintOldId, adsGoalOldId,
                        activeFrom, activeTo, enabled, redeemableAt, redeemProductOids, redeemCategoryOids,
                        displayCategoryOids, thumbnailUrl
                    )
                }

                // Supplies typed arrays of nulls when Android unparcels arrays of Coupon.
                override fun newArray(size: Int): Array<Coupon?> =
                    arrayOfNulls(size)
            }
    }
}
