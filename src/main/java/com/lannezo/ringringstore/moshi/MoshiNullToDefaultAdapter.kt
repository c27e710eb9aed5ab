/*
 * Serves String values marked with the NullToDefault qualifier, turning null into an empty string
 * both when reading and when writing.
 */
package com.lannezo.ringringstore.moshi

import com.lannezo.ringringstore.extensions.emptyString
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

/**
 * Converts null string values to empty strings
 */
class MoshiNullToDefaultAdapter {
    /**
     * The nullable parameter lets a JSON null reach this method instead of failing.
     */
    @FromJson
    @NullToDefault
    fun fromJson(value: String?): String = value ?: String.emptyString()

    @ToJson
    fun toJson(@NullToDefault value: String?): String = value ?: String.emptyString()
}
