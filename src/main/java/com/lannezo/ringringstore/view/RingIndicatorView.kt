/*
 * Draws a circular indicator centred in the view: a faint halo, a sweep-gradient ring, a radius
 * line and a white inner circle with a coloured dot, or a warning icon when the view is disabled.
 * Measuring passes the view's size to updateGeometry, which stores the centre, rebuilds the arc
 * shader and derives every radius. onDraw then only reads that state. The paints and gradient take
 * the colour once, while the view is being built.
 */
package com.lannezo.ringringstore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lannezo.ringringstore.R

@Suppress("MemberVisibilityCanBePrivate")
class RingIndicatorView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    companion object

    var color = ContextCompat.getColor(context, R.color.dark_green)

    private val arcGradientColors: IntArray
        get() = intArrayOf(ColorUtils.setAlphaComponent(color, 0), ColorUtils.setAlphaComponent(color, 77))
    /**
     * The sweep stays transparent from angle zero to 87.5% of the turn, then fades in to alpha 77
     * (about 30%) where it closes at the three o'clock position.
     */
    private val arcGradientPositions: FloatArray
        get() = floatArrayOf(0.875f, 1.0f)

    private var centerX = 0.0f
    private var centerY = 0.0f

    private var dotRadius = 0.0f
    private var innerRadius = 0.0f
    private var haloRadius = 0.0f
    private var arcRadius = 0.0f

    private val disabledDrawable by lazy {
        VectorDrawableCompat.create(context.resources, R.drawable.ic_warning_sign_48, null)!!
    }

    private val gradientColors = arcGradientColors
    private val gradientPositions = arcGradientPositions

    private val dotPaint = Paint().apply {
        color = this@RingIndicatorView.color
        isAntiAlias = true
    }
    private val innerPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
    }
    private val haloPaint = Paint().apply {
        color = this@RingIndicatorView.color
        // 51 of 255 makes the halo 20% opaque; the stroke below uses 153, or 60%.
        alpha = 51
        isAntiAlias = true
    }
    private val arcPaint = Paint().apply {
        isDither = true
        isAntiAlias = true
    }
    private val strokePaint = Paint().apply {
        color = this@RingIndicatorView.color
        style = Paint.Style.STROKE
        strokeWidth = 1f
        alpha = 153
        isAntiAlias = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateGeometry(measuredWidth, measuredHeight)
    }

    private fun updateGeometry(width: Int, height: Int) {
        val newCenterX = width / 2.0f
        val newCenterY = height / 2.0f
        // Skips the work, including building a new shader, when the centre has not moved, so a 0
        // by 0 size leaves every radius at zero.
        if (newCenterX == centerX && newCenterY == centerY) return
        centerX = newCenterX
        centerY = newCenterY
        arcPaint.shader = SweepGradient(centerX, centerY, gradientColors, gradientPositions)

        // All radii are derived from the view width
        val sixthOfWidth = width * 0.16666667f
        // For width 360: a sixth is 60, and the arc is 120 + 60 = 180, the half width. The halo is
        // 24, the inner circle 8 and the dot 6.
        arcRadius = width * 3 * 0.11111112f + sixthOfWidth
        haloRadius = sixthOfWidth * 0.4f
        innerRadius = haloRadius / 3
        dotRadius = innerRadius * 0.75f

        if (isEnabled) return
        setDisabledDrawableBounds()
    }

    private fun setDisabledDrawableBounds() {
        // The icon is a square whose side is twice the halo radius, truncated to whole pixels.
        val halfSize = haloRadius.toInt()
        disabledDrawable.setBounds(
            centerX.toInt() - halfSize,
            centerY.toInt() - halfSize,
            centerX.toInt() + halfSize,
            centerY.toInt() + halfSize
        )
    }

    /**
     * Layers are drawn back to front, so the inner circle hides the start of the line and the dot
     * sits on top.
     */
    override fun onDraw(canvas: Canvas) {
        if (isEnabled) {
            drawHalo(canvas)
            drawArc(canvas)
            drawIndicatorLine(canvas)
            drawInnerCircle(canvas)
            drawDot(canvas)
        } else {
            // Set here as well, as the view may be disabled after its last measure.
            setDisabledDrawableBounds()
            disabledDrawable.draw(canvas)
        }
    }

    private fun drawHalo(canvas: Canvas) {
        canvas.drawCircle(centerX, centerY, haloRadius, haloPaint)
    }

    private fun drawArc(canvas: Canvas) {
        canvas.drawCircle(centerX, centerY, arcRadius, arcPaint)
    }

    private fun drawIndicatorLine(canvas: Canvas) {
        // The line runs from the centre to the ring's edge at angle zero, where the sweep gradient
        // is brightest.
        canvas.drawLine(centerX, centerY, centerX + arcRadius, centerY, strokePaint)
    }

    private fun drawInnerCircle(canvas: Canvas) {
        canvas.drawCircle(centerX, centerY, innerRadius, innerPaint)
    }

    private fun drawDot(canvas: Canvas) {
        canvas.drawCircle(centerX, centerY, dotRadius, dotPaint)
    }
}
