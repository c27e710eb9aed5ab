/*
 * Holds one product record exchanged as JSON, with @Json mapping keys such as "oid" and "public"
 * onto these property names.
 */
package com.lannezo.ringringstore.model.campaigns

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so Product() builds a full record; name and the numeric ids cannot
 * be null, while description, brand, netContent and measurementUnit may hold an explicit null.
 */
@JsonClass(generateAdapter = true)
data class Product (

    @Json(name = "oid")
    val oldId: Int = 0,

    @Json(name = "name")
    val name: String = String.emptyString(),

    @Json(name = "description")
    val description: String? = String.emptyString(),

    @Json(name = "brand")
    val brand: String? = String.emptyString(),

    @Json(name = "netContent")
    val netContent: String? = String.emptyString(),

    @Json(name = "measurementUnit")
    val measurementUnit: String? = String.emptyString(),

    @Json(name = "categoryOid")
    val categoryOldId: Int = 0,

    @Json(name = "sourceOid")
    val sourceOldId: Int = 0,

    @Json(name = "userOid")
    val userOldId: Int = 0,

    @Json(name = "public")
    val isPublic: Boolean = false

)
