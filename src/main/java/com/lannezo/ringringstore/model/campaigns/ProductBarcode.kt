/*
 * Holds one barcode record linked to a product through productOldId, with @Json mapping JSON keys
 * such as "oid", "productOid" and "taxonomyKvpOid" onto these property names.
 */
package com.lannezo.ringringstore.model.campaigns

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All properties are non-null and have defaults, so ProductBarcode() builds a complete record.
 */
@JsonClass(generateAdapter = true)
data class ProductBarcode (

    @Json(name = "oid")
    val oldId: Int = 0,

    @Json(name = "barcode")
    val barcode: String = String.emptyString(),

    @Json(name = "productOid")
    val productOldId: Int = 0,

    @Json(name = "sourceOid")
    val sourceOldId: Int = 0,

    @Json(name = "userOid")
    val userOldId: Int = 0,

    @Json(name = "public")
    val isPublic: Boolean = false,

    @Json(name = "taxonomyKvpOid")
    val taxonomyKvpId: Int = 0

)
