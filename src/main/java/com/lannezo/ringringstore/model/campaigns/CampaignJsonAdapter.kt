/*
 * Converts Campaign objects to and from JSON objects with Moshi, mapping the keys "oid",
 * "userOid", "targetingExpressionOid" and so on to the Campaign properties named with oldId.
 * Reading walks the object once, matching each key by index against a fixed option list and
 * handing each value to a per-type adapter built once from the Moshi instance. Writing emits the
 * same nine keys in a fixed order, using the names reading accepts. Absent keys keep the values of
 * a default Campaign(), while a null for a non-nullable field is an error.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.OffsetDateTime

class CampaignJsonAdapter(moshi: Moshi) : JsonAdapter<Campaign>() {
    /**
     * Order matters: selectName returns the index of the matched key, and the when branches in
     * readCampaign use 0 to 8 in this same order, so inserting or reordering a name here shifts
     * every branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "oid", "userOid", "name", "targetingExpressionOid", "userAdFreqCapConstraintOid", "adsGoalOid",
            "activeFrom", "activeTo", "enabled")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "oldId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * Built from the boxed Integer type so it can read and write JSON null, unlike intAdapter,
     * which is built from the primitive type.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "targetingExpressionOldId")
    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(OffsetDateTime::class.java, emptySet(), "activeFrom")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "enabled")
    override fun fromJson(reader: JsonReader): Campaign? {
        return readCampaign(reader)
    }

    fun readCampaign(reader: JsonReader): Campaign {
        var oldId: Int? = null
        var userOldId: Int? = null
        var name: String? = null
        var targetingExpressionOldId: Int? = null
        // These flags tell an explicit JSON null apart from a missing key: with
        // {"targetingExpressionOid": null} the result gets null, but with the key absent it keeps
        // the default Campaign value.
        var targetingExpressionOldIdSet = false
        var userAdFreqCapConstraintOldId: Int? = null
        var userAdFreqCapConstraintOldIdSet = false

        var adsGoalOldId: Int? = null
        var activeFrom: OffsetDateTime? = null
        var activeTo: OffsetDateTime? = null
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, so its last value wins.
            when (reader.selectName(options)) {
                0 -> oldId = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'oldId' was null at ${reader.path}")
                1 -> userOldId = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'userOldId' was null at ${reader.path}")
                2 -> name = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                3 -> {
                    targetingExpressionOldId = nullableIntAdapter.fromJson(reader)
                    targetingExpressionOldIdSet = true
                }
                4 -> {
                    userAdFreqCapConstraintOldId = nullableIntAdapter.fromJson(reader)
                    userAdFreqCapConstraintOldIdSet = true
                }
                5 -> adsGoalOldId = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'adsGoalOldId' was null at ${reader.path}")
                6 -> activeFrom = offsetDateTimeAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'activeFrom' was null at ${reader.path}")
                7 -> activeTo = offsetDateTimeAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'activeTo' was null at ${reader.path}")
                8 -> enabled = booleanAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'enabled' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Must follow the loop: it consumes the closing brace, leaving the reader after this
        // object for any enclosing parse.
        reader.endObject()

        val campaign = Campaign()
        // A missing required key raises no error; each one falls back to the matching property of
        // a no-argument Campaign(), so every Campaign parameter needs a default.
        return campaign.copy(
                oldId = oldId ?: campaign.oldId,
                userOldId = userOldId ?: campaign.userOldId,
                name = name ?: campaign.name,
                targetingExpressionOldId = if (targetingExpressionOldIdSet) targetingExpressionOldId else campaign.targetingExpressionOldId,
                userAdFreqCapConstraintOldId = if (userAdFreqCapConstraintOldIdSet) userAdFreqCapConstraintOldId else campaign.userAdFreqCapConstraintOldId,
                adsGoalOldId = adsGoalOldId ?: campaign.adsGoalOldId,
                activeFrom = activeFrom ?: campaign.activeFrom,
                activeTo = activeTo ?: campaign.activeTo,
                enabled = enabled ?: campaign.enabled
        )
    }

    override fun toJson(writer: JsonWriter, value: Campaign?) {
        return writeCampaign(writer, value)
    }

    /**
     * Always writes all nine keys, in the order of options. The two nullable ids go through
     * nullableIntAdapter, so a null value is handed to the writer as null instead of failing.
     */
    fun writeCampaign(writer: JsonWriter, value: Campaign?) {
        if (value == null) {
            // readCampaign never returns null, but a null Campaign is rejected here; wrapping this
            // adapter with nullSafe() handles nulls before this point is reached.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.oldId)
        writer.name("userOid")
        intAdapter.toJson(writer, value.userOldId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("targetingExpressionOid")
        nullableIntAdapter.toJson(writer, value.targetingExpressionOldId)
        writer.name("userAdFreqCapConstraintOid")
        nullableIntAdapter.toJson(writer, value.userAdFreqCapConstraintOldId)
        writer.name("adsGoalOid")
        intAdapter.toJson(writer, value.adsGoalOldId)
        writer.name("activeFrom")
        offsetDateTimeAdapter.toJson(writer, value.activeFrom)
        writer.name("activeTo")
        offsetDateTimeAdapter.toJson(writer, value.activeTo)
        writer.name("enabled")
        booleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Campaign)"
    }
}
