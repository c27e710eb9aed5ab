/*
 * Holds one publisher record read from JSON; every field has a default, so any key may be absent.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Publisher(
    @Json(name = "oid") val id:Int = 0,
    @Json(name = "ownerUserOid") val ownerUserId:Int = 0,
    @Json(name = "name") val name:String = "",
    @Json(name = "displayName") val displayName:String = "",
)
