/*
 * Converts Store values to and from JSON objects by hand. Reading walks the object's names,
 * matches each one against a fixed key table, and decodes known values through three shared
 * primitive adapters. Writing emits all seven keys in a fixed order. fromJson and toJson only
 * forward to readStore and writeStore. The order of the key table decides which when branch a name
 * lands in, and the Store constructor call is positional, so both must stay aligned with the data
 * class.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StoreJsonAdapter(moshi: Moshi) : JsonAdapter<Store>() {
    /**
     * selectName returns a key's position in this list, so oid is 0 and isActive is 6; inserting a
     * key shifts every later branch below.
     */
    private val options = JsonReader.Options.of(
        "oid",
        "ownerUserOid",
        "name",
        "displayName",
        "taxonomyKvpOid",
        "storeTypeOid",
        "isActive",
    )

    /**
     * This one Int adapter serves all four Int properties, not just the id label passed here.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isActive"
    )

    override fun fromJson(reader: JsonReader): Store? = readStore(reader)

    override fun toJson(writer: JsonWriter, store: Store?) = writeStore(writer, store)

    fun readStore(reader: JsonReader): Store {
        // Each local starts as null, so an absent key stays distinguishable from a decoded value
        // until construction turns null into the default.
        var id: Int? = null
        var ownerUserId: Int? = null
        var name: String? = null
        var displayName: String? = null
        var taxonomyKvpId: Int? = null
        var storeTypeId: Int? = null
        var isActive: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it cannot match, so the name and then its
                    // whole value, nested or not, must be skipped before the loop checks hasNext
                    // again.
                    reader.skipValue()
                }

                // A key that is present but holds JSON null fails here with the property name and
                // reader.path; it does not fall back to 0.
                0 ->
                    id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'id' was null at " +
                            reader.path
                    )

                1 ->
                    ownerUserId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'ownerUserId' was null at " +
                            reader.path
                    )

                2 ->
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'name' was null at " +
                            reader.path
                    )

                3 ->
                    displayName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'displayName' was null at " +
                            reader.path
                    )

                4 ->
                    taxonomyKvpId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'taxonomyKvpId' was null at " +
                            reader.path
                    )

                5 ->
                    storeTypeId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'storeTypeId' was null at " +
                            reader.path
                    )

                6 ->
                    isActive = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'isActive' was null at " +
                            reader.path
                    )

                else -> {
                }
            }
        }
        // The object must be closed before returning, so the reader sits on the next token for any
        // enclosing adapter.
        reader.endObject()
        // Example: {"oid":5,"extra":[1]} yields Store(5, 0, "", "", 0, 0, false), because the
        // unknown key is skipped and every missing key takes its default.
        return Store(
            id ?: 0,
            ownerUserId ?: 0,
            name ?: "",
            displayName ?: "",
            taxonomyKvpId ?: 0,
            storeTypeId ?: 0,
            isActive ?: false
        )
    }

    fun writeStore(writer: JsonWriter, value: Store?) {
        // Null is rejected rather than written as JSON null; callers who need null output must use
        // the nullSafe wrapper named in the message.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in " +
                    ".nullSafe() to write nullable values."
            )
        }
        // Every field is written, defaults included, so a Store read from {} writes back all seven
        // keys with 0, "" and false.
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.id)
        writer.name("ownerUserOid")
        intAdapter.toJson(writer, value.ownerUserId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("displayName")
        stringAdapter.toJson(writer, value.displayName)
        writer.name("taxonomyKvpOid")
        intAdapter.toJson(writer, value.taxonomyKvpId)
        writer.name("storeTypeOid")
        intAdapter.toJson(writer, value.storeTypeId)
        writer.name("isActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Store)"
}
