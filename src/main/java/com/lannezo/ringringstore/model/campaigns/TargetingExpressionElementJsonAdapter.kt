/*
 * Reads and writes TargetingExpressionElement as a flat JSON object of five ints and one boolean.
 * readTargetingExpressionElement matches names against a key table and fills nullable locals
 * through two shared primitive adapters. It then builds the element positionally and defaults any
 * key that never appeared. writeTargetingExpressionElement always emits all six keys in table
 * order. The public fromJson and toJson overrides only delegate, so changes belong in the two
 * named methods.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TargetingExpressionElementJsonAdapter(moshi: Moshi) : JsonAdapter<TargetingExpressionElement>() {
    /**
     * The when branches below rely on these positions: oid is 0, clause is 4 and isNegative is 5.
     */
    private val options = JsonReader.Options.of(
        "oid",
        "userOid",
        "targetingExpressionOid",
        "taxonomyKvpOid",
        "clause",
        "isNegative"
    )

    /**
     * One adapter decodes all five Int properties; the oldId label does not limit it to that
     * field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "oldId"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isNegative"
    )

    override fun fromJson(reader: JsonReader): TargetingExpressionElement? = readTargetingExpressionElement(reader)

    override fun toJson(writer: JsonWriter, element: TargetingExpressionElement?) =
        writeTargetingExpressionElement(
            writer,
            element
        )

    fun readTargetingExpressionElement(reader: JsonReader): TargetingExpressionElement {
        // The locals use shorter names than the properties, but the error messages below cite the
        // property names, such as oldId.
        var id: Int? = null
        var userId: Int? = null
        var targetingExpressionId: Int? = null
        var taxonomyKvpId: Int? = null
        var clause: Int? = null
        var isNegative: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // An unmatched name is left unconsumed by selectName, so it is skipped first,
                    // then its value including any nested content.
                    reader.skipValue()
                }

                // An explicit JSON null is an error rather than a default, reported with
                // reader.path to locate the bad entry.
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

                2 ->
                    targetingExpressionId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'targetingExpressionOldId' was null at " +
                            reader.path
                    )

                3 ->
                    taxonomyKvpId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'taxonomyKvpOldId' was null at " +
                            reader.path
                    )

                4 ->
                    clause = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value " +
                            "'clause' was null at " +
                            reader.path
                    )

                5 -> isNegative = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value " +
                        "'isNegative' was null at " +
                        reader.path
                )

                else -> {
                }
            }
        }
        reader.endObject()
        // Example: {"clause":2,"isNegative":true} gives TargetingExpressionElement(0, 0, 0, 0, 2,
        // true); the argument order must match the constructor.
        return TargetingExpressionElement(
            id ?: 0,
            userId ?: 0,
            targetingExpressionId ?: 0,
            taxonomyKvpId ?: 0,
            clause ?: 0,
            isNegative ?: false
        )
    }

    fun writeTargetingExpressionElement(writer: JsonWriter, element: TargetingExpressionElement?) {
        // A null element throws instead of producing JSON null; the nullSafe wrapper is the way to
        // allow it.
        if (element == null) {
            throw NullPointerException(
                "value was null! Wrap in " + ".nullSafe() to write nullable values."
            )
        }
        // Defaults are written like any other value, so a round trip always produces all six keys.
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, element.oldId)
        writer.name("userOid")
        intAdapter.toJson(writer, element.userOldId)
        writer.name("targetingExpressionOid")
        intAdapter.toJson(writer, element.targetingExpressionOldId)
        writer.name("taxonomyKvpOid")
        intAdapter.toJson(writer, element.taxonomyKvpOldId)
        writer.name("clause")
        intAdapter.toJson(writer, element.clause)
        writer.name("isNegative")
        booleanAdapter.toJson(writer, element.isNegative)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TargetingExpressionElement)"
}
