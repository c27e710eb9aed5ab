/*
 * Holds one ads goal record that Moshi's generated adapter reads from JSON, with each property
 * mapped to a JSON key and falling back to zero or null when that key is absent.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdsGoal(
    @Json(name = "oid") val oldId: Int = 0,
    @Json(name = "level") val level: Int = 0,
    @Json(name = "parentOid") val parentOldId: Int? = null,
    @Json(name = "parentLevel") val parentLevel: Int = 0,
    @Json(name = "maxRedemptions") val maxRedemptions: Int = 0,
    @Json(name = "redemptions") val redemptions: Int = 0,
    @Json(name = "userOid") val userOldId: Int = 0,
    @Json(name = "clips") val clips: Int = 0,
)
