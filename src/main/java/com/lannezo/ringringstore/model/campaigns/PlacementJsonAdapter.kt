/*
 * Converts Placement objects to and from JSON with Moshi. fromJson reads each known key into a
 * nullable local and skips unknown keys. It then copies the values onto a default Placement, so
 * absent keys keep the constructor defaults. toJson writes all five keys in a fixed order. The
 * positions in the options list must match the when branch numbers.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PlacementJsonAdapter(moshi: Moshi) : JsonAdapter<Placement>() {
    /**
     * Index order here is what selectName returns, and it must match the branches in fromJson; any
     * other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oid", "name",
            "displayName", "description", "publisherUserOid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "oldId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Same String type as stringAdapter but allowed to return null, for displayName and
     * description.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "displayName")

    override fun fromJson(reader: JsonReader): Placement? {
        var oldId: Int? = null
        var name: String? = null
        var displayName: String? = null
        var description: String? = null
        var publisherUserOldId: Int? = null
        // The two nullable fields default to a non-null value, so these flags separate an absent
        // key, which keeps that default, from {"displayName":null}, which stores null.
        var displayName_isSet = false
        var description_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for oid, name or publisherUserOid throws JsonDataException with
                // the reader path.
                0 -> oldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'oldId' was null at ${reader.path}")

                1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}")

                2 -> {
                    displayName = nullableStringAdapter.fromJson(reader)
                    displayName_isSet = true
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    description_isSet = true
                }
                4 -> publisherUserOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'publisherUserOldId' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starting from the defaults means a missing oid or publisherUserOid becomes 0 rather than
        // failing.
        val result = Placement()
        return result.copy(oldId = oldId ?: result.oldId,
                name = name ?: result.name,
                displayName = if (displayName_isSet) displayName else result.displayName,
                description = if (description_isSet) description else result.description,
                publisherUserOldId = publisherUserOldId ?: result.publisherUserOldId)
    }

    /**
     * A null Placement throws instead of being written; wrap with nullSafe() to allow nulls. Null
     * displayName or description values go through nullableStringAdapter.
     */
    override fun toJson(writer: JsonWriter, value: Placement?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.oldId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.displayName)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("publisherUserOid")
        intAdapter.toJson(writer, value.publisherUserOldId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Placement)"
    }
}
