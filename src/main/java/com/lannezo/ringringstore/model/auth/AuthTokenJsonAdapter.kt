/*
 * Converts AuthToken to and from a JSON object with snake_case keys, using sub-adapters obtained
 * from the Moshi instance passed in. fromJson reads keys in any order into nullable locals, then
 * builds the token and fails if a required key is missing. toJson writes all seven keys in a fixed
 * order.
 */
package com.lannezo.ringringstore.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.threeten.bp.OffsetDateTime
import kotlin.collections.emptySet

class AuthTokenJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthToken>() {

    /**
     * The position of each name here is the number selectName returns, so the order must match the
     * branches in fromJson: 0 is access_token and 6 is acquired_on. An unlisted name returns -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "access_token", "refresh_token", "token_type", "scope", "info", "expires_in", "acquired_on"
    )

    /**
     * This one String adapter serves all four string keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), AuthToken::accessToken.name)

    private val nullableTokenInfoAdapter: JsonAdapter<TokenInfo?> =
        moshi.adapter(TokenInfo::class.java, emptySet(), AuthToken::info.name)

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), AuthToken::expiresInSeconds.name)

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), AuthToken::acquiredOn.name)

    /**
     * A local left null means that key was absent. If a key repeats, the later value replaces the
     * earlier one.
     */
    override fun fromJson(reader: JsonReader): AuthToken {
        var accessToken: String? = null
        var refreshToken: String? = null
        var tokenType: String? = null
        var scope: String? = null
        var info: TokenInfo? = null
        var expiresInSeconds: Long? = null
        var acquiredOn: OffsetDateTime? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any non-null key throws at once, with the reader's
                // path, instead of being stored.
                0 -> accessToken = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'accessToken' was null at ${reader.path}")
                1 -> refreshToken = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'refreshToken' was null at ${reader.path}")
                2 -> tokenType = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'tokenType' was null at ${reader.path}")
                3 -> scope = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'scope' was null at ${reader.path}")
                // info alone accepts null, so an explicit null and an absent key give the same
                // result.
                4 -> info = nullableTokenInfoAdapter.fromJson(reader)
                5 -> expiresInSeconds = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'expiresInSeconds' was null at ${reader.path}")
                6 -> acquiredOn = offsetDateTimeAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'acquiredOn' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are skipped so the reader stays in step for the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // access_token, token_type, scope and expires_in are required. refresh_token and
        // acquired_on may be absent, but if present they must not be null.
        val result = AuthToken(
            accessToken = accessToken
                ?: throw JsonDataException("Required property 'accessToken' (access_token) missing at ${reader.path}"),
            tokenType = tokenType
                ?: throw JsonDataException("Required property 'tokenType' (token_type) missing at ${reader.path}"),
            scope = scope
                ?: throw JsonDataException("Required property 'scope' missing at ${reader.path}"),
            info = info,
            expiresInSeconds = expiresInSeconds
                ?: throw JsonDataException("Required property 'expiresInSeconds' (expires_in) missing at ${reader.path}"))
        // Absent keys keep the constructor's defaults
        return result.copy(
            refreshToken = refreshToken ?: result.refreshToken,
            acquiredOn = acquiredOn ?: result.acquiredOn)
    }

    /**
     * Writing null throws unless this adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: AuthToken?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access_token")
        stringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        // Every key is written on every call, including the optional ones.
        stringAdapter.toJson(writer, value.refreshToken)
        writer.name("token_type")
        stringAdapter.toJson(writer, value.tokenType)
        writer.name("scope")
        stringAdapter.toJson(writer, value.scope)
        writer.name("info")
        nullableTokenInfoAdapter.toJson(writer, value.info)
        writer.name("expires_in")
        longAdapter.toJson(writer, value.expiresInSeconds)
        writer.name("acquired_on")
        offsetDateTimeAdapter.toJson(writer, value.acquiredOn)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AuthToken)"
}
