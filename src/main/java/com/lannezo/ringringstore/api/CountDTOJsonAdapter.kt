/*
 * Moshi adapter for CountDTO. Reading walks the object's keys, keeps the value of "count" and
 * skips every other key. Writing emits an object with only that key.
 */
package com.lannezo.ringringstore.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CountDTO>() {
    /**
     * Index 0 in selectName's answer refers to this single name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("count")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "count")
    override fun toString(): String = "GeneratedJsonAdapter(CountDTO)"
    override fun fromJson(reader: JsonReader): CountDTO {
        // This stays null until the key is seen, so a missing key can be told apart from a count
        // of 0.
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    count = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'count' was null at ${reader.path}"
                    )
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value keeps the reader aligned for the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If "count" appears more than once, the last value wins.
        return CountDTO(
            count = count ?: throw JsonDataException("Required property 'count' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: CountDTO?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }
}
