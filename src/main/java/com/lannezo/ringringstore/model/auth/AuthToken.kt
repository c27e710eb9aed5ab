/*
 * Maps a token response from JSON through a Moshi-generated adapter and carries it between
 * components as a Parcelable. The expiry fields override ExpirableToken. acquiredOn falls back to
 * the current UTC time when it is not supplied, so a Parcel copy keeps the original time rather
 * than stamping a new one.
 */
package com.lannezo.ringringstore.model.auth

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.Clock
import org.threeten.bp.OffsetDateTime

@JsonClass(generateAdapter = true)
data class AuthToken(@Json(name = "access_token") val accessToken: String,
                     @Json(name = "refresh_token") val refreshToken: String = "",
                     @Json(name = "token_type") val tokenType: String,
                     @Json(name = "scope") val scope: String,
                     @Json(name = "info") val info: TokenInfo?,
                     @Json(name = "expires_in") override val expiresInSeconds: Long,
                     @Json(name = "acquired_on") override val acquiredOn: OffsetDateTime = OffsetDateTime.now(Clock.systemUTC())) : ExpirableToken(), Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The nullable info is preceded by a 1 or 0 flag, and AuthTokenCreator reads the same fields
     * in this exact order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
        parcel.writeString(tokenType)
        parcel.writeString(scope)
        if (info != null) {
            parcel.writeInt(1)
            info.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeLong(expiresInSeconds)
        parcel.writeSerializable(acquiredOn)
    }

    companion object {
        @JvmField
        val CREATOR = AuthTokenCreator()
    }

    class AuthTokenCreator : Parcelable.Creator<AuthToken> {
        override fun createFromParcel(parcel: Parcel): AuthToken {
            // Reads the flag first to decide whether TokenInfo.CREATOR consumes the next bytes.
            // acquiredOn comes back as a Serializable and is cast to OffsetDateTime.
            return AuthToken(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), if (parcel.readInt() != 0) TokenInfo.CREATOR.createFromParcel(parcel) else null, parcel.readLong(), parcel.readSerializable() as OffsetDateTime)
        }

        override fun newArray(size: Int): Array<AuthToken?> = arrayOfNulls(size)
    }
}
