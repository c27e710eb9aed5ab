/*
 * Tints a toolbar's navigation icon, if there is one, from a colour int or a colour resource.
 */
package com.lannezo.ringringstore.extensions

import androidx.annotation.ColorRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

fun Toolbar.tintNavigationIcon(color: Int) {
    navigationIcon?.run {
        // mutate() keeps the tint from reaching shared copies of the drawable, and the wrapped
        // drawable replaces the icon.
        DrawableCompat.wrap(mutate()).run {
            DrawableCompat.setTint(this, color)
            navigationIcon = this
        }
    }
}
fun Toolbar.tintNavigationIconRes(@ColorRes colorRes: Int) {
    tintNavigationIcon(ContextCompat.getColor(context, colorRes))
}
