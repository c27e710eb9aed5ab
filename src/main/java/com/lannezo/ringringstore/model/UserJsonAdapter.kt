/*
 * Converts User objects to and from JSON with Moshi, mapping wire names such as oid, isInternal,
 * redemptionPinInvariant and isBanned onto the properties id, internal, redemptionPin and banned.
 * fromJson reads each known name into a local, rejects explicit nulls for non-nullable properties
 * and requires subject. It then builds a User from subject alone and copies in only the values the
 * JSON supplied. Flags record which nullable properties appeared, so an explicit null overrides a
 * default while an absent key keeps it. toJson writes all fifteen names in a fixed order.
 */
package com.lannezo.ringringstore.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.OffsetDateTime

class UserJsonAdapter(moshi: Moshi) : JsonAdapter<User>() {
  /**
   * The position of each name is the index selectName returns, so the when branches in fromJson
   * depend on this order; adding or reordering names means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "oid", "shortId", "type", "subject", "displayName", "registeredOn",
      "isInternal", "redemptionPinInvariant", "redemptionPinSecretKey", "isBanned", "email",
      "emailVerified", "phoneNumber", "phoneNumberVerified", "smsProvider")

  /**
   * Each adapter is looked up once, when this adapter is built, and is reused for every field of
   * that kind in both directions.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "shortId")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "displayName")
  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(OffsetDateTime::class.java, emptySet(), "registeredOn")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "internal")

  /**
   * Reads a single JSON object; the reader must be positioned at its opening brace.
   */
  override fun fromJson(reader: JsonReader): User {
    // Every local starts null, meaning not seen. For non-nullable properties null is enough to
    // detect absence, but the four nullable ones also need a Set flag because null is a legal
    // value for them.
    var id: Int? = null
    var shortId: Int? = null
    var type: String? = null
    var subject: String? = null
    var displayName: String? = null
    var registeredOn: OffsetDateTime? = null
    var internal: Boolean? = null
    var redemptionPin: String? = null
    var redemptionPinSecretKey: String? = null
    var banned: Boolean? = null
    var email: String? = null
    var emailVerified: Boolean? = null
    var phoneNumber: String? = null
    var phoneNumberVerified: Boolean? = null
    var smsProvider: String? = null
    var idSet = false
    var displayNameSet = false
    var emailSet = false
    var phoneNumberSet = false

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = this.nullableIntAdapter.fromJson(reader)
          idSet = true
        }
        // Non-nullable properties reject an explicit JSON null, and the message carries the field
        // name and the reader path.
        1 -> shortId = this.intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'shortId' was null at " + reader.path)
        2 -> type = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'type' was null at " + reader.path)
        3 -> subject = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'subject' was null at " + reader.path)
        4 -> {
          displayName = this.nullableStringAdapter.fromJson(reader)
          displayNameSet = true
        }
        5 -> registeredOn = this.offsetDateTimeAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'registeredOn' was null at " + reader.path)
        6 -> internal = this.booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'internal' was null at " + reader.path)
        7 -> redemptionPin = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'redemptionPin' was null at " + reader.path)
        8 -> redemptionPinSecretKey = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'redemptionPinSecretKey' was null at " + reader.path)
        9 -> banned = this.booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'banned' was null at " + reader.path)
        10 -> {
          email = this.nullableStringAdapter.fromJson(reader)
          emailSet = true
        }
        11 -> emailVerified = this.booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'emailVerified' was null at " + reader.path)
        12 -> {
          phoneNumber = this.nullableStringAdapter.fromJson(reader)
          phoneNumberSet = true
        }
        13 -> phoneNumberVerified = this.booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'phoneNumberVerified' was null at " + reader.path)
        14 -> smsProvider = this.stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'smsProvider' was null at " + reader.path)
      }
    }
    reader.endObject()
    // subject has no fallback, so a missing subject fails even when every other field is present.
    // Example: {"subject":"a","email":null} yields a User with subject a, email null, and every
    // other property at its default.
    val result = User(subject = subject ?: throw JsonDataException("Required property 'subject' missing at " + reader.path))
    // Properties absent from the JSON keep the constructor's defaults
    return result.copy(
            id = if (idSet) id else result.id,
            shortId = shortId ?: result.shortId,
            type = type ?: result.type,
            displayName = if (displayNameSet) displayName else result.displayName,
            registeredOn = registeredOn ?: result.registeredOn,
            internal = internal ?: result.internal,
            redemptionPin = redemptionPin ?: result.redemptionPin,
            redemptionPinSecretKey = redemptionPinSecretKey ?: result.redemptionPinSecretKey,
            banned = banned ?: result.banned,
            email = if (emailSet) email else result.email,
            emailVerified = emailVerified ?: result.emailVerified,
            phoneNumber = if (phoneNumberSet) phoneNumber else result.phoneNumber,
            phoneNumberVerified = phoneNumberVerified ?: result.phoneNumberVerified,
            smsProvider = smsProvider ?: result.smsProvider)
  }

  /**
   * Each property is written under the wire name that fromJson maps back to it, in the order of
   * the options list.
   */
  override fun toJson(writer: JsonWriter, value: User?) {
    if (value == null)
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("oid")
    // Nullable values go through the nullable adapters; whether a null appears in the output
    // depends on the writer's null-serialization setting.
    this.nullableIntAdapter.toJson(writer, value.id)
    writer.name("shortId")
    this.intAdapter.toJson(writer, value.shortId)
    writer.name("type")
    this.stringAdapter.toJson(writer, value.type)
    writer.name("subject")
    this.stringAdapter.toJson(writer, value.subject)
    writer.name("displayName")
    this.nullableStringAdapter.toJson(writer, value.displayName)
    writer.name("registeredOn")
    this.offsetDateTimeAdapter.toJson(writer, value.registeredOn)
    writer.name("isInternal")
    this.booleanAdapter.toJson(writer, value.internal)
    writer.name("redemptionPinInvariant")
    this.stringAdapter.toJson(writer, value.redemptionPin)
    writer.name("redemptionPinSecretKey")
    this.stringAdapter.toJson(writer, value.redemptionPinSecretKey)
    writer.name("isBanned")
    this.booleanAdapter.toJson(writer, value.banned)
    writer.name("email")
    this.nullableStringAdapter.toJson(writer, value.email)
    writer.name("emailVerified")
    this.booleanAdapter.toJson(writer, value.emailVerified)
    writer.name("phoneNumber")
    this.nullableStringAdapter.toJson(writer, value.phoneNumber)
    writer.name("phoneNumberVerified")
    this.booleanAdapter.toJson(writer, value.phoneNumberVerified)
    writer.name("smsProvider")
    this.stringAdapter.toJson(writer, value.smsProvider)
    writer.endObject()
  }

  /**
   * Identifies the adapter and the User type when printed.
   */
  override fun toString(): String {
    return "GeneratedJsonAdapter(${"User"})"
  }
}
