/*
 * Draws a barcode from a boolean array as a row of rounded bars, one for each run of consecutive
 * true entries. setBarcodeData stores the bits and requests a layout. onMeasure then sizes the
 * view from the bit count and derives the per-module width that drawBar uses to place each run.
 * onDraw scans the array once, keeping the start index of the current run, and hands each finished
 * run to drawBar.
 */
package com.lannezo.ringringstore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.dpToPx
import kotlin.math.roundToInt

/**
 * A custom view which draws a barcode.
 */
class BarcodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * The barcode bits.
     */
    private var barcodeData = BooleanArray(0)

    /**
     * The width of a module.
     */
    private var moduleWidth = 1f

    /**
     * The bounds of a single rounded rect.
     */
    private val bounds = RectF()

    /**
     * The color painter.
     */
    private val barPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.light_steel_60)
        isAntiAlias = true
    }

    /**
     * Sets the barcode bits and requests a new layout.
     */
    fun setBarcodeData(barcodeData: BooleanArray) {
        this.barcodeData = barcodeData
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidth = preferredWidth()
        // With no minimum height set, the height follows from the width, e.g. 100 px wide gives 69
        // px tall.
        val viewHeight = if (super.getSuggestedMinimumHeight() == 0) (viewWidth * 0.69482435).roundToInt()
        else super.getSuggestedMinimumHeight()

        val minWidth = viewWidth + ViewCompat.getPaddingStart(this) + ViewCompat.getPaddingEnd(this)
        val minHeight = viewHeight + this.paddingTop + this.paddingBottom

        setMeasuredDimension(resolveSize(minWidth, widthMeasureSpec), resolveSize(minHeight, heightMeasureSpec))

        // Example: a measured width of 300 px with 100 bits gives 3 px per module.
        moduleWidth = measuredWidth / barcodeData.size.toFloat()
    }

    /**
     * Calculates the preferred width of this view.
     */
    private fun preferredWidth(): Int {
        // One dp per bit, raised to the suggested minimum width when that is larger.
        val preferredSize = context.dpToPx(barcodeData.size)

        return if (preferredSize < super.getSuggestedMinimumWidth()) super.getSuggestedMinimumWidth()
        else preferredSize
    }

    override fun onDraw(canvas: Canvas) {
        var NEXT = 0
        var INSIDE = 1

        var i = 0
        var j = 0
        var mode = NEXT
        val size = barcodeData.size

        // Trace of [F,T,T,F,T]: at j=0 i becomes 1; at j=1 mode turns INSIDE; at j=3 the bar 1..3
        // is drawn and i=4; at j=4 mode turns INSIDE again.
        while (j < size) {
            when (mode) {
                NEXT -> if (barcodeData[j]) {
                    mode = INSIDE
                } else {
                    i++
                }
                INSIDE -> if (!barcodeData[j]) {
                    drawBar(i, j, canvas)
                    i = j + 1
                    mode = NEXT
                }
                else -> {}
            }

            j++
        }

        // A run that reaches the array end has no closing false bit, so it is drawn here, e.g. run
        // 4..5 above.
        if (mode == INSIDE) drawBar(i, j, canvas)
    }

    /**
     * Draws a single bar at the current position.
     */
    private fun drawBar(startIdx: Int, endIdx: Int, canvas: Canvas) {
        val moduleCount = endIdx - startIdx
        // Width is always an odd whole number of pixels.
        val width = roundToOdd(moduleCount * moduleWidth)
        val left = (startIdx * moduleWidth).roundToInt()
        // Half the width as radius gives the bar fully rounded ends.
        val radius = width * 0.5f

        bounds.set(left.toFloat(), 0f, left + width, height.toFloat())
        canvas.drawRoundRect(bounds, radius, radius, barPaint)
    }

    /**
     * @return An odd number as close to [value] as possible
     */
    private fun roundToOdd(value: Float): Float {
        // Floors, then lifts even results by one: 6.0 gives 7, 7.9 gives 7, 8.4 gives 9.
        val roundDown = Math.floor(value.toDouble()).toInt()

        return if (roundDown % 2 != 0) roundDown.toFloat()
        else (roundDown + 1).toFloat()
    }
}
