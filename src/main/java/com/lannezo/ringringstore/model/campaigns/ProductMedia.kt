/*
 * Holds one product-media record read from JSON keys such as oid and productOid; only oldId has no
 * default, so any other key may be absent.
 */
package com.lannezo.ringringstore.model.campaigns

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProductMedia(
    @Json(name = "oid") val oldId:Int,
    @Json(name = "productOid") val couponOldId:Int = 0,
    @Json(name = "mediaOid") val mediaOldId:Int = 0,
    @Json(name = "label") val label:String = String.emptyString(),
    @Json(name = "userOid") val userOldId:Int = 0,
)
