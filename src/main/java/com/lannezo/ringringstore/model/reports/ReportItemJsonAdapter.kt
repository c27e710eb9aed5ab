/*
 * Converts a JSON object to and from ReportItem with Moshi. fromJson looks up each key in a fixed
 * name table and reads its value with a typed sub-adapter. It rejects explicit nulls and skips
 * keys it does not know. It then builds the item with only date required, and any key that was
 * missing keeps the class default. toJson writes all fourteen fields back under the same JSON
 * names, such as advertiserUserOid for advertiserId and discountSum for discount. The four
 * sub-adapters are created once in the constructor and reused on every call.
 */
package com.lannezo.ringringstore.model.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.OffsetDateTime
import java.math.BigDecimal

class ReportItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportItem>() {
  /**
   * selectName returns a key's position in this list: advertiserUserDisplayName is 0 and
   * reimbursementValueSum is 13. Inserting or reordering names means renumbering every branch in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("advertiserUserDisplayName",
      "advertiserUserOid", "campaignName", "campaignOid", "couponDescription", "couponName",
      "couponOid", "date", "flightName", "flightOid", "redeemedClipCount", "currencyCode",
      "discountSum", "reimbursementValueSum")

  /**
   * This one String adapter serves all six string fields, flightOid included.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "advertiserName")

  /**
   * Serves advertiserUserOid, campaignOid, couponOid and redeemedClipCount.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
      "advertiserId")

  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(OffsetDateTime::class.java,
      setOf(), "date")

  private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java,
      setOf(), "discount")

  /**
   * Reads one object and leaves the reader positioned after its closing brace.
   */
  override fun fromJson(reader: JsonReader): ReportItem {
    // Each local stays null until its key is seen. Because explicit nulls throw, null here only
    // ever means the key was absent.
    var advertiserName: String? = null
    var advertiserId: Int? = null
    var campaignName: String? = null
    var campaignId: Int? = null
    var couponDescription: String? = null
    var couponName: String? = null
    var couponId: Int? = null
    var date: OffsetDateTime? = null
    var flightName: String? = null
    var flightId: String? = null
    var redeemedClipCount: Int? = null
    var currencyCode: String? = null
    var discount: BigDecimal? = null
    var reimbursementValue: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that is not in options gives -1.
      when (reader.selectName(options)) {
        // A JSON null throws instead of falling back to the default, so
        // {"advertiserUserDisplayName": null} fails even though an absent key would not.
        0 -> advertiserName = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'advertiserName' was null at ${reader.path}")
        1 -> advertiserId = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'advertiserId' was null at ${reader.path}")
        2 -> campaignName = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'campaignName' was null at ${reader.path}")
        3 -> campaignId = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'campaignId' was null at ${reader.path}")
        4 -> couponDescription = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'couponDescription' was null at ${reader.path}")
        5 -> couponName = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'couponName' was null at ${reader.path}")
        6 -> couponId = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'couponId' was null at ${reader.path}")
        7 -> date = offsetDateTimeAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'date' was null at ${reader.path}")
        8 -> flightName = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'flightName' was null at ${reader.path}")
        // flightOid is read as a string, unlike the other Oid keys, which are ints.
        9 -> flightId = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'flightId' was null at ${reader.path}")
        10 -> redeemedClipCount = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'redeemedClipCount' was null at ${reader.path}")
        11 -> currencyCode = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'currencyCode' was null at ${reader.path}")
        12 -> discount = bigDecimalAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'discount' was null at ${reader.path}")
        13 -> reimbursementValue = bigDecimalAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'reimbursementValue' was null at ${reader.path}")
        -1 -> {
          // With -1 the name has not been consumed. Both skips are needed so that hasNext and the
          // next selectName start at the following key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor is called with date alone, so every other property starts at its declared
    // default. A missing date throws with the reader's path.
    val result = ReportItem(
        date = date ?: throw JsonDataException("Required property 'date' missing at ${reader.path}")
    )
    // The copy swaps in each parsed value where a key was present. For example, JSON holding only
    // date and "discountSum": 1.50 yields discount 1.50 with all other fields at their defaults.
    return result.copy(
        advertiserName = advertiserName ?: result.advertiserName,
        advertiserId = advertiserId ?: result.advertiserId,
        campaignName = campaignName ?: result.campaignName,
        campaignId = campaignId ?: result.campaignId,
        couponDescription = couponDescription ?: result.couponDescription,
        couponName = couponName ?: result.couponName,
        couponId = couponId ?: result.couponId,
        flightName = flightName ?: result.flightName,
        flightId = flightId ?: result.flightId,
        redeemedClipCount = redeemedClipCount ?: result.redeemedClipCount,
        currencyCode = currencyCode ?: result.currencyCode,
        discount = discount ?: result.discount,
        reimbursementValue = reimbursementValue ?: result.reimbursementValue
    )
  }

  /**
   * A null value throws; nullSafe() wraps this adapter to write JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value: ReportItem?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written on each call, in option order, so the output reads back through
    // fromJson.
    writer.beginObject()
    writer.name("advertiserUserDisplayName")
    stringAdapter.toJson(writer, value.advertiserName)
    writer.name("advertiserUserOid")
    intAdapter.toJson(writer, value.advertiserId)
    writer.name("campaignName")
    stringAdapter.toJson(writer, value.campaignName)
    writer.name("campaignOid")
    intAdapter.toJson(writer, value.campaignId)
    writer.name("couponDescription")
    stringAdapter.toJson(writer, value.couponDescription)
    writer.name("couponName")
    stringAdapter.toJson(writer, value.couponName)
    writer.name("couponOid")
    intAdapter.toJson(writer, value.couponId)
    writer.name("date")
    offsetDateTimeAdapter.toJson(writer, value.date)
    writer.name("flightName")
    stringAdapter.toJson(writer, value.flightName)
    writer.name("flightOid")
    stringAdapter.toJson(writer, value.flightId)
    writer.name("redeemedClipCount")
    intAdapter.toJson(writer, value.redeemedClipCount)
    writer.name("currencyCode")
    stringAdapter.toJson(writer, value.currencyCode)
    writer.name("discountSum")
    bigDecimalAdapter.toJson(writer, value.discount)
    writer.name("reimbursementValueSum")
    bigDecimalAdapter.toJson(writer, value.reimbursementValue)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReportItem)"
}
