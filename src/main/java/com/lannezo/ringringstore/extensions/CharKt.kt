/*
 * Matches only the ASCII characters '0' to '9', not other Unicode digits.
 */
package com.lannezo.ringringstore.extensions

val Char.isDigit get() = this in '0'..'9'
