/*
 * Wraps another Moshi adapter and, depending on the IgnoreType, drops the value when reading,
 * writing or both, passing the other direction through to the wrapped adapter. FACTORY exposes
 * JsonIgnoreFactory, which builds these adapters.
 */
package com.lannezo.ringringstore.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.io.IOException

class IgnoringJsonAdapter<T>(
    private val delegate: JsonAdapter<T>,
    private val ignoreType: IgnoreType
) : JsonAdapter<T>() {

    companion object {
        val FACTORY: JsonAdapter.Factory = JsonIgnoreFactory
    }

    @Synchronized @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): T? =
        if (ignoreType == IgnoreType.Deserialize || ignoreType == IgnoreType.Both) {
            // skipValue consumes the whole value, even a nested object or array, so the reader is
            // left at the next token.
            reader.skipValue()
            null
        } else {
            delegate.fromJson(reader)
        }

    @Synchronized @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: T?) {
        if (ignoreType == IgnoreType.Serialize || ignoreType == IgnoreType.Both) {
            // With serializeNulls off, Moshi's writer then omits the pending name as well.
            writer.nullValue()
        } else {
            delegate.toJson(writer, value)
        }
    }
}
