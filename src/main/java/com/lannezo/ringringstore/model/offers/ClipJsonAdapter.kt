/*
 * Reads and writes Clip as JSON through Moshi. fromJson and toJson only delegate to readClip and
 * writeClip. Reading matches each key against a fixed option table by index and gathers values in
 * nullable locals. It then lays those values over a default Clip, so keys that are absent keep
 * Clip's defaults. Writing emits all sixteen keys in one fixed order. The delegate adapters for
 * each value type are fetched once from Moshi at construction and serve both directions.
 */
package com.lannezo.ringringstore.model.offers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.threeten.bp.OffsetDateTime
import java.math.BigDecimal

class ClipJsonAdapter(moshi: Moshi) : JsonAdapter<Clip>() {
    /**
     * The position of a name here is the index that selectName returns, from 0 for oid to 15 for
     * couponThumbnailUrl. Reordering or inserting a name shifts every branch in readClip's when.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "oid", "userOid", "couponOid",
            "status", "favorite", "viewServerEventOid",
            "clippedOn", "expiresOn", "retailerUserOid",
            "redeemableAt", "longDescription", "shortDescription",
            "currencyCode", "discount", "reimbursementValue",
            "couponThumbnailUrl",
        )

    /**
     * One instance serves all five Int fields, even though it is requested under oldId's name.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "oldId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "favorite")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "clippedOn")

    /**
     * The boxed Integer class is used as the type argument because a primitive int cannot
     * parameterize List.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "redeemableAt",
        )

    /**
     * Shared by discount and reimbursementValue.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "discount")

    /**
     * An empty object still yields a complete Clip made only of defaults.
     */
    override fun fromJson(reader: JsonReader): Clip = readClip(reader)

    /**
     * writeClip throws on null, so callers that must write a null Clip need nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Clip?) {
        writeClip(writer, value)
    }

    /**
     * Expects the reader to be positioned at the start of an object, and leaves it just past the
     * matching end of that object.
     */
    fun readClip(reader: JsonReader): Clip {
        // A null local means the key was not seen. If a key appears twice, the last value read
        // wins.
        var oldId: Int? = null
        var userOldId: Int? = null
        var couponOldId: Int? = null
        var status: String? = null
        var favorite: Boolean? = null
        var viewServerEventOldId: Int? = null
        var clippedOn: OffsetDateTime? = null
        var expiresOn: OffsetDateTime? = null
        var retailerOldId: Int? = null
        var redeemableAt: List<Int>? = null
        var longDescription: String? = null
        var shortDescription: String? = null
        var currencyCode: String? = null
        var discount: BigDecimal? = null
        var reimbursementValue: BigDecimal? = null
        var couponThumbnailUrl: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Each index maps to one option name above, and -1 means the key matched none of them.
            when (reader.selectName(options)) {
                // When the delegate returns null, this throws JsonDataException naming the field
                // and the reader path, so a JSON null never reaches the result.
                0 -> oldId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'oldId' was null at ${reader.path}")
                1 -> userOldId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'userOldId' was null at ${reader.path}")
                2 -> couponOldId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'couponOldId' was null at ${reader.path}")
                3 -> status =
                    stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'status' was null at ${reader.path}")
                4 -> favorite = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'favorite' was null at ${reader.path}")
                5 -> viewServerEventOldId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'viewServerEventOldId' was null at ${reader.path}")
                6 -> clippedOn = offsetDateTimeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'clippedOn' was null at ${reader.path}")
                7 -> expiresOn = offsetDateTimeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'expiresOn' was null at ${reader.path}")
                8 -> retailerOldId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'retailerOldId' was null at ${reader.path}")
                9 -> redeemableAt = listOfIntAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'redeemableAt' was null at ${reader.path}")
                10 -> longDescription =
                    stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'longDescription' was null at ${reader.path}")
                11 -> shortDescription =
                    stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shortDescription' was null at ${reader.path}")
                12 -> currencyCode =
                    stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'currencyCode' was null at ${reader.path}")
                13 -> discount = bigDecimalAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'discount' was null at ${reader.path}")
                14 -> reimbursementValue = bigDecimalAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'reimbursementValue' was null at ${reader.path}")
                15 -> couponThumbnailUrl =
                    stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'couponThumbnailUrl' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: selectName does not consume a name it fails to match,
                    // and the value must be consumed so that the next hasNext sees the following
                    // key.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that the caller's reader continues after this object.
        reader.endObject()

        // Keeping the defaults only in Clip avoids repeating them here. For example, a body of
        // only {"status":"redeemed"} yields oldId 0, expiresOn MAX and isRedeemed true.
        val clip = Clip()
        return clip
            .copy(
                oldId = oldId ?: clip.oldId,
                userOldId = userOldId ?: clip.userOldId,
                couponOldId = couponOldId ?: clip.couponOldId,
                status = status ?: clip.status,
                favorite = favorite ?: clip.favorite,
                viewServerEventOldId = viewServerEventOldId ?: clip.viewServerEventOldId,
                clippedOn = clippedOn ?: clip.clippedOn,
                expiresOn = expiresOn ?: clip.expiresOn,
                retailerOldId = retailerOldId ?: clip.retailerOldId,
                redeemableAt = redeemableAt ?: clip.redeemableAt,
                longDescription = longDescription ?: clip.longDescription,
                shortDescription = shortDescription ?: clip.shortDescription,
                currencyCode = currencyCode ?: clip.currencyCode,
                discount = discount ?: clip.discount,
                reimbursementValue = reimbursementValue ?: clip.reimbursementValue,
                couponThumbnailUrl = couponThumbnailUrl ?: clip.couponThumbnailUrl,
            )
    }

    /**
     * Public so that both directions can be called directly without the JsonAdapter entry points.
     */
    fun writeClip(
        writer: JsonWriter,
        clip: Clip?
    ) {
        // Unlike reading, a null value is rejected rather than written as JSON null.
        if (clip == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written even when it holds its default, so a default Clip writes its MIN
        // and MAX timestamps and empty strings.
        writer.beginObject()
        writer.name("oid")
        this.intAdapter.toJson(writer, clip.oldId)
        writer.name("userOid")
        this.intAdapter.toJson(writer, clip.userOldId)
        writer.name("couponOid")
        this.intAdapter.toJson(writer, clip.couponOldId)
        writer.name("status")
        this.stringAdapter.toJson(writer, clip.status)
        writer.name("favorite")
        this.booleanAdapter.toJson(writer, clip.favorite)
        writer.name("viewServerEventOid")
        this.intAdapter.toJson(writer, clip.viewServerEventOldId)
        writer.name("clippedOn")
        this.offsetDateTimeAdapter.toJson(writer, clip.clippedOn)
        writer.name("expiresOn")
        this.offsetDateTimeAdapter.toJson(writer, clip.expiresOn)
        writer.name("retailerUserOid")
        this.intAdapter.toJson(writer, clip.retailerOldId)
        writer.name("redeemableAt")
        this.listOfIntAdapter.toJson(writer, clip.redeemableAt)
        writer.name("longDescription")
        this.stringAdapter.toJson(writer, clip.longDescription)
        writer.name("shortDescription")
        this.stringAdapter.toJson(writer, clip.shortDescription)
        writer.name("currencyCode")
        this.stringAdapter.toJson(writer, clip.currencyCode)
        writer.name("discount")
        this.bigDecimalAdapter.toJson(writer, clip.discount)
        writer.name("reimbursementValue")
        this.bigDecimalAdapter.toJson(writer, clip.reimbursementValue)
        writer.name("couponThumbnailUrl")
        this.stringAdapter.toJson(writer, clip.couponThumbnailUrl)
        writer.endObject()
    }

    /**
     * Returns the fixed label GeneratedJsonAdapter(Clip). The 29 is only an initial capacity and
     * does not limit the length.
     */
    override fun toString(): String {
        return StringBuilder(29).apply {
            append("GeneratedJsonAdapter")
            append('(').append("Clip").append(')')
        }.toString()
    }
}
