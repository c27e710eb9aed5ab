package com.lannezo.ringringstore.extensions

import android.content.Context
import com.lannezo.ringringstore.DimensionUtils

/**
 * The result depends on the density of the current resources.
 */
fun Context.dpToPx(dp: Int): Int = DimensionUtils.dpToPx(dp, resources.displayMetrics)

fun Context.dpToPx(dp: Float): Int = DimensionUtils.dpToPx(dp, resources.displayMetrics)

@JvmName("dpToPxOf")
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)
