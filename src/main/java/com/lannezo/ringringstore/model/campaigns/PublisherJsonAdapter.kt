/*
 * Converts Publisher to and from JSON using a streaming reader and writer. fromJson matches each
 * key against options, keeps its value in a local nullable variable and builds Publisher once the
 * object ends. toJson writes the same four keys back in a fixed order.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PublisherJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Publisher>() {
    /**
     * Positions in this list are the branch numbers in fromJson, so the two must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oid", "ownerUserOid", "name",
        "displayName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    override fun toString(): String = "GeneratedJsonAdapter(Publisher)"

    /**
     * No key is required, so {} yields Publisher(0, 0, "", ""). A key given as null, such as
     * {"name":null}, still throws. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): Publisher {
        var id: Int? = null
        var ownerUserId: Int? = null
        var name: String? = null
        var displayName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'id' was null at ${reader.path}")
                1 ->
                    ownerUserId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'ownerUserId' was null at ${reader.path}")
                2 ->
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'name' was null at ${reader.path}")
                3 ->
                    displayName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'displayName' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys get the same defaults as the Publisher constructor, so a partial object
        // never fails at this step.
        return Publisher(
                id = id ?: 0,
                ownerUserId = ownerUserId ?: 0,
                name = name ?: "",
                displayName = displayName ?: ""
            )
    }

    override fun toJson(writer: JsonWriter, value: Publisher?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written even when they still hold defaults.
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.id)
        writer.name("ownerUserOid")
        intAdapter.toJson(writer, value.ownerUserId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.endObject()
    }
}
