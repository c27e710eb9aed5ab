/*
 * Converts Flight objects to and from JSON with Moshi, handing each value type to an adapter taken
 * from the Moshi instance at construction. fromJson gathers each known key into a nullable local,
 * skips unknown keys, and then copies the gathered values onto a default Flight, so absent keys
 * keep the constructor defaults. toJson writes all ten keys in a fixed order. The options list and
 * the when branches in fromJson are matched by position, so a new key must be added to both in the
 * same slot.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.OffsetDateTime

class FlightJsonAdapter(moshi: Moshi) : JsonAdapter<Flight>() {
    /**
     * selectName returns the index of a name in this list, or -1 for any other name, so the order
     * here fixes the branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oid", "userOid",
            "campaignOid", "name", "targetingExpressionOid", "userAdFreqCapConstraintOid",
            "adsGoalOid", "activeFrom", "activeTo", "enabled")

    /**
     * Shared by the four non-null Int properties; the last argument names a property only for
     * Moshi's messages.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "oldId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * Uses the boxed Integer type, so a JSON null is read back as Kotlin null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "targetingExpressionOldId")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
            moshi.adapter(OffsetDateTime::class.java, emptySet(), "activeFrom")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "enabled")

    /**
     * A local that is still null after the loop means its key never appeared, because an explicit
     * JSON null for a non-null property throws instead. If a key appears twice, the later value
     * wins because the local is simply reassigned.
     */
    override fun fromJson(reader: JsonReader): Flight? {
        var oldId: Int? = null
        var userOldId: Int? = null
        var campaignOldId: Int? = null
        var name: String? = null
        var targetingExpressionOldId: Int? = null
        var userAdFreqCapConstraintOldId: Int? = null
        var adsGoalOldId: Int? = null
        var activeFrom: OffsetDateTime? = null
        var activeTo: OffsetDateTime? = null
        var enabled: Boolean? = null
        // Nullable properties cannot use null to mean "absent", so these flags record whether the
        // key was seen, even when its value was null.
        var targetingExpressionOldId_isSet = false
        var userAdFreqCapConstraintOldId_isSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for a non-null property fails the whole parse, with the reader
                // path in the message to locate the bad key.
                0 -> oldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'oldId' was null at ${reader.path}")

                1 -> userOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'userOldId' was null at ${reader.path}")

                2 -> campaignOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'campaignOldId' was null at ${reader.path}")

                3 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}")

                // The value may be null here; the flag makes sure an explicit null overrides the
                // default later.
                4 -> {
                    targetingExpressionOldId = nullableIntAdapter.fromJson(reader)
                    targetingExpressionOldId_isSet = true
                }
                5 -> {
                    userAdFreqCapConstraintOldId = nullableIntAdapter.fromJson(reader)
                    userAdFreqCapConstraintOldId_isSet = true
                }
                6 -> adsGoalOldId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'adsGoalOldId' was null at ${reader.path}")

                7 -> activeFrom = offsetDateTimeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'activeFrom' was null at ${reader.path}")

                8 -> activeTo = offsetDateTimeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'activeTo' was null at ${reader.path}")

                9 -> enabled = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'enabled' was null at ${reader.path}")

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The defaults come from the constructor instead of being copied into this adapter. For
        // example, {"oid":5} gives oldId 5, activeFrom MIN, activeTo MAX and enabled false.
        // Because copy builds a new Flight, activeRange reflects the final dates.
        val result = Flight()
        return result.copy(oldId = oldId ?: result.oldId,
                userOldId = userOldId ?: result.userOldId,
                campaignOldId = campaignOldId ?: result.campaignOldId,
                name = name ?: result.name,
                targetingExpressionOldId = if (targetingExpressionOldId_isSet)
                    targetingExpressionOldId else result.targetingExpressionOldId,
                userAdFreqCapConstraintOldId = if (userAdFreqCapConstraintOldId_isSet)
                    userAdFreqCapConstraintOldId else result.userAdFreqCapConstraintOldId,
                adsGoalOldId = adsGoalOldId ?: result.adsGoalOldId,
                activeFrom = activeFrom ?: result.activeFrom,
                activeTo = activeTo ?: result.activeTo,
                enabled = enabled ?: result.enabled)
    }

    /**
     * A null Flight is rejected instead of written; callers that need null output must wrap the
     * adapter with nullSafe(). Null values of the two nullable Int properties go through
     * nullableIntAdapter.
     */
    override fun toJson(writer: JsonWriter, value: Flight?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.oldId)
        writer.name("userOid")
        intAdapter.toJson(writer, value.userOldId)
        writer.name("campaignOid")
        intAdapter.toJson(writer, value.campaignOldId)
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
        return "GeneratedJsonAdapter(Flight)"
    }
}
