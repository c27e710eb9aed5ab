/*
 * Converts TaxonomyKvp to and from JSON objects keyed oid, taxonomyOid, name and description.
 * Reading collects each known key into a nullable local, skips unknown keys, then fills absent
 * fields from a default instance. Writing always emits all four keys.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TaxonomyKvpJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TaxonomyKvp>() {

    /**
     * The index of each name picks the branch in fromJson: oid is 0, taxonomyOid 1, name 2 and
     * description 3, and selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oid", "taxonomyOid", "name", "description")

    /**
     * One primitive int adapter serves both integer fields, and one String adapter serves both
     * text fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "oldId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): TaxonomyKvp {
        var oldId: Int? = null
        var taxonomyOldId: Int? = null
        var name: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with JSON null is rejected rather than defaulted, while a missing
                // key falls back to the default below.
                0 -> oldId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'oldId' was null at ${reader.path}")
                1 -> taxonomyOldId =
                    intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'taxonomyOldId' was null at ${reader.path}")

                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                3 -> description =
                    stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'description' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"oid":5,"extra":true} this yields oldId 5, taxonomyOldId 0, and an empty name
        // and description.
        val defaultInstance = TaxonomyKvp()
        return defaultInstance.copy(
            oldId = oldId ?: defaultInstance.oldId,
            taxonomyOldId = taxonomyOldId ?: defaultInstance.taxonomyOldId,
            name = name ?: defaultInstance.name,
            description = description ?: defaultInstance.description
        )
    }

    override fun toJson(writer: JsonWriter, value: TaxonomyKvp?) {
        // Null values are refused here; callers must wrap the adapter with nullSafe to write JSON
        // null.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.oldId)
        writer.name("taxonomyOid")
        intAdapter.toJson(writer, value.taxonomyOldId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TaxonomyKvp)"
}
