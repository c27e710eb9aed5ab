/*
 * Draws concentric filled rings around the view's centre, starting at a sixth of the width and
 * stepping by a ninth of it, with no ring larger than half the diagonal. onMeasure passes the
 * measured size to updateGeometry, which sets the centre, ring count, shared fill alpha and one
 * dash effect per ring, and onDraw only reads that state. When enabled, each ring gets a solid
 * outline and one or two randomly placed dots. When disabled, the outline is dashed and no dots
 * are drawn.
 */
package com.lannezo.ringringstore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random
import kotlin.random.nextInt

class DashedCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attrs, defStyleAttr) {
    /**
     * onDraw reapplies the fill alpha on every draw, so only the RGB part of this value reaches
     * the fill.
     */
    var color: Int = defaultColor
        set(value) {
            field = value
            fillPaint.color = value
            strokePaint.color = value
            // setColor also sets the alpha, so the rings' stroke gets its 64 back
            strokePaint.alpha = 64
        }
    private var centerX = 0f
    private var centerY = 0f
    private var radius = 0.0
    private var stepSize = 0f
    private var startRadius = 0f

    private var circleCount = 0

    private var dashEffects: List<DashPathEffect>? = null

    private val fillPaint: Paint
    private val strokePaint: Paint
    private val dotPaint: Paint
    private val dotFillPaint: Paint

    // Multiplied by 255
    private val alphaFactor = 0.15
    private var alpha = 255

    /**
     * Drawn once per instance from 0..3, so each ring's first dot stays in the same quarter across
     * redraws while its exact angle still varies.
     */
    private val firstLittleCircleOffset by lazy { Random.nextInt(0..3) }

    init {
        this.fillPaint = Paint().apply {
            color = this@DashedCircleView.color
            isAntiAlias = true
        }
        this.strokePaint = Paint().apply {
            color = this@DashedCircleView.color
            alpha = 64
            style = Paint.Style.STROKE
            isAntiAlias = true
            strokeWidth = 1f
        }
        this.dotPaint = Paint().apply {
            color = Color.WHITE
            isAntiAlias = true
        }
        this.dotFillPaint = Paint().apply {
            color = lightColor
            isAntiAlias = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val parentWidth = measuredWidth
        val parentHeight = measuredHeight

        updateGeometry(parentWidth, parentHeight)
    }

    private fun updateGeometry(parentWidth: Int, parentHeight: Int) {
        this.centerX = parentWidth / 2f
        this.centerY = parentHeight / 2f
        // Example for 900×1600: radius ≈ 917.9, step ≈ 100 and start ≈ 150, so circleCount =
        // floor(767.9/100) = 7, giving rings 0..7, and alpha = 0.15/8·255 → 4.
        this.radius = sqrt((parentWidth.toDouble().pow(2) + parentHeight.toDouble().pow(2))) / 2

        this.stepSize = parentWidth * 0.11111112f
        this.startRadius = parentWidth * 0.16666667f
        // With no width there is no step, so only ring 0 is drawn
        this.circleCount = if (stepSize > 0) floor((radius - startRadius) / stepSize).toInt() else 0
        this.alpha = (alphaFactor / (circleCount + 1) * 0xff).toInt()
        this.dashEffects = buildDashEffects(circleCount)
    }

    private fun buildDashEffects(circleCount: Int): List<DashPathEffect> {
        val dashEffects = mutableListOf<DashPathEffect>()
        // divide the arc into 60 segments
        val firstRadius = circleRadius(0)
        // Dash and gap both equal a sixtieth of ring 0's circumference, about 15.7 for a start
        // radius of 150, so the longer outer rings hold more dashes of that same size.
        val intervalInterval = 2 * firstRadius * Math.PI.toFloat() / 60

        val intervals = floatArrayOf(intervalInterval, intervalInterval)
        // Each circle gets its own dash phase
        for (i in 0..circleCount) {
            val radius = circleRadius(i)
            val phase = (2f * radius * Math.PI.toFloat()) % intervalInterval
            // There is one entry per ring, circleCount + 1 in all, indexed the same way as the
            // loop in onDraw.
            dashEffects.add(DashPathEffect(intervals, phase))
        }
        return dashEffects
    }

    private fun circleRadius(i: Int): Float {
        return startRadius + i * stepSize
    }


    override fun onDraw(canvas: Canvas) {
        // This is needed on each draw because the color setter also resets the fill's alpha.
        this.fillPaint.alpha = alpha

        for (i in 0..circleCount) {
            val circleRadius = circleRadius(i)
            // The background of the circles
            canvas.drawCircle(centerX, centerY, circleRadius, fillPaint)
            // Draw "dashed" stroke for disabled state or line for enabled state
            if (!isEnabled) {
                // Before the first measure the list is null and circleCount is 0, so ring 0 is
                // stroked without a path effect.
                strokePaint.pathEffect = dashEffects?.get(i)
            } else {
                strokePaint.pathEffect = null
            }
            canvas.drawCircle(centerX, centerY, circleRadius, strokePaint)

            if (isEnabled) {
                // Little circles
                drawLittleCircles(canvas, i, circleRadius, firstLittleCircleOffset)
            }
        }
    }

    /**
     * Positions are re-randomised on every call, so the dots move on each redraw. Example: ring 2
     * with rNoise 3 gives quarter 5, a start angle drawn from 450..539, which is reduced mod 360
     * to 90..179.
     */
    private fun drawLittleCircles(c: Canvas, i: Int, r: Float, rNoise: Int) {
        // random start angle inside the quarter chosen by ring index and offset, and the number of little circles
        val quarter = i + rNoise
        val offset = Random.nextInt(quarter * 90 until (quarter + 1) * 90) % 360f
        val number = Random.nextInt(1..2)

        // draw and rotate the graphics
        c.save()

        for (j in 0 until number) {
            val degree = if (j == 0) {
                offset
            } else {
                45f + Random.nextInt(180)
            }
            // Rotations accumulate, so the second dot lands 45..224° past the first. Each dot
            // starts straight below the centre on the ring, and restore() undoes all the rotation.
            c.rotate(degree, centerX, centerY)
            drawDot(c, centerX, centerY + r)
        }

        c.restore()
    }

    private fun drawDot(canvas: Canvas, centerX: Float, centerY: Float) {
        // Both sizes scale with the canvas width, and the larger white disc forms a rim around the
        // lighter inner one.
        canvas.drawCircle(centerX, centerY, canvas.width * 0.020833334f, dotPaint)
        canvas.drawCircle(centerX, centerY, canvas.width * 0.012500001f, dotFillPaint)
    }

    companion object {
        private val defaultColor = Color.parseColor("#5A5D84")
        private val lightColor = Color.parseColor("#D0D0D6")
    }
}
