/*
 * Reads and writes TargetingExpression as a two-key JSON object. The read method matches oid and
 * userOid by position in a key table, skips every other name along with its value, and rejects
 * explicit nulls. It then defaults absent keys to 0. The write method always emits both keys and
 * throws on a null expression.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TargetingExpressionJsonAdapter(moshi: Moshi) : JsonAdapter<TargetingExpression>() {
    /**
     * Position matters here: oid is branch 0 and userOid is branch 1.
     */
    private val options = JsonReader.Options.of(
        "oid",
        "userOid"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "oldId"
    )

    override fun fromJson(reader: JsonReader): TargetingExpression? = readTargetingExpression(reader)

    override fun toJson(writer: JsonWriter, expression: TargetingExpression?) =
        writeTargetingExpression(writer, expression)

    fun readTargetingExpression(reader: JsonReader): TargetingExpression {
        var id: Int? = null
        var userId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key returns -1 and stays unread, so both skipName and skipValue are
            // needed to move past it.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                // The error uses the property name oldId, not the JSON key, together with the
                // reader path.
                0 ->
                    id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'oldId' was null at " +
                            reader.path
                    )

                1 ->
                    userId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'userOldId' was null at " +
                            reader.path
                    )

                else -> {
                }
            }
        }
        reader.endObject()
        // Example: {"userOid":7} gives TargetingExpression(0, 7).
        return TargetingExpression(
            id ?: 0,
            userId ?: 0
        )
    }

    fun writeTargetingExpression(writer: JsonWriter, expression: TargetingExpression?) {
        if (expression == null) {
            throw NullPointerException(
                "value was null! Wrap in " + ".nullSafe() to write nullable values."
            )
        }
        // Both keys are always written, even when their values are the default 0.
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, expression.oldId)
        writer.name("userOid")
        intAdapter.toJson(writer, expression.userOldId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TargetingExpression)"
}
