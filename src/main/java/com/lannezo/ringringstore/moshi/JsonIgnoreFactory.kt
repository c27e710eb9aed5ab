/*
 * Moshi adapter factory that answers only when the JsonIgnore qualifier is present and returns
 * null otherwise, so Moshi moves on to its other factories.
 */
package com.lannezo.ringringstore.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * The factory to create adapters for types with JsonIgnore annotations
 */
object JsonIgnoreFactory : JsonAdapter.Factory {
    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        val jsonIgnore = annotations.firstOrNull { it.annotationClass == JsonIgnore::class } ?: return null
        // Removing JsonIgnore from the set before requesting the delegate stops this factory from
        // matching again and recursing without end.
        val delegateAnnotations = Types.nextAnnotations(annotations, JsonIgnore::class.java)
        val delegate = moshi.adapter<Any>(type, delegateAnnotations)
        return IgnoringJsonAdapter(delegate, (jsonIgnore as JsonIgnore).direction)
    }
}
