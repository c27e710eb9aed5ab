/*
 * Qualifier selecting MoshiNullToDefaultAdapter, which maps null Strings to empty strings.
 */
package com.lannezo.ringringstore.moshi

import com.squareup.moshi.JsonQualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@JsonQualifier
@Retention(RUNTIME)
annotation class NullToDefault
