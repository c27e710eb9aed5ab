/*
 * Wraps a Context so it serves as a ResourceProvider; the plain string and text lookups are
 * inherited from ContextWrapper, and only plurals and colors are written out here.
 */
package com.lannezo.ringringstore

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

// getString and getText of ResourceProvider are implemented by Context itself
class ContextResourceProvider(base: Context) : ContextWrapper(base), ResourceProvider {

    override fun getQuantityString(quantityResId: Int, quantity: Int, vararg args: Any?): String {
        return super.getResources().getQuantityString(quantityResId, quantity, *args)
    }

    @SuppressLint("WrongConstant")
    @ColorInt
    override fun getColorCompat(colorResId: Int): Int {
        // ContextCompat chooses the color lookup that fits the running API level.
        return ContextCompat.getColor(this, colorResId)
    }
}
