/*
 * Pairs a library name with its licence text for JSON decoding.
 */
package com.lannezo.ringringstore.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LibraryLicence(
    val libraryName: String,
    val libraryLicenceText: String
)
