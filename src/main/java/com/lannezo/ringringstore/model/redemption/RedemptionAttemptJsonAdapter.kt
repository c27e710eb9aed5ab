/*
 * Converts RedemptionAttempt to and from JSON by hand, using the same key names as the class's
 * @Json annotations. fromJson matches each key against options by index and reads its value with a
 * delegate adapter for that type. It then fills in defaults for keys that never appeared. toJson
 * writes all thirteen keys in a fixed order. The non-null fields reject an explicit JSON null,
 * while the nullable clip slots and consumerName keep it, and a flag for each nullable field tells
 * an explicit null apart from a missing key.
 */
package com.lannezo.ringringstore.model.redemption

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RedemptionAttemptJsonAdapter(moshi: Moshi) : JsonAdapter<RedemptionAttempt>() {

    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it. Inserting or reordering a name must be mirrored there.
     */
    private val options = JsonReader.Options.of(
        "id", "oid", "retailerUserOid", "blob", "clipOid0", "clipOid1",
        "clipOid2", "clipOid3", "clipOid4", "clipOid5", "clipOid6", "clipOid7",
        "consumerName"
    )

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "oldId")

    /**
     * The element type is given as the boxed Integer, since a List cannot hold primitive ints.
     */
    private val listOfIntAdapter =
        moshi.adapter<List<Int>>(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
            "redemptionBlob"
        )

    /**
     * Requested with the boxed Integer type so that a JSON null is read as null instead of being
     * rejected, which the nullable clip slots rely on.
     */
    private val nullableIntAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "clipOldId1")

    private val nullableStringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "consumerName")

    override fun toString(): String = "GeneratedJsonAdapter(RedemptionAttempt)"

    override fun fromJson(reader: JsonReader): RedemptionAttempt? {
        // Every local starts as null. After the loop, a null non-null field means its key was
        // absent, because an explicit null throws. A null nullable field means absent or
        // explicitly null, which the flags below tell apart.
        var id: String? = null
        var oldId: Int? = null
        var retailerOldId: Int? = null
        var redemptionBlob: List<Int>? = null
        var clipOldId0: Int? = null
        var clipOldId1: Int? = null
        var clipOldId2: Int? = null
        var clipOldId3: Int? = null
        var clipOldId4: Int? = null
        var clipOldId5: Int? = null
        var clipOldId6: Int? = null
        var clipOldId7: Int? = null
        var consumerName: String? = null

        // Whether each nullable field was present in the JSON
        var isClipOldId1: Boolean = false
        var isClipOldId2: Boolean = false
        var isClipOldId3: Boolean = false
        var isClipOldId4: Boolean = false
        var isClipOldId5: Boolean = false
        var isClipOldId6: Boolean = false
        var isClipOldId7: Boolean = false
        var isConsumerName: Boolean = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice in the object is simply read again, so its last occurrence
            // wins.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for a non-null field fails the whole parse and names the
                    // JSON path. Leaving the key out instead falls back to a default below.
                    id = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}"
                    )
                }
                1 -> {
                    oldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'oldId' was null at ${reader.path}"
                    )
                }
                2 -> {
                    retailerOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'retailerOldId' was null at ${reader.path}"
                    )
                }
                3 -> {
                    redemptionBlob = listOfIntAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'redemptionBlob' was null at ${reader.path}"
                    )
                }
                4 -> {
                    clipOldId0 = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'clipOldId0' was null at ${reader.path}"
                    )
                }
                5 -> {
                    // A JSON null is kept as null here. The flag records that the key was seen, so
                    // the default of 0 is not applied later.
                    clipOldId1 = nullableIntAdapter.fromJson(reader)
                    isClipOldId1 = true
                }
                6 -> {
                    clipOldId2 = nullableIntAdapter.fromJson(reader)
                    isClipOldId2 = true
                }
                7 -> {
                    clipOldId3 = nullableIntAdapter.fromJson(reader)
                    isClipOldId3 = true
                }
                8 -> {
                    clipOldId4 = nullableIntAdapter.fromJson(reader)
                    isClipOldId4 = true
                }
                9 -> {
                    clipOldId5 = nullableIntAdapter.fromJson(reader)
                    isClipOldId5 = true
                }
                10 -> {
                    clipOldId6 = nullableIntAdapter.fromJson(reader)
                    isClipOldId6 = true
                }
                11 -> {
                    clipOldId7 = nullableIntAdapter.fromJson(reader)
                    isClipOldId7 = true
                }
                12 -> {
                    consumerName = nullableStringAdapter.fromJson(reader)
                    isConsumerName = true
                }
                -1 -> {
                    // Keys not listed in options are consumed along with their values, so extra
                    // fields are ignored instead of breaking the parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Starts from the all-default instance and overrides every field, so the fallbacks chosen
        // here, such as a blob of 17 zeros, must agree with the constructor's own defaults. For
        // example, {"oid":4,"clipOid1":null} yields an empty id, oldId 4, clipOldId1 null and
        // clipOldId2 0.
        return RedemptionAttempt().copy(
            id = id ?: String.emptyString(),
            oldId = oldId ?: 0,
            retailerOldId = retailerOldId ?: 0,
            redemptionBlob = redemptionBlob ?: List(17) { 0 },
            clipOldId0 = clipOldId0 ?: 0,
            clipOldId1 = if (isClipOldId1) clipOldId1 else 0,
            clipOldId2 = if (isClipOldId2) clipOldId2 else 0,
            clipOldId3 = if (isClipOldId3) clipOldId3 else 0,
            clipOldId4 = if (isClipOldId4) clipOldId4 else 0,
            clipOldId5 = if (isClipOldId5) clipOldId5 else 0,
            clipOldId6 = if (isClipOldId6) clipOldId6 else 0,
            clipOldId7 = if (isClipOldId7) clipOldId7 else 0,
            consumerName = if (isConsumerName) consumerName else String.emptyString()
        )
    }

    /**
     * Throws instead of writing a JSON null for the whole object. Every other call writes all
     * thirteen keys in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: RedemptionAttempt?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("oid")
        intAdapter.toJson(writer, value.oldId)
        writer.name("retailerUserOid")
        intAdapter.toJson(writer, value.retailerOldId)
        writer.name("blob")
        listOfIntAdapter.toJson(writer, value.redemptionBlob)
        writer.name("clipOid0")
        intAdapter.toJson(writer, value.clipOldId0)
        writer.name("clipOid1")
        // Whether a null slot is written as a null value or its key is dropped depends on the
        // writer's serializeNulls setting. When the key is dropped, reading it back yields 0
        // rather than null, because the presence flag stays false.
        nullableIntAdapter.toJson(writer, value.clipOldId1)
        writer.name("clipOid2")
        nullableIntAdapter.toJson(writer, value.clipOldId2)
        writer.name("clipOid3")
        nullableIntAdapter.toJson(writer, value.clipOldId3)
        writer.name("clipOid4")
        nullableIntAdapter.toJson(writer, value.clipOldId4)
        writer.name("clipOid5")
        nullableIntAdapter.toJson(writer, value.clipOldId5)
        writer.name("clipOid6")
        nullableIntAdapter.toJson(writer, value.clipOldId6)
        writer.name("clipOid7")
        nullableIntAdapter.toJson(writer, value.clipOldId7)
        // consumerName follows the same rule, so a dropped null name reads back as an empty
        // string.
        writer.name("consumerName")
        nullableStringAdapter.toJson(writer, value.consumerName)
        writer.endObject()
    }
}
