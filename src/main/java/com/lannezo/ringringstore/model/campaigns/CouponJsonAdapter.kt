/*
 * Converts Coupon objects to and from JSON objects whose keys differ from the property names, such
 * as "oid" for oldId and "discount" for discountValue. Reading matches each key against the
 * options table and stores its value in a local variable. It then copies the locals over a default
 * Coupon, so absent keys keep their defaults. Writing emits all 24 keys with the same names. The
 * per-type adapters are resolved once from the Moshi instance at construction and reused on every
 * call. Two nullable ids use a flag to tell an explicit null from a missing key.
 */
package com.lannezo.ringringstore.model.campaigns

import com.lannezo.ringringstore.moshi.JsonIgnore
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.OffsetDateTime
import java.math.BigDecimal

class CouponJsonAdapter(moshi: Moshi) : JsonAdapter<Coupon>() {
    /**
     * The position of each name in this list is the index selectName returns, so the branches in
     * fromJson depend on this exact order: "discount" is index 7 and lands in discountValue.
     * Inserting a key shifts every later index, so the when branches must be renumbered with it.
     * toJson spells out the same names separately, so they must be kept in step.
     */
    private val options = JsonReader.Options.of("oid", "flightOid", "userOid", "name",
            "description", "longDescription", "shortDescription", "discount", "currencyCode",
            "expiresOn",
            "expiresRelative", "expiresAbsolute", "reimbursementValue", "targetingExpressionOid",
            "userAdFreqCapConstraintOid", "adsGoalOid", "activeFrom", "activeTo", "enabled",
            "redeemableAt",
            "redeemProductOids", "redeemCategoryOids", "displayCategoryOids", "thumbnailUrl")

    /**
     * Looked up with the primitive int type. This one instance serves every non-null Int property
     * (oldId, flightOldId, userOldId, expiresRelative, adsGoalOldId). The name argument only
     * labels the lookup.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "oldId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
            emptySet(), "discountValue")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(OffsetDateTime::class.java,
            emptySet(), "expiresOn")

    /**
     * Uses the boxed Integer type, so a JSON null can pass through. It is used only for the two
     * properties whose value may be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "targetingExpressionOldId")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "enabled")

    /**
     * Built for List<Integer>. One instance is shared by redeemableAt and the three oid lists.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "redeemableAt")

    /**
     * Any JsonQualifier annotation on this field, found by reflection through the field's name,
     * decides which String adapter Moshi returns for thumbnailUrl. The string literal must stay
     * equal to the field's name.
     */
    @JsonIgnore
    private val stringAtJsonIgnoreAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            Types.getFieldJsonQualifierAnnotations(javaClass, "stringAtJsonIgnoreAdapter"),
            "thumbnailUrl")

    override fun toString(): String = "GeneratedJsonAdapter(Coupon)"

    /**
     * Each property starts as a null local. A present key overwrites it, and a repeated key
     * overwrites it again, so the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): Coupon? {
        var oldId: Int?  = null
        var flightOldId: Int?  = null
        var userOldId: Int?  = null
        var name: String? = null
        var description: String? = null
        var longDescription: String? = null
        var shortDescription: String? = null
        var discountValue: BigDecimal? = null
        var currencyCode: String? = null
        var expiresOn: OffsetDateTime? = null
        var expiresRelative: Int? = null
        var expiresAbsolute: OffsetDateTime? = null
        var reimbursementValue: BigDecimal? = null
        var targetingExpressionOldId: Int? = null
        // The flag is needed because null is a valid final value here: it records that the key was
        // seen, even when its value was JSON null.
        var targetingExpressionOldIdSet = false
        var userAdFreqCapConstraintOldId: Int? = null
        var userAdFreqCapConstraintOldIdSet = false
        var adsGoalOldId:Int? = null
        var activeFrom: OffsetDateTime? = null
        var activeTo: OffsetDateTime? = null
        var enabled: Boolean? = null
        var redeemableAt: List<Int>? = null
        var redeemProductOids: List<Int>? = null
        var redeemCategoryOids: List<Int>? = null
        var displayCategoryOids: List<Int>? = null
        var thumbnailUrl: String? = null


        // Fails unless the next token opens an object. The matching endObject below leaves the
        // reader just past that object for any enclosing parser.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume a name it fails to match. Both the name and its
                    // whole value, including nested arrays or objects, must therefore be skipped
                    // before the next hasNext.
                    reader.skipValue()
                }
                // For non-null properties a JSON null is rejected. If the adapter returns null,
                // the elvis throws JsonDataException naming the property and reader.path, instead
                // of letting the default silently replace it.
                0 -> oldId = intAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'oldId' was null at ${reader.path}")
                1 -> flightOldId = intAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'flightOldId' was null at ${reader.path}")
                2 -> userOldId = intAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'userOldId' was null at ${reader.path}")
                3 -> name = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                4 -> description = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'description' was null at ${reader.path}")
                5 -> longDescription = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'longDescription' was null at ${reader.path}")
                6 -> shortDescription = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'shortDescription' was null at ${reader.path}")
                7 -> discountValue = bigDecimalAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'discountValue' was null at ${reader.path}")
                8 -> currencyCode = stringAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'currencyCode' was null at ${reader.path}")
                9 -> expiresOn = offsetDateTimeAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'expiresOn' was null at ${reader.path}")
                10 -> expiresRelative = intAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'expiresRelative' was null at ${reader.path}")
                11 -> expiresAbsolute = offsetDateTimeAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'expiresAbsolute' was null at ${reader.path}")
                12 -> reimbursementValue = bigDecimalAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'reimbursementValue' was null at ${reader.path}")
                // Here null is kept: {"targetingExpressionOid": null} yields null in the result,
                // while omitting the key yields default.targetingExpressionOldId.
                13 -> {
                    targetingExpressionOldId = nullableIntAdapter.fromJson(reader)
                    targetingExpressionOldIdSet = true
                }
                14 -> {
                    userAdFreqCapConstraintOldId = nullableIntAdapter.fromJson(reader)
                    userAdFreqCapConstraintOldIdSet = true
                }
                15 -> adsGoalOldId = intAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'adsGoalOldId' was null at ${reader.path}")
                16 -> activeFrom = offsetDateTimeAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'activeFrom' was null at ${reader.path}")
                17 -> activeTo = offsetDateTimeAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'activeTo' was null at ${reader.path}")
                18 -> enabled = booleanAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'enabled' was null at ${reader.path}")
                19 -> redeemableAt = listOfIntAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'redeemableAt' was null at ${reader.path}")
                20 -> redeemProductOids = listOfIntAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'redeemProductOids' was null at ${reader.path}")
                21 -> redeemCategoryOids = listOfIntAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'redeemCategoryOids' was null at ${reader.path}")
                22 -> displayCategoryOids = listOfIntAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'displayCategoryOids' was null at ${reader.path}")
                // thumbnailUrl is the only property that goes through the field-qualified adapter,
                // both here and in toJson.
                23 -> thumbnailUrl = stringAtJsonIgnoreAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'thumbnailUrl' was null at ${reader.path}")
            }
        }
        reader.endObject()
        // Absent keys fall back to the values of a Coupon built with no arguments. For example,
        // input {"oid": 7} gives a copy of that default with only oldId set to 7.
        val default = Coupon()
        return default.copy(
                oldId = oldId ?: default.oldId,
                flightOldId = flightOldId ?: default.flightOldId,
                userOldId = userOldId ?: default.userOldId,
                name = name ?: default.name,
                description = description ?: default.description,
                longDescription = longDescription ?: default.longDescription,
                shortDescription = shortDescription ?: default.shortDescription,
                discountValue = discountValue ?: default.discountValue,
                currencyCode = currencyCode ?: default.currencyCode,
                expiresOn = expiresOn ?: default.expiresOn,
                expiresRelative = expiresRelative ?: default.expiresRelative,
                expiresAbsolute = expiresAbsolute ?: default.expiresAbsolute,
                reimbursementValue = reimbursementValue ?: default.reimbursementValue,
                targetingExpressionOldId = if (targetingExpressionOldIdSet)
                    targetingExpressionOldId
                else
                    default.targetingExpressionOldId,
                userAdFreqCapConstraintOldId = if (userAdFreqCapConstraintOldIdSet)
                    userAdFreqCapConstraintOldId
                else
                    default.userAdFreqCapConstraintOldId,
                adsGoalOldId = adsGoalOldId ?: default.adsGoalOldId,
                activeFrom = activeFrom ?: default.activeFrom,
                activeTo = activeTo ?: default.activeTo,
                enabled = enabled ?: default.enabled,
                redeemableAt = redeemableAt ?: default.redeemableAt,
                redeemProductOids = redeemProductOids ?: default.redeemProductOids,
                redeemCategoryOids = redeemCategoryOids ?: default.redeemCategoryOids,
                displayCategoryOids = displayCategoryOids ?: default.displayCategoryOids,
                thumbnailUrl = thumbnailUrl ?: default.thumbnailUrl
        )
    }

    /**
     * Writes every property on each call, using the same key names as options, so output read back
     * by fromJson restores the same values. A null Coupon is refused rather than written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value: Coupon?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("oid")
        intAdapter.toJson(writer, value.oldId)
        writer.name("flightOid")
        intAdapter.toJson(writer, value.flightOldId)
        writer.name("userOid")
        intAdapter.toJson(writer, value.userOldId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("longDescription")
        stringAdapter.toJson(writer, value.longDescription)
        writer.name("shortDescription")
        stringAdapter.toJson(writer, value.shortDescription)
        writer.name("discount")
        bigDecimalAdapter.toJson(writer, value.discountValue)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value.currencyCode)
        writer.name("expiresOn")
        offsetDateTimeAdapter.toJson(writer, value.expiresOn)
        writer.name("expiresRelative")
        intAdapter.toJson(writer, value.expiresRelative)
        writer.name("expiresAbsolute")
        offsetDateTimeAdapter.toJson(writer, value.expiresAbsolute)
        writer.name("reimbursementValue")
        bigDecimalAdapter.toJson(writer, value.reimbursementValue)
        writer.name("targetingExpressionOid")
        // A null id reaches the writer as JSON null, which JsonWriter drops along with its name
        // unless serializeNulls is on. Reading such output back then yields the default for that
        // property.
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
        writer.name("redeemableAt")
        listOfIntAdapter.toJson(writer, value.redeemableAt)
        writer.name("redeemProductOids")
        listOfIntAdapter.toJson(writer, value.redeemProductOids)
        writer.name("redeemCategoryOids")
        listOfIntAdapter.toJson(writer, value.redeemCategoryOids)
        writer.name("displayCategoryOids")
        listOfIntAdapter.toJson(writer, value.displayCategoryOids)
        writer.name("thumbnailUrl")
        stringAtJsonIgnoreAdapter.toJson(writer, value.thumbnailUrl)
        writer.endObject()
    }

}
