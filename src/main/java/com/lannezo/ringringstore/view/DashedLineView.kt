/*
 * Draws one dashed straight line across the view's centre, horizontally when the orientation
 * attribute is 0 and vertically for any other value. Dash, gap, stroke width and color come from
 * styled attributes with pixel defaults of 3, 2 and 1 and black, and are baked into a single paint
 * at construction. Only the color can be changed afterwards, through setColor.
 */
package com.lannezo.ringringstore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import com.lannezo.ringringstore.AppStyleables

/**
 * This view draws a dashed line along either the vertical or horizontal centre.
 */
class DashedLineView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
)
    : View(context, attrs, defStyleAttr) {

    private var lineColor: Int
    private val orientation: Int
    private val linePaint: Paint

    init {
        val a = context.theme.obtainStyledAttributes(
                attrs, AppStyleables.Styleable.DashedLineView, 0, 0)

        val gap = a.getDimensionPixelSize(
                1, 2).toFloat()

        val dash = a.getDimensionPixelSize(
                2, 3).toFloat()

        val strokeWidth = a.getDimensionPixelSize(
                3, 1).toFloat()

        lineColor = a.getColor(
                0, Color.BLACK)

        orientation = a.getInt(4, 0)

        a.recycle()

        linePaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            this.strokeWidth = strokeWidth
            pathEffect = DashPathEffect(floatArrayOf(dash, gap), 0f)
            color = lineColor
        }
    }

    // Changes the paint as well as the field, then invalidates, since onDraw reads only the paint.
    fun setColor(@ColorInt color: Int) {
        lineColor = color
        linePaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        // The line spans the full width or height, from edge to edge.
        if (orientation == 0) {
            val y = (height * 0.5f)
            canvas?.drawLine(0f, y, width.toFloat(), y, linePaint)
        } else {
            val x = (width * 0.5f)
            canvas?.drawLine(x, 0f, x, height.toFloat(), linePaint)
        }
    }
}
