/*
 * Moshi qualifier for a field or constructor parameter skipped in the given direction, Both by
 * default; it is kept at runtime so JsonIgnoreFactory can see it.
 */
package com.lannezo.ringringstore.moshi

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FIELD
import kotlin.annotation.AnnotationTarget.VALUE_PARAMETER

@JsonQualifier
@MustBeDocumented
@Retention(RUNTIME)
@Target(FIELD, VALUE_PARAMETER)
annotation class JsonIgnore(val direction: IgnoreType = IgnoreType.Both)
