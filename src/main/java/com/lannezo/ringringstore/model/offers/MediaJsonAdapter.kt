/*
 * Converts Media to and from a JSON object keyed oid, mimeType, url and userOid. fromJson and
 * toJson delegate to readMedia and writeMedia. Those two share the options table plus one Int
 * adapter and one String adapter, taken from Moshi at construction. Reading fills nullable locals
 * for each known key and then copies them over a default Media, so keys that are left out keep
 * their defaults.
 */
package com.lannezo.ringringstore.model.offers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.collections.emptySet

class MediaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Media>() {

    /**
     * The indices 0 to 3 that selectName returns follow this order and must stay in step with the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "oid", "mimeType", "url", "userOid"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java,
        emptySet(),
        Media::oldId.name
    )

    /**
     * This String adapter reads and writes both mimeType and url.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        Media::mimeType.name
    )

    override fun fromJson(reader: JsonReader): Media = readMedia(reader)

    override fun toJson(writer: JsonWriter, value: Media?) = writeMedia(writer, value)

    fun readMedia(reader: JsonReader): Media {
        var oldId: Int? = null
        var mimeType: String? = null
        var url: String? = null
        var userOldId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> oldId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'oldId' was null at ${reader.path}")
                // An explicit JSON null for a known key throws JsonDataException; only an absent
                // key falls back to the default.
                1 -> mimeType = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'mimeType' was null at ${reader.path}")
                2 -> url = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'url' was null at ${reader.path}")
                3 -> userOldId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'userOldId' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unlisted keys are dropped, so extra fields do not make parsing fail.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"url":"u","oid":3} gives oldId 3, url "u", an empty mimeType and userOldId 0.
        return Media().run {
            copy(
                oldId = oldId ?: this.oldId,
                mimeType = mimeType ?: this.mimeType,
                url = url ?: this.url,
                userOldId = userOldId ?: this.userOldId
            )
        }
    }

    fun writeMedia(writer: JsonWriter, value: Media?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.oldId)
        writer.name("mimeType")
        stringAdapter.toJson(writer, value.mimeType)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("userOid")
        intAdapter.toJson(writer, value.userOldId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Media)"
}
