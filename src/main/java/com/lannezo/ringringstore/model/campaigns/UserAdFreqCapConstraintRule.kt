/*
 * Describes one ad frequency-cap rule for a user: an event id, a parent constraint id, an ad count
 * and a time period, all defaulting to zero.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserAdFreqCapConstraintRule(
    @Json(name = "oid") val id: Int = 0,
    @Json(name = "userOid") val userId: Int = 0,
    @Json(name = "eventNameOid") val eventNameId: Int = 0,
    @Json(name = "userAdFreqCapConstraintOid") val userAdFreqCapConstraintId: Int = 0,
    @Json(name = "adCount") val adCount: Int = 0,
    @Json(name = "timePeriod") val timePeriod: Int = 0
)
