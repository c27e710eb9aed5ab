/*
 * Describes one media item by its id, MIME type, URL and user id, with Moshi mapping oid and
 * userOid to the renamed properties.
 */
package com.lannezo.ringringstore.model.offers

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Media (
    @Json(name = "oid") val oldId: Int = 0,
    @Json(name = "mimeType") val mimeType: String = String.emptyString(),
    @Json(name = "url") val url: String = String.emptyString(),
    @Json(name = "userOid") val userOldId: Int = 0,
    )
