/*
 * Implements ObjectSerializer on top of a Moshi instance, looking up the adapter for the requested
 * type on each call. Moshi data errors are rethrown as IOException; fromJsonOrThrow passes that
 * failure on to the caller, while fromJson returns null for blank input or any IOException.
 */
package com.lannezo.ringringstore.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Type

class MoshiSerializer(private val moshi: Moshi) : ObjectSerializer {

    override fun <T> toJson(obj: T, type: Type): String {
        try {
            return adapterFor<T>(type).toJson(obj)
        } catch (exception: JsonDataException) {
            throw IOException(exception)
        }
    }

    @Throws(IOException::class)
    fun <T> fromJsonOrThrow(serializedObject: String, type: Type): T? {
        try {
            return adapterFor<T>(type).fromJson(serializedObject)
        } catch (exception: JsonDataException) {
            throw IOException(exception)
        }
    }

    override fun <T> fromJson(serializedData: String, type: Type): T? =
        if (serializedData.isBlank()) {
            null
        } else {
            try {
                // Malformed JSON already arrives as an IOException subclass, so parse and data
                // errors both end in null here.
                fromJsonOrThrow<T>(serializedData, type)
            } catch (e: IOException) {
                null
            }
        }


    private fun <T> adapterFor(type: Type): JsonAdapter<T> = moshi.adapter<T>(type)
}
