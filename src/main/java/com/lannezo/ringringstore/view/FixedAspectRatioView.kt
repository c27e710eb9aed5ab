/*
 * Keeps a fixed width-to-height ratio during measurement and sets a background that may be a
 * vector drawable. When either dimension is exact, onMeasure uses shouldUseWidth to pick which
 * exact size drives the other and replaces the second spec with an exact size derived from the
 * ratio. The ratio and the background resource are read only when attributes are supplied;
 * otherwise the ratio stays 1 and no background is applied.
 */
package com.lannezo.ringringstore.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.view.ViewCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lannezo.ringringstore.AppStyleables
import kotlin.math.roundToInt

/**
 * Fixed aspect ratio view.
 *
 * When at least one dimension is measured exactly, the other one is derived from
 * the aspect ratio (width / height, default 1). Otherwise the view measures normally.
 *
 * The background resource is loaded as a vector drawable below API 21.
 */
@SuppressLint("RestrictedApi")
class FixedAspectRatioView : View {

    /**
     * Width divided by height; 1.5 means a 300px wide view is 200px tall.
     */
    protected var aspectRatio: Float = 1f
    protected var backgroundCompatResourceId: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            context.obtainStyledAttributes(
                attrs,
                AppStyleables.Styleable.FixedAspectRatioView
            )
                .apply {
                    aspectRatio = getFloat(
                        0, 1f
                    )
                    backgroundCompatResourceId = getResourceId(
                        1, 0
                    )
                }
                .recycle()

            applyBackground()
        }
    }

    /**
     * Below API 21 the resource is inflated through VectorDrawableCompat, and an unset id leaves
     * the current background alone. From API 21 the id is passed straight to
     * setBackgroundResource, where 0 removes the background.
     */
    private fun applyBackground() {
        if (Build.VERSION.SDK_INT < 21) {
            if (backgroundCompatResourceId == 0) {
                return
            }
            val bg = VectorDrawableCompat.create(context.resources, backgroundCompatResourceId, null)
            ViewCompat.setBackground(this, bg)
        } else {
            setBackgroundResource(backgroundCompatResourceId)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // With no exact dimension there is nothing to derive from, so the view measures normally.
        if (widthMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.EXACTLY) {
            var newWidthMeasureSpec = widthMeasureSpec
            var newHeightMeasureSpec = heightMeasureSpec
            // With width exactly 300 and ratio 1.5, the height becomes exactly 200; with only the
            // height exact at 200, the width becomes exactly 300.
            if (shouldUseWidth(widthMode, heightMode, heightSize)) {
                newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (widthSize.toFloat() / aspectRatio).roundToInt(), MeasureSpec.EXACTLY
                )
            } else {
                newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(
                    (heightSize.toFloat() * aspectRatio).roundToInt(), MeasureSpec.EXACTLY
                )
            }
            super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * Width drives the size when it alone is exact, or when both are exact but the height is 0.
     * When both are exact and the height is non-zero, the height drives and the given width is
     * replaced.
     */
    private fun shouldUseWidth(widthMode: Int, heightMode: Int, heightSize: Int): Boolean {
        return (widthMode == MeasureSpec.EXACTLY
                && heightMode == MeasureSpec.EXACTLY
                && heightSize == 0
                || widthMode == MeasureSpec.EXACTLY
                && heightMode != MeasureSpec.EXACTLY)
    }

}
