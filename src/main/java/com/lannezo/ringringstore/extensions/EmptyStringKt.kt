package com.lannezo.ringringstore.extensions

/**
 * Declared on the companion, so it is reached as String.emptyString.
 */
inline val String.Companion.emptyString get() = ""
