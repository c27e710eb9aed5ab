/*
 * JSON body holding a single count, parsed by a generated Moshi adapter.
 */
package com.lannezo.ringringstore.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountDTO(
    val count : Int
)
