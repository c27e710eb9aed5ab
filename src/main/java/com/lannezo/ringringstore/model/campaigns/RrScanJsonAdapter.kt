/*
 * Converts RrScan to and from JSON using a streaming reader and writer. fromJson matches keys
 * against options, stores their values in local nullable variables and builds RrScan after the
 * object ends; every missing key falls back to a default. toJson writes all seven keys in a fixed
 * order. Non-null fields use the int and string adapters, while viewServerEventOid has its own
 * nullable adapter and a flag that records whether the key was seen.
 */
package com.lannezo.ringringstore.model.campaigns

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RrScanJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RrScan>() {
    /**
     * selectName returns a position in this list, which must line up with the branch numbers 0 to
     * 6 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oid", "rrCode", "resourceName",
        "resourceOid", "viewServerEventOid", "placementOid", "taxonomyKvpOid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "oldId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "rrCode")

    /**
     * Built for the boxed Int type, so null is accepted for viewServerEventOldId instead of being
     * an error.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "viewServerEventOldId")

    override fun toString(): String = "GeneratedJsonAdapter(RrScan)"

    /**
     * Non-null keys given as null throw; for example, {"rrCode":null} fails. A repeated key keeps
     * its last value.
     */
    override fun fromJson(reader: JsonReader): RrScan {
        var oldId: Int? = null
        var rrCode: String? = null
        var resourceName: String? = null
        var resourceOldId: Int? = null
        var viewServerEventOldId: Int? = null
        // Tracks whether the nullable field appeared, since null is a valid value for it.
        var viewServerEventOldIdSet = false
        var placementOldId: Int? = null
        var taxonomyKvpOid: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    oldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'oldId' was null at ${reader.path}")
                1 ->
                    rrCode = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'rrCode' was null at ${reader.path}")
                2 ->
                    resourceName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'resourceName' was null at ${reader.path}")
                3 ->
                    resourceOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'resourceOldId' was null at ${reader.path}")
                4 -> {
                    // There is no null check here: {"viewServerEventOid":null} stores null, and
                    // {"viewServerEventOid":7} stores 7.
                    viewServerEventOldId = nullableIntAdapter.fromJson(reader)
                    viewServerEventOldIdSet = true
                }
                5 ->
                    placementOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'placementOldId' was null at ${reader.path}")
                6 ->
                    taxonomyKvpOid = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'taxonomyKvpOid' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // viewServerEventOldId uses the flag instead of ?: 0, because ?: would turn an explicit
        // null into 0. With the flag, {} gives 0 and {"viewServerEventOid":null} gives null. The
        // other fields default as in the RrScan constructor.
        return RrScan(
                oldId = oldId ?: 0,
                rrCode = rrCode ?: String.emptyString(),
                resourceName = resourceName ?: String.emptyString(),
                resourceOldId = resourceOldId ?: 0,
                viewServerEventOldId = if (viewServerEventOldIdSet) viewServerEventOldId else 0,
                placementOldId = placementOldId ?: 0,
                taxonomyKvpOid = taxonomyKvpOid ?: 0
            )
    }

    override fun toJson(writer: JsonWriter, value: RrScan?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.oldId)
        writer.name("rrCode")
        stringAdapter.toJson(writer, value.rrCode)
        writer.name("resourceName")
        stringAdapter.toJson(writer, value.resourceName)
        writer.name("resourceOid")
        intAdapter.toJson(writer, value.resourceOldId)
        writer.name("viewServerEventOid")
        // Unlike the other fields, this one may hand null to its adapter, which is why it uses the
        // nullable one.
        nullableIntAdapter.toJson(writer, value.viewServerEventOldId)
        writer.name("placementOid")
        intAdapter.toJson(writer, value.placementOldId)
        writer.name("taxonomyKvpOid")
        intAdapter.toJson(writer, value.taxonomyKvpOid)
        writer.endObject()
    }
}
