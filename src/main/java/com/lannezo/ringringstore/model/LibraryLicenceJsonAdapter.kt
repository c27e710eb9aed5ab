/*
 * Reads and writes LibraryLicence JSON: fromJson matches each name to a slot by option index,
 * skips unknown names, and builds the object only after the closing brace is consumed, while
 * toJson emits both strings in a fixed order. Neither field has a default, so both keys must
 * appear.
 */
package com.lannezo.ringringstore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LibraryLicenceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LibraryLicence>() {
    private val options: JsonReader.Options = JsonReader.Options.of("libraryName",
        "libraryLicenceText")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "libraryName")

    override fun fromJson(reader: JsonReader): LibraryLicence {
        var libraryName: String? = null
        var libraryLicenceText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Indexes 0 and 1 follow the order given to Options.of, so reordering that list
            // changes which variable each value lands in.
            when (reader.selectName(options)) {
                0 -> libraryName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'libraryName' was null at ${reader.getPath()}")
                1 -> libraryLicenceText = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'libraryLicenceText' was null at ${reader.getPath()}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.nextName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key throws here, after the whole object is read, e.g. {"libraryName":"a"}
        // fails on libraryLicenceText; a JSON null for either key fails earlier, inside the loop.
        return LibraryLicence(
            libraryName = libraryName ?: throw JsonDataException("Required property 'libraryName' missing at ${reader.getPath()}"),
            libraryLicenceText = libraryLicenceText ?: throw JsonDataException("Required property 'libraryLicenceText' missing at ${reader.getPath()}")
        )
    }

    override fun toJson(writer: JsonWriter, value: LibraryLicence?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("libraryName")
        stringAdapter.toJson(writer, value.libraryName)
        writer.name("libraryLicenceText")
        stringAdapter.toJson(writer, value.libraryLicenceText)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("LibraryLicence").append(')')
    }
}
