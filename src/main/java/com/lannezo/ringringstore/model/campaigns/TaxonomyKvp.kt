/*
 * Holds one taxonomy key-value entry decoded from JSON, with each field defaulting to zero or an
 * empty string when its key is absent.
 */
package com.lannezo.ringringstore.model.campaigns

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxonomyKvp(
    @Json(name = "oid") val oldId: Int = 0,
    @Json(name = "taxonomyOid") val taxonomyOldId: Int = 0,
    @Json(name = "name") val name: String = String.emptyString(),
    @Json(name = "description") val description: String = String.emptyString()
)
