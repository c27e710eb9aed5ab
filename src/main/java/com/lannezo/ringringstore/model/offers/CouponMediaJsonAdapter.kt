/*
 * Converts CouponMedia to and from a JSON object keyed oid, couponOid, mediaOid, label and
 * userOid. fromJson and toJson only delegate to readCouponMedia and writeCouponMedia. Those two
 * share the options table and the two delegate adapters, which are built once from the Moshi
 * instance. Reading collects each known key into a nullable local, then overlays the found values
 * onto a default CouponMedia, so keys that are left out keep the data class defaults.
 */
package com.lannezo.ringringstore.model.offers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class CouponMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CouponMedia>() {

    /**
     * selectName returns a key's position in this list, so this order must match the when branches
     * in readCouponMedia; a key that is not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "oid", "couponOid", "mediaOid", "label", "userOid"
    )

    /**
     * This one Int adapter serves all four Int fields, not only oldId.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        CouponMedia::oldId.name
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        CouponMedia::label.name
    )

    override fun fromJson(reader: JsonReader): CouponMedia = readCouponMedia(reader)

    override fun toJson(writer: JsonWriter, value: CouponMedia?) = writeCouponMedia(writer, value)

    fun readCouponMedia(reader: JsonReader): CouponMedia {
        var oldId: Int? = null
        var couponOldId: Int? = null
        var mediaOldId: Int? = null
        var label: String? = null
        var userOldId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null throws, while a key left out keeps its default; a
                // repeated key overwrites the earlier value.
                0 -> oldId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'oldId' was null at ${reader.path}")
                1 -> couponOldId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'couponOldId' was null at ${reader.path}")
                2 -> mediaOldId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'mediaOldId' was null at ${reader.path}")
                3 -> label = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'label' was null at ${reader.path}")
                4 -> userOldId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'userOldId' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"oid":7,"label":"x"} yields oldId 7, label "x" and 0 for couponOldId,
        // mediaOldId and userOldId.
        return CouponMedia().run {
            copy(
                oldId = oldId ?: this.oldId,
                couponOldId = couponOldId ?: this.couponOldId,
                mediaOldId = mediaOldId ?: this.mediaOldId,
                label = label ?: this.label,
                userOldId = userOldId ?: this.userOldId
            )
        }
    }

    fun writeCouponMedia(writer: JsonWriter, value: CouponMedia?) {
        // A null value is rejected here, so nullable values need the adapter wrapped with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, defaults included, so a default CouponMedia is written
        // with zeros and an empty label.
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.oldId)
        writer.name("couponOid")
        intAdapter.toJson(writer, value.couponOldId)
        writer.name("mediaOid")
        intAdapter.toJson(writer, value.mediaOldId)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("userOid")
        intAdapter.toJson(writer, value.userOldId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CouponMedia)"
}
