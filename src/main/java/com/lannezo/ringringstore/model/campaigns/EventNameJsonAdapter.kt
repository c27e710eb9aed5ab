/*
 * Reads and writes EventName as a JSON object keyed "oid", "name", "categoryOid" and
 * "description", matching keys by their index in the options table. fromJson fills a local per
 * key, skipping unknown keys and rejecting explicit nulls, then copies the found values over a
 * default EventName. toJson always writes all four keys.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class EventNameJsonAdapter(moshi: Moshi) : JsonAdapter<EventName>() {
    /**
     * The index of each name is the branch number in fromJson below, so reordering this list
     * requires reordering the when branches too.
     */
    private val options =
            JsonReader.Options.of("oid", "name", "categoryOid", "description")
    private val intAdapter = moshi.adapter<Int>(
            Int::class.javaPrimitiveType, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(
            String::class.java, emptySet(), "name")

    override fun toString(): String = "GeneratedJsonAdapter(EventName)"

    override fun fromJson(reader: JsonReader): EventName? {
        var id: Int? = null
        var name: String? = null
        var categoryId: Int? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value must be skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected with a JsonDataException. Only a missing key
                // falls back to its default.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}")
                2 -> categoryId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'categoryId' was null at ${reader.path}")
                3 -> description = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'description' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // Missing keys keep EventName's defaults: {"oid": 5} gives id 5, name "", categoryId 0 and
        // description "".
        val default = EventName()
        return default.copy(
                id = id ?: default.id,
                name = name ?: default.name,
                categoryId = categoryId ?: default.categoryId,
                description = description ?: default.description
                                                                  )
    }

    /**
     * A null EventName throws instead of being written as JSON null. Callers wrap this adapter
     * with nullSafe() to write nullable values.
     */
    override fun toJson(writer: JsonWriter, value: EventName?) {
        if (value == null) {
            throw NullPointerException(
                    "value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("categoryOid")
        intAdapter.toJson(writer, value.categoryId)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }
}
