/*
 * Pairs a constraint id with a user id, both read from JSON and defaulting to zero.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAdFreqCapConstraint(
    @Json(name = "oid") val id: Int = 0,
    @Json(name = "userOid") val userId: Int = 0
)
