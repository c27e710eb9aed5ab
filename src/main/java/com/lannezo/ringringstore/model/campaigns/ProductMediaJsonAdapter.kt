/*
 * Converts ProductMedia to and from JSON by hand, using a streaming reader and writer. fromJson
 * matches each key against options and keeps its value in a local nullable variable. When the
 * object closes, it builds ProductMedia; this fails if oid never appeared, and the other fields
 * take their defaults. toJson writes all five keys in a fixed order. The int and string adapters
 * are fetched from Moshi once, at construction, and reused on every call.
 */
package com.lannezo.ringringstore.model.campaigns

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ProductMediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProductMedia>() {
    /**
     * selectName returns a position in this list, so this order must match the branch numbers 0 to
     * 4 in fromJson; changing one without the other stores values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oid", "productOid",
        "mediaOid", "label", "userOid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "oldId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "label")

    override fun toString(): String = "GeneratedJsonAdapter(ProductMedia)"

    /**
     * A key that is present but null throws, while a missing key falls back to its default:
     * {"oid":5,"label":null} fails, but {"oid":5} yields label String.emptyString() and zero ids.
     * A repeated key overwrites the earlier value, so the last one wins.
     */
    override fun fromJson(reader: JsonReader): ProductMedia {
        var oldId: Int? = null
        var couponOldId: Int? = null
        var mediaOldId: Int? = null
        var label: String? = null
        var userOldId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    oldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'oldId' was null at ${reader.path}")
                1 ->
                    couponOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'couponOldId' was null at ${reader.path}")
                2 ->
                    mediaOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'mediaOldId' was null at ${reader.path}")
                3 ->
                    label = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'label' was null at ${reader.path}")
                4 ->
                    userOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'userOldId' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next key, so
                    // unknown keys are ignored.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only oldId is mandatory, matching the one constructor parameter with no default, so {}
        // throws here.
        return ProductMedia(
                oldId = oldId ?: throw JsonDataException("Required property 'oldId' missing at ${reader.path}"),
                couponOldId = couponOldId ?: 0,
                mediaOldId = mediaOldId ?: 0,
                label = label ?: String.emptyString(),
                userOldId = userOldId ?: 0
            )
    }

    override fun toJson(writer: JsonWriter, value: ProductMedia?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included, so the output always carries all five keys.
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.oldId)
        writer.name("productOid")
        intAdapter.toJson(writer, value.couponOldId)
        writer.name("mediaOid")
        intAdapter.toJson(writer, value.mediaOldId)
        writer.name("label")
        stringAdapter.toJson(writer, value.label)
        writer.name("userOid")
        intAdapter.toJson(writer, value.userOldId)
        writer.endObject()
    }
}
