/*
 * Converts TokenInfo to and from a JSON object with twelve keys, using sub-adapters obtained from
 * the Moshi instance passed in. fromJson reads keys in any order and builds TokenInfo from active
 * alone. It then copies in only the keys that were present, so absent ones keep the constructor's
 * values. For the four nullable string keys, it tracks presence separately so that an explicit
 * null can be told apart from an absent key. toJson writes every key in a fixed order.
 */
package com.lannezo.ringringstore.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.OffsetDateTime
import kotlin.collections.emptySet

class TokenInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TokenInfo>() {

    /**
     * Each name's position is the index selectName returns for the branches in fromJson. exp maps
     * to expiresInSeconds and sub maps to subject.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "active", "banned", "verified", "email", "email_verified", "phone_number",
        "phone_number_verified", "scope", "username", "exp", "sub", "acquired_on"
    )

    /**
     * This one Boolean adapter reads and writes all five boolean keys.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), TokenInfo::active.name)

    /**
     * This adapter is shared by email, phone_number, scope and username, the keys that may hold
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), TokenInfo::email.name)

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), TokenInfo::expiresInSeconds.name)

    /**
     * A separate non-null String adapter is used only for sub.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), TokenInfo::subject.name)

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), TokenInfo::acquiredOn.name)

    /**
     * Each local starts null, meaning that key was not seen. If a key repeats, its later value
     * wins.
     */
    override fun fromJson(reader: JsonReader): TokenInfo {
        var active: Boolean? = null
        var banned: Boolean? = null
        var verified: Boolean? = null
        var email: String? = null
        // The Set flags record that a nullable key was present even when its value was null. For
        // example, {"active":true,"email":null} sets emailSet and yields email = null whatever the
        // constructor's value is.
        var emailSet = false
        var emailVerified: Boolean? = null
        var phoneNumber: String? = null
        var phoneNumberSet = false
        var phoneNumberVerified: Boolean? = null
        var scope: String? = null
        var scopeSet = false
        var username: String? = null
        var usernameSet = false
        var expiresInSeconds: Long? = null
        var subject: String? = null
        var acquiredOn: OffsetDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The boolean keys, exp, sub and acquired_on throw on an explicit JSON null
                // instead of storing it.
                0 -> active = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'active' was null at ${reader.path}")
                1 -> banned = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'banned' was null at ${reader.path}")
                2 -> verified = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'verified' was null at ${reader.path}")
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    emailSet = true
                }
                4 -> emailVerified = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'emailVerified' was null at ${reader.path}")
                5 -> {
                    phoneNumber = nullableStringAdapter.fromJson(reader)
                    phoneNumberSet = true
                }
                6 -> phoneNumberVerified = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'phoneNumberVerified' was null at ${reader.path}")
                7 -> {
                    scope = nullableStringAdapter.fromJson(reader)
                    scopeSet = true
                }
                8 -> {
                    username = nullableStringAdapter.fromJson(reader)
                    usernameSet = true
                }
                9 -> expiresInSeconds = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'expiresInSeconds' was null at ${reader.path}")
                10 -> subject = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'subject' was null at ${reader.path}")
                11 -> acquiredOn = offsetDateTimeAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'acquiredOn' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value keeps the reader aligned for the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // active is the only required key, and an object without it throws. For example,
        // {"active":false} gives TokenInfo(active = false) with every other field at its
        // constructor value.
        val result = TokenInfo(active = active
            ?: throw JsonDataException("Required property 'active' missing at ${reader.path}"))
        // Absent keys keep the constructor's defaults; an explicit null is kept for nullable ones
        return result.copy(
            banned = banned ?: result.banned,
            verified = verified ?: result.verified,
            email = if (emailSet) email else result.email,
            emailVerified = emailVerified ?: result.emailVerified,
            phoneNumber = if (phoneNumberSet) phoneNumber else result.phoneNumber,
            phoneNumberVerified = phoneNumberVerified ?: result.phoneNumberVerified,
            scope = if (scopeSet) scope else result.scope,
            username = if (usernameSet) username else result.username,
            expiresInSeconds = expiresInSeconds ?: result.expiresInSeconds,
            subject = subject ?: result.subject,
            acquiredOn = acquiredOn ?: result.acquiredOn)
    }

    /**
     * Writing null throws unless this adapter is wrapped with nullSafe(). Otherwise all twelve
     * keys are written, nullable ones included.
     */
    override fun toJson(writer: JsonWriter, value: TokenInfo?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("active")
        booleanAdapter.toJson(writer, value.active)
        writer.name("banned")
        booleanAdapter.toJson(writer, value.banned)
        writer.name("verified")
        booleanAdapter.toJson(writer, value.verified)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("email_verified")
        booleanAdapter.toJson(writer, value.emailVerified)
        writer.name("phone_number")
        nullableStringAdapter.toJson(writer, value.phoneNumber)
        writer.name("phone_number_verified")
        booleanAdapter.toJson(writer, value.phoneNumberVerified)
        writer.name("scope")
        nullableStringAdapter.toJson(writer, value.scope)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("exp")
        longAdapter.toJson(writer, value.expiresInSeconds)
        writer.name("sub")
        stringAdapter.toJson(writer, value.subject)
        writer.name("acquired_on")
        offsetDateTimeAdapter.toJson(writer, value.acquiredOn)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TokenInfo)"
}
