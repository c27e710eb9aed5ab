/*
 * Abstracts string, text, plural and color lookups by resource id so callers need no Context;
 * ContextResourceProvider is the Context-backed implementation.
 */
package com.lannezo.ringringstore

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

interface ResourceProvider {

    fun getString(stringResId: Int): String

    fun getString(stringResId: Int, vararg args: Any?): String

    fun getText(stringResId: Int): CharSequence

    fun getQuantityString(quantityResId: Int, quantity: Int, vararg args: Any?): String

    @ColorInt
    fun getColorCompat(@ColorRes colorResId: Int): Int
}
