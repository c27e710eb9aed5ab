/*
 * Maps one JSON element record to typed fields, renaming each Oid key to an OldId property. Absent
 * keys give 0 or false, so an empty object yields all defaults.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TargetingExpressionElement(
    @Json(name = "oid") val oldId: Int = 0,
    @Json(name = "userOid") val userOldId: Int = 0,
    @Json(name = "targetingExpressionOid") val targetingExpressionOldId: Int = 0,
    @Json(name = "taxonomyKvpOid") val taxonomyKvpOldId: Int = 0,
    @Json(name = "clause") val clause: Int = 0,
    @Json(name = "isNegative") val isNegative: Boolean = false
)
