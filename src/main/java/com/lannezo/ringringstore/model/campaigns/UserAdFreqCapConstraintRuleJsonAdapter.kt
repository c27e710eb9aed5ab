/*
 * Maps UserAdFreqCapConstraintRule to and from a JSON object whose six integer keys all go through
 * a single primitive int adapter. fromJson gathers each known key into a nullable local and skips
 * the rest. Afterwards, any key never seen takes the zero default from a fresh instance, and
 * toJson writes all six keys in a fixed order.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserAdFreqCapConstraintRuleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserAdFreqCapConstraintRule>() {

    /**
     * The index of each name is the branch number in fromJson, so inserting or reordering names
     * here must be matched there.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("oid", "userOid", "eventNameOid", "userAdFreqCapConstraintOid", "adCount", "timePeriod")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    override fun fromJson(reader: JsonReader): UserAdFreqCapConstraintRule {
        var id: Int? = null
        var userId: Int? = null
        var eventNameId: Int? = null
        var userAdFreqCapConstraintId: Int? = null
        var adCount: Int? = null
        var timePeriod: Int? = null
        reader.beginObject()
        // If a key repeats, each occurrence overwrites the local, so the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any of the six keys aborts parsing with a
                // JsonDataException naming the field and path.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> userId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'userId' was null at ${reader.path}")
                2 -> eventNameId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'eventNameId' was null at ${reader.path}"
                )

                3 -> userAdFreqCapConstraintId =
                    intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'userAdFreqCapConstraintId' was null at ${reader.path}"
                    )

                4 -> adCount = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'adCount' was null at ${reader.path}")
                5 -> timePeriod = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'timePeriod' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // parsing resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"oid":3,"adCount":2} produces id 3, adCount 2, and zero for userId,
        // eventNameId, userAdFreqCapConstraintId and timePeriod.
        val defaultInstance = UserAdFreqCapConstraintRule()
        // copy is called positionally, so the argument order must match the constructor's property
        // order; since all six are Int, a swap would go unnoticed at compile time.
        return defaultInstance.copy(
            id ?: defaultInstance.id,
            userId ?: defaultInstance.userId,
            eventNameId ?: defaultInstance.eventNameId,
            userAdFreqCapConstraintId ?: defaultInstance.userAdFreqCapConstraintId,
            adCount ?: defaultInstance.adCount,
            timePeriod ?: defaultInstance.timePeriod
        )
    }

    /**
     * A null value throws NullPointerException; wrap the adapter with nullSafe to emit JSON null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value: UserAdFreqCapConstraintRule?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.id)
        writer.name("userOid")
        intAdapter.toJson(writer, value.userId)
        writer.name("eventNameOid")
        intAdapter.toJson(writer, value.eventNameId)
        writer.name("userAdFreqCapConstraintOid")
        intAdapter.toJson(writer, value.userAdFreqCapConstraintId)
        writer.name("adCount")
        intAdapter.toJson(writer, value.adCount)
        writer.name("timePeriod")
        intAdapter.toJson(writer, value.timePeriod)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserAdFreqCapConstraintRule)"
}
