/*
 * Moshi JSON model with defaults for every property; displayName and description may also hold
 * null, while the other three properties cannot.
 */
package com.lannezo.ringringstore.model.campaigns

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Placement(
    @Json(name = "oid") val oldId: Int = 0,
    @Json(name = "name") val name: String = String.emptyString(),
    @Json(name = "displayName") val displayName: String? = String.emptyString(),
    @Json(name = "description") val description: String? = String.emptyString(),
    @Json(name = "publisherUserOid") val publisherUserOldId: Int = 0
)
