/*
 * Converts objects of a given reflective Type to and from JSON strings.
 */
package com.lannezo.ringringstore.moshi

import java.lang.reflect.Type

interface ObjectSerializer {

    fun <T> toJson(obj: T, type: Type): String

    fun <T> fromJson(serializedData: String, type: Type): T?

}
