package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Regarding [Json] annotations for [id] and [categoryId] fields:
 * the JSON keys for these IDs are "oid" and "categoryOid".
 */
@JsonClass(generateAdapter = true)
data class EventName(
    @Json(name = "oid") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "categoryOid") val categoryId: Int = 0,
    @Json(name = "description") val description: String = ""
)
