/*
 * Loads animation resources, reads a view's screen position as a Point, shows or hides the soft
 * keyboard, and applies start and end padding by API level.
 */
package com.lannezo.ringringstore.extensions

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AnimRes
import androidx.annotation.AnimatorRes

fun View.setAnimationRes(@AnimatorRes @AnimRes animRes: Int) {
    // This only assigns the animation and does not start it.
    animation = AnimationUtils.loadAnimation(context, animRes)
}

fun View.getLocationOnScreenPoint(): Point {
    // getLocationOnScreen fills the two-slot array with x, then y.
    IntArray(2).let { coords ->
        getLocationOnScreen(coords)
        return Point(coords[0], coords[1])
    }
}

fun View.showKeyboard(flags: Int = 0) =
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(this, flags)

fun View.hideKeyboard(flags: Int = 0) =
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        windowToken,
        flags
    )

@Suppress("DEPRECATION")
fun View.setPaddingCompat(start: Int, top: Int, end: Int, bottom: Int) {
    // setPaddingRelative exists from API 17; older levels treat start and end as left and right.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
        setPaddingRelative(start, top, end, bottom)
    } else {
        setPadding(start, top, end, bottom)
    }
}
