/*
 * Reads and writes UserAdFreqCapConstraint as a JSON object with keys oid and userOid, using one
 * shared int adapter for both. Unknown keys are skipped, a key holding JSON null throws
 * JsonDataException, and a missing key leaves that field at zero.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserAdFreqCapConstraintJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserAdFreqCapConstraint>() {

    /**
     * Position 0 maps oid to id and position 1 maps userOid to userId in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oid", "userOid")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")

    override fun fromJson(reader: JsonReader): UserAdFreqCapConstraint {
        var id: Int? = null
        var userId: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> userId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'userId' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val defaultInstance = UserAdFreqCapConstraint()
        // Arguments are positional, so they must stay in constructor order, id then userId; for
        // example {"userOid":7} yields id 0 and userId 7.
        return defaultInstance.copy(
            id ?: defaultInstance.id,
            userId ?: defaultInstance.userId
        )
    }

    /**
     * Both keys are always written, even when zero; a null value throws unless the adapter is
     * wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: UserAdFreqCapConstraint?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.id)
        writer.name("userOid")
        intAdapter.toJson(writer, value.userId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(UserAdFreqCapConstraint)"
}
