/*
 * Holds one store record as an immutable value for Moshi. Each property reads from the JSON key in
 * its @Json annotation, and any absent key leaves the declared default of 0, empty text or false.
 */
package com.lannezo.ringringstore.model.campaigns

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Store(

    @Json(name = "oid") val id: Int = 0,
    @Json(name = "ownerUserOid") val ownerUserId: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "displayName") val displayName: String = "",
    @Json(name = "taxonomyKvpOid") val taxonomyKvpId: Int = 0,
    @Json(name = "storeTypeOid") val storeTypeId: Int = 0,
    @Json(name = "isActive") val isActive: Boolean = false
)
