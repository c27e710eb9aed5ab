/*
 * Parcelable pair of a user and their auth token, written and read by handing each part to its own
 * Parcelable code in a fixed order.
 */
package com.lannezo.ringringstore.authenticator

import android.os.Parcel
import android.os.Parcelable
import com.lannezo.ringringstore.model.User
import com.lannezo.ringringstore.model.auth.AuthToken

data class AuthenticationData(val user: User, val authToken: AuthToken) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The user is written before the token, and createFromParcel reads them in that same
        // order, so changing the order on one side only breaks reading.
        user.writeToParcel(parcel, 0)
        authToken.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticationData> = AuthenticationDataCreator()
    }

    class AuthenticationDataCreator : Parcelable.Creator<AuthenticationData> {
        override fun createFromParcel(parcel: Parcel): AuthenticationData = AuthenticationData(
                    User.CREATOR.createFromParcel(parcel) as User,
                    AuthToken.CREATOR.createFromParcel(parcel) as AuthToken)

        override fun newArray(size: Int): Array<AuthenticationData?> = arrayOfNulls(size)
    }
}
