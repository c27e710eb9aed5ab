/*
 * Holds an error name and a description decoded from JSON through Moshi, with an empty-description
 * default and a factory for an all-empty instance.
 */
package com.lannezo.ringringstore.model

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    val error: String,
    val description: String = String.emptyString()
) {
    companion object {
        fun empty(): ApiError {
            return ApiError(
                error = String.emptyString(),
                description = String.emptyString()
            )
        }
    }
}
