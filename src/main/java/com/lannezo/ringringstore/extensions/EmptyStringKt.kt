package com.lannezo.ringringstore.extensions

/**
 * Declared on the companion, so it is reached as String.emptyString or String.emptyString().
 */
inline val String.Companion.emptyString get() = ""

inline fun String.Companion.emptyString() = ""
