/*
 * Holds one scan record read from JSON; every field has a default, so any key may be absent.
 */
package com.lannezo.ringringstore.model.campaigns

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * viewServerEventOldId is the only nullable field, yet it defaults to 0, so an absent key and an
 * explicit null give different values.
 */
@JsonClass(generateAdapter = true)
data class RrScan(
    @Json(name = "oid") val oldId : Int = 0,
    @Json(name = "rrCode") val rrCode : String = String.emptyString(),
    @Json(name = "resourceName") val resourceName : String = String.emptyString(),
    @Json(name = "resourceOid") val resourceOldId : Int = 0,
    @Json(name = "viewServerEventOid") val viewServerEventOldId : Int? = 0,
    @Json(name = "placementOid") val placementOldId : Int = 0,
    @Json(name = "taxonomyKvpOid") val taxonomyKvpOid : Int = 0
)
