/*
 * Models a user account that Moshi maps from JSON keys, some of which differ from the property
 * names, and that can pass between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel rely on one hand-written field order that must match exactly, with
 * booleans stored as 0 or 1 ints and the optional id behind a presence flag.
 */
package com.lannezo.ringringstore.model

import android.os.Parcel
import android.os.Parcelable
import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.threeten.bp.OffsetDateTime

/**
 * Most fields default to empty strings, false, zero or OffsetDateTime.MIN, so JSON that omits them
 * still decodes, but subject has no default and must be present.
 */
@JsonClass(generateAdapter = true)
data class User(@Json(name = "oid") val id: Int? = null,
                @Json(name = "shortId") val shortId: Int = 0,
                @Json(name = "type") val type: String = String.emptyString(),
                @Json(name = "subject") val subject: String,
                @Json(name = "displayName") val displayName: String? = String.emptyString(),
                @Json(name = "registeredOn") val registeredOn: OffsetDateTime = OffsetDateTime
                                .MIN,
                @Json(name = "isInternal") val internal: Boolean = false,
                @Json(name = "redemptionPinInvariant") val redemptionPin: String
                                                             = String.emptyString(),
                @Json(name = "redemptionPinSecretKey") val redemptionPinSecretKey: String
                                                             = String.emptyString(),
                @Json(name = "isBanned")               val banned: Boolean = false,
                @Json(name = "email")                  val email: String? = String.emptyString(),
                @Json(name = "emailVerified")          val emailVerified: Boolean = false,
                @Json(name = "phoneNumber")            val phoneNumber: String? =
                        String.emptyString(),
                @Json(name = "phoneNumberVerified")    val phoneNumberVerified: Boolean =
                        false,
                @Json(name = "smsProvider")            val smsProvider: String =
                        String.emptyString()
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // A leading flag marks whether the optional id follows.
        writeInt(if (id != null) 1 else 0)
        if (id != null) {
            writeInt(id)
        }
        writeInt(shortId)
        writeString(type)
        writeString(subject)
        writeString(displayName)
        // OffsetDateTime goes through Java serialization, and the reader casts it back.
        writeSerializable(registeredOn)
        writeInt(if (internal) 1 else 0)
        writeString(redemptionPin)
        writeString(redemptionPinSecretKey)
        writeInt(if (banned) 1 else 0)
        writeString(email)
        writeInt(if (emailVerified) 1 else 0)
        writeString(phoneNumber)
        writeInt(if (phoneNumberVerified) 1 else 0)
        writeString(smsProvider)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel): User = parcel.run {
                // Arguments are evaluated in the written order, which mirrors writeToParcel; the
                // id expression reads the flag first and reads a second int only when the flag is
                // nonzero, so a 0 flag yields null and consumes nothing more.
                User(
                    id = readInt().takeIf { it != 0 }?.let { readInt() },
                    shortId = readInt(),
                    type = readString(),
                    subject = readString(),
                    displayName = readString(),
                    registeredOn = readSerializable() as OffsetDateTime,
                    internal = readInt() != 0,
                    redemptionPin = readString(),
                    redemptionPinSecretKey = readString(),
                    banned = readInt() != 0,
                    email = readString(),
                    emailVerified = readInt() != 0,
                    phoneNumber = readString(),
                    phoneNumberVerified = readInt() != 0,
                    smsProvider = readString()
                )
            }

            // Required by the Parcelable contract for building typed arrays; every slot starts as
            // null.
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
