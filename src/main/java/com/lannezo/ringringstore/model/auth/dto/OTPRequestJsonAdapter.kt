/*
 * Converts OTPRequest to and from JSON, mapping phone_number and android_app_hash onto its two
 * String properties. Both directions share one String adapter obtained from Moshi. Reading matches
 * keys by index against a prebuilt options table, skips unknown keys, and throws JsonDataException
 * if either key is null or missing.
 */
package com.lannezo.ringringstore.model.auth.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OTPRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OTPRequest>() {
  /**
   * The index order fixes the when branches in fromJson: 0 is phone_number and 1 is
   * android_app_hash.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("phone_number",
      "android_app_hash")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "phoneNumber")

  override fun toString(): String = "GeneratedJsonAdapter(OTPRequest)"

  override fun fromJson(reader: JsonReader): OTPRequest {
    var phoneNumber: String? = null
    var appId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> phoneNumber = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'phoneNumber' was null at ${reader.path}")
        1 -> appId = stringAdapter.fromJson(reader) ?: throw JsonDataException(
            "Non-null value 'app_id' was null at ${reader.path}")
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only after the whole object has been consumed, so the reported
    // path points at the end of the object.
    return OTPRequest(
        phoneNumber = phoneNumber ?: throw JsonDataException(
            "Required property 'phoneNumber' missing at ${reader.path}"),
        app_id = appId ?: throw JsonDataException(
            "Required property 'app_id' missing at ${reader.path}")
    )
  }

  override fun toJson(writer: JsonWriter, value: OTPRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order, and both values must be non-null Strings.
    writer.beginObject()
    writer.name("phone_number")
    stringAdapter.toJson(writer, value.phoneNumber)
    writer.name("android_app_hash")
    stringAdapter.toJson(writer, value.app_id)
    writer.endObject()
  }
}
