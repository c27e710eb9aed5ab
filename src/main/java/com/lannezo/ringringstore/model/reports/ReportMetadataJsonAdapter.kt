/*
 * Converts a JSON object to and from ReportMetadata with Moshi. fromJson maps each recognised key
 * to a local by its index in the options table and throws on explicit nulls. It then requires
 * from, retailerUserOid and to, while retailerUserDisplayName and timezone fall back to the class
 * defaults. toJson writes all five fields under the same keys.
 */
package com.lannezo.ringringstore.model.reports

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.OffsetDateTime

class ReportMetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReportMetadata>() {
  /**
   * selectName returns indexes in this order: from is 0 and to is 4. Changing the list means
   * renumbering the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("from",
      "retailerUserDisplayName", "retailerUserOid", "timezone", "to")

  /**
   * This single OffsetDateTime adapter reads and writes both from and to.
   */
  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(OffsetDateTime::class.java,
      setOf(), "dateFrom")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, setOf(),
      "retailerName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, setOf(),
      "retailerId")

  /**
   * A null local after the loop means the key was absent, because an explicit JSON null throws in
   * its branch.
   */
  override fun fromJson(reader: JsonReader): ReportMetadata {
    var dateFrom: OffsetDateTime? = null
    var retailerName: String? = null
    var retailerId: Int? = null
    var timezone: String? = null
    var dateTo: OffsetDateTime? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> dateFrom = offsetDateTimeAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'dateFrom' was null at ${reader.path}")
        1 -> retailerName = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'retailerName' was null at ${reader.path}")
        2 -> retailerId = intAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'retailerId' was null at ${reader.path}")
        3 -> timezone = stringAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'timezone' was null at ${reader.path}")
        4 -> dateTo = offsetDateTimeAdapter.fromJson(reader) ?: throw
            JsonDataException("Non-null value 'dateTo' was null at ${reader.path}")
        -1 -> {
          // An unknown key and its whole value are skipped so that parsing continues with the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The three properties without defaults must be present. The first missing one, checked in the
    // order dateFrom, retailerId, dateTo, raises the exception.
    val result = ReportMetadata(
        dateFrom = dateFrom ?: throw JsonDataException("Required property 'dateFrom' missing at ${reader.path}"),
        retailerId = retailerId ?: throw JsonDataException("Required property 'retailerId' missing at ${reader.path}"),
        dateTo = dateTo ?: throw JsonDataException("Required property 'dateTo' missing at ${reader.path}")
    )
    // retailerName and timezone keep their defaults unless their keys appeared. For example, JSON
    // with only from, retailerUserOid and to yields both at the default.
    return result.copy(
        retailerName = retailerName ?: result.retailerName,
        timezone = timezone ?: result.timezone
    )
  }

  /**
   * Throws on null; use nullSafe() to emit JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value: ReportMetadata?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("from")
    offsetDateTimeAdapter.toJson(writer, value.dateFrom)
    writer.name("retailerUserDisplayName")
    stringAdapter.toJson(writer, value.retailerName)
    writer.name("retailerUserOid")
    intAdapter.toJson(writer, value.retailerId)
    writer.name("timezone")
    stringAdapter.toJson(writer, value.timezone)
    writer.name("to")
    offsetDateTimeAdapter.toJson(writer, value.dateTo)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ReportMetadata)"
}
