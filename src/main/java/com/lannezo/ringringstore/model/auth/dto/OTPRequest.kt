/*
 * JSON body holding a phone number and an app hash under the phone_number and android_app_hash
 * keys.
 */
package com.lannezo.ringringstore.model.auth.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OTPRequest(
    @Json(name = "phone_number")
    val phoneNumber: String,

    @Json(name = "android_app_hash")
    val app_id: String
)
