/*
 * Converts ApiError to and from JSON by hand: fromJson matches each name in the object against a
 * fixed option table, collects both strings, then builds the result, while toJson always writes
 * both fields in a fixed order. One string adapter serves both fields.
 */
package com.lannezo.ringringstore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ApiErrorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ApiError>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error", "description")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "error")

    override fun fromJson(reader: JsonReader): ApiError {
        var error: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matched name in options, so 0 and 1 must stay in
            // step with the order passed to Options.of; -1 means a name outside the table, e.g.
            // {"error":"e","extra":1} skips extra.
            when (reader.selectName(options)) {
                0 -> error = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'error' was null at ${reader.getPath()}")
                1 -> description = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'description' was null at ${reader.getPath()}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.nextName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Build with the default description first, then apply the parsed one if present.
        var result = ApiError(
            error = error ?: throw JsonDataException("Required property 'error' missing at ${reader.getPath()}"))
        // A missing description keeps the constructor default, so {"error":"e"} yields an empty
        // description, while an explicit JSON null for description has already thrown inside the
        // loop.
        result = result.copy(
            description = description ?: result.description)
        return result
    }

    override fun toJson(writer: JsonWriter, value: ApiError?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ApiError").append(')')
    }
}
