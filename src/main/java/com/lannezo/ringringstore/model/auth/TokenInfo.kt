/*
 * Holds token fields parsed from JSON by Moshi and lets them travel between Android components as
 * a Parcelable. It extends ExpirableToken by supplying expiresInSeconds from the "exp" key and
 * acquiredOn from "acquired_on", which defaults to the current UTC time when absent. writeToParcel
 * and CREATOR.createFromParcel must handle the fields in the same order, because a Parcel carries
 * no field names.
 */
package com.lannezo.ringringstore.model.auth

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Clock
import org.threeten.bp.OffsetDateTime

/**
 * Moshi generates the adapter, and constructor defaults fill keys missing from the JSON; for
 * example, a payload with only "active" yields empty strings, false flags and an exp of 0.
 */
@JsonClass(generateAdapter = true)
data class TokenInfo(
    @Json(name = "active")
    val active: Boolean,

    @Json(name = "banned")
    val banned: Boolean = false,

    @Json(name = "verified")
    val verified: Boolean = false,

    @Json(name = "email")
    val email: String? = "",

    @Json(name = "email_verified")
    val emailVerified: Boolean = false,

    @Json(name = "phone_number")
    val phoneNumber: String? = "",

    @Json(name = "phone_number_verified")
    val phoneNumberVerified: Boolean = false,

    @Json(name = "scope")
    val scope: String? = "",

    @Json(name = "username")
    val username: String? = "",

    @Json(name = "exp")
    override val expiresInSeconds: Long = 0,

    @Json(name = "sub")
    val subject: String = "",

    @Json(name = "acquired_on")
    override val acquiredOn: OffsetDateTime = OffsetDateTime.now(Clock.systemUTC())
) : ExpirableToken(), Parcelable {

    /**
     * Booleans are written as the ints 1 or 0, and nullable strings go through writeString, which
     * accepts null; this order is what createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeInt(if (banned) 1 else 0)
        parcel.writeInt(if (verified) 1 else 0)
        parcel.writeString(email)
        parcel.writeInt(if (emailVerified) 1 else 0)
        parcel.writeString(phoneNumber)
        parcel.writeInt(if (phoneNumberVerified) 1 else 0)
        parcel.writeString(scope)
        parcel.writeString(username)
        parcel.writeLong(expiresInSeconds)
        parcel.writeString(subject)
        // OffsetDateTime goes through Java serialization, so the reader casts the value back.
        parcel.writeSerializable(acquiredOn)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static factory that Parcelable requires.
     */
    companion object CREATOR : Parcelable.Creator<TokenInfo> {
        override fun createFromParcel(parcel: Parcel): TokenInfo {
            // Positional arguments follow the write order, and any nonzero int reads as true;
            // subject is forced non-null because it was written from a non-null String.
            return TokenInfo(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readSerializable() as OffsetDateTime
            )
        }

        override fun newArray(size: Int): Array<TokenInfo?> {
            return arrayOfNulls(size)
        }
    }
}
