package com.lannezo.ringringstore.extensions

/**
 * Declared on the companion, so it is reached as String.emptyString (or String.emptyString()).
 */
inline val String.Companion.emptyString get() = ""

fun String.Companion.emptyString() = emptyString

inline val String.Companion.empty get() = emptyString
