/*
 * Pairs the oid and userOid keys with two Int properties, each defaulting to 0 when absent.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TargetingExpression(
    @Json(name = "oid") val oldId: Int = 0,
    @Json(name = "userOid") val userOldId: Int = 0
)
