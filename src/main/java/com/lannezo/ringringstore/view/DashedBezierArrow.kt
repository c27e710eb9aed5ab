/*
 * Draws a cubic Bezier curve, optionally dashed, with an optional two-line arrow head at its start
 * point, all placed by fractions of the view's size. The constructor reads every setting once from
 * styled attributes and builds two stroke paints. onMeasure passes the measured size to
 * updateCurve, which turns the fractions into pixel points and rebuilds the path, the arrow head
 * points and the dash effect. onDraw then only draws this cached geometry, so any drawing before
 * the first measure pass uses an empty path.
 */
package com.lannezo.ringringstore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lannezo.ringringstore.AppStyleables
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.dpToPx
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.sin

/**
 * Custom view for drawing a customizable dashed bezier curve arrow.
 */
class DashedBezierArrow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val strokeWidth: Float
    /**
     * Inset applied on every side of the drawing area; a zero stroke width, which Paint draws as a
     * hairline, still gets a 1dp inset here.
     */
    private val effectiveStrokeWidth: Float
    private val strokeColor: Int
    private val dashLength: Float
    private val gapLength: Float
    private val endFractionX: Float
    private val control2FractionX: Float
    private val control1FractionX: Float
    private val startFractionX: Float
    private val endFractionY: Float
    private val control2FractionY: Float
    private val control1FractionY: Float
    private val startFractionY: Float
    /**
     * Length in pixels of each of the two arrow head lines; zero or less means no arrow head is
     * computed or drawn.
     */
    private val arrowHeadLength: Float
    /**
     * Full opening angle of the arrow head in radians, read as whole degrees with a default of 70,
     * so each line sits 35 degrees off the curve direction.
     */
    private val arrowHeadAngle: Double
    /**
     * Length of a single dash at the very start of the curve, used once before the repeating dash
     * and gap pattern.
     */
    private val startDashLength: Float
    private val curvePaint: Paint
    private val arrowPaint: Paint
    private var drawHeight = 0f
    private var drawWidth = 0f
    private val path = Path()
    private val headPointA = PointF()
    private val headPointB = PointF()
    private val endPoint = PointF()
    private val control2Point = PointF()
    private val control1Point = PointF()
    private val startPoint = PointF()

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        val a = context.theme.obtainStyledAttributes(
            attrs,
            AppStyleables.Styleable.DashedBezierArrow,
            0,
            0
        )
        try {
            strokeWidth = a.getDimension(
                14,
                context.dpToPx(1f).toFloat()
            )
            effectiveStrokeWidth = if (strokeWidth == 0f) context.dpToPx(1).toFloat() else strokeWidth
            strokeColor = a.getColor(
                2, ContextCompat.getColor(
                    context, R.color.light_steel
                )
            )
            dashLength = a.getDimension(
                13,
                0f
            )
            gapLength = a.getDimension(
                12,
                0f
            )
            endFractionX = a.getFloat(
                4,
                0f
            )
            control2FractionX = a.getFloat(
                6,
                0f
            )
            control1FractionX = a.getFloat(
                8,
                0f
            )
            startFractionX = a.getFloat(
                10,
                0f
            )
            endFractionY = a.getFloat(
                5,
                0f
            )
            control2FractionY = a.getFloat(
                7,
                0f
            )
            control1FractionY = a.getFloat(
                9,
                0f
            )
            startFractionY = a.getFloat(
                11,
                0f
            )
            arrowHeadLength = a.getDimension(
                1,
                0f
            )
            // An integer is read here, so fractional degrees in the attribute are not kept.
            arrowHeadAngle = Math.toRadians(
                a.getInt(
                    0,
                    70
                ).toDouble()
            )
            startDashLength = a.getDimension(
                3,
                0f
            )
        } finally {
            a.recycle()
        }
        curvePaint = Paint().apply {
            color = strokeColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@DashedBezierArrow.strokeWidth
        }
        arrowPaint = Paint().apply {
            color = strokeColor
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = this@DashedBezierArrow.strokeWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Curve geometry depends on the measured size, so it is rebuilt here rather than in
        // onDraw.
        updateCurve(measuredWidth, measuredHeight)
    }

    /**
     * Maps each fraction to a pixel point inside the inset area: for a width of 100 and an
     * effective stroke of 2, drawWidth is 96 and a fraction of 0.5 gives x = 48 + 2 = 50.
     */
    private fun updateCurve(width: Int, height: Int) {
        val newDrawHeight = height - effectiveStrokeWidth * 2
        val newDrawWidth = width - effectiveStrokeWidth * 2
        // Skips all recomputation when the drawable size is unchanged, since measure can run many
        // times with the same size.
        if (drawWidth == newDrawWidth && drawHeight == newDrawHeight) {
            return
        }
        drawWidth = newDrawWidth
        drawHeight = newDrawHeight
        endPoint.x = endFractionX * drawWidth + effectiveStrokeWidth
        endPoint.y = endFractionY * drawHeight + effectiveStrokeWidth
        control2Point.x = control2FractionX * drawWidth + effectiveStrokeWidth
        control2Point.y = control2FractionY * drawHeight + effectiveStrokeWidth
        control1Point.x = control1FractionX * drawWidth + effectiveStrokeWidth
        control1Point.y = control1FractionY * drawHeight + effectiveStrokeWidth
        startPoint.x = startFractionX * drawWidth + effectiveStrokeWidth
        startPoint.y = startFractionY * drawHeight + effectiveStrokeWidth
        // The arrow head points back along the direction from the start point toward the first
        // control point, which is the curve's tangent at its start.
        val startControlRatioY = (control1Point.y - startPoint.y).toDouble()
        val startControlRatioX = (control1Point.x - startPoint.x).toDouble()
        // atan only covers -90 to 90 degrees and is undefined for the 0/0 case, which is mapped to
        // 0 here.
        var arrowAngle =
            if (startControlRatioX == 0.0 && startControlRatioY == 0.0) 0.0 else atan(startControlRatioY / startControlRatioX)
        // Moves the angle to the left half plane: for start (0,0) and control1 (-10,0), atan gives
        // 0 and adding 180 degrees points the head lines left, toward control1.
        if (startControlRatioX < 0) {
            arrowAngle += Math.toRadians(180.0)
        }
        if (arrowHeadLength > 0) {
            headPointA.set(
                startPoint.x + cos(arrowAngle + arrowHeadAngle / 2).toFloat()
                        * arrowHeadLength,
                startPoint.y + sin(arrowAngle + arrowHeadAngle / 2).toFloat()
                        * arrowHeadLength
            )
            headPointB.set(
                startPoint.x + cos(arrowAngle - arrowHeadAngle / 2).toFloat()
                        * arrowHeadLength,
                startPoint.y + sin(arrowAngle - arrowHeadAngle / 2).toFloat()
                        * arrowHeadLength
            )
        }
        path.reset()
        path.moveTo(startPoint.x, startPoint.y)
        path.cubicTo(
            control1Point.x, control1Point.y,
            control2Point.x, control2Point.y,
            endPoint.x, endPoint.y
        )
        // Without both a positive dash and a positive gap no effect is set, so the curve is drawn
        // solid.
        if (gapLength > 0 && dashLength > 0) {
            val dashIntervals = buildDashIntervals(path)
            // A 1dp phase offsets where the pattern begins along the path.
            val phase = context.dpToPx(1f).toFloat()
            curvePaint.pathEffect = DashPathEffect(dashIntervals, phase)
        }
    }

    /**
     * Builds on/off lengths that cover the whole path length once, so the special first dash is
     * never repeated. For length 20, start dash 4, gap 2 and dash 3: [4,2] sums to 6, then pairs
     * of 3 and 2 are added until the sum reaches 21, giving [4,2,3,2,3,2,3,2].
     */
    private fun buildDashIntervals(path: Path): FloatArray {
        val pathMeasure = PathMeasure(path, false)
        // optional first dash with its own length, followed by a gap
        val dashIntervals = if (startDashLength > 0) mutableListOf(startDashLength, gapLength) else mutableListOf()
        // Adding whole dash and gap pairs keeps the array an even length, as DashPathEffect
        // expects.
        while (dashIntervals.sum() < pathMeasure.length) {
            dashIntervals += dashLength
            dashIntervals += gapLength
        }
        return dashIntervals.toFloatArray()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, curvePaint)
        // Both head lines start at the curve's start point, so they form a V whose tip is the
        // start of the curve.
        if (arrowHeadLength > 0) {
            canvas.drawLine(startPoint.x, startPoint.y, headPointA.x, headPointA.y, arrowPaint)
            canvas.drawLine(startPoint.x, startPoint.y, headPointB.x, headPointB.y, arrowPaint)
        }
    }
}
