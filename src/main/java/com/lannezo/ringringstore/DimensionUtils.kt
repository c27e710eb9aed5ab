/*
 * Converts density-independent pixels to whole device pixels using the display metrics' density.
 */
package com.lannezo.ringringstore

import android.util.DisplayMetrics
import android.util.TypedValue

class DimensionUtils {

    companion object {

        fun dpToPx(dp: Float, metrics: DisplayMetrics): Int {
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, metrics
            )
            // Adding 0.5 before truncation rounds non-negative values to the nearest pixel: 2.6 px
            // becomes 3.
            return (px + 0.5f).toInt()
        }

        fun dpToPx(dp: Int, metrics: DisplayMetrics): Int {
            return dpToPx(dp.toFloat(), metrics)
        }
    }
}
