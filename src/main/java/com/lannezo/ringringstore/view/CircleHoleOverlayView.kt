package com.lannezo.ringringstore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.lannezo.ringringstore.AppStyleables
import com.lannezo.ringringstore.extensions.dpToPx
import kotlin.math.min

/**
 * A layer view that can draw a semi-transparent overlay with a circular hole in the middle.
 */
class CircleHoleOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Default styles for the view.
     */
    private val defaultRingWidth: Int = context.dpToPx(2)
    private val defaultHoleColor = Color.WHITE

    /**
     * The default color for the semi-transparent color overlay.
     */
    private val defaultOverlayColor by lazy { Color.argb(179, 0, 0, 0) }

    /**
     * Paint objects.
     */
    private val clearPaint: Paint
    private val strokePaint: Paint

    /**
     * The view attributes.
     */
    private val fixedRadius: Int
    private val holePadding: Float
    private val strokeWidth: Float
    private val outerRadius: Float
    private val verticalOffset: Float
    private val strokeColor: Int
    private val overlayColor: Int

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, AppStyleables.Styleable.CircleHoleOverlayView, 0, 0)

        fixedRadius = typedArray.getDimensionPixelSize(5, -1)
        holePadding = typedArray.getDimensionPixelSize(2, 0).toFloat()
        strokeWidth = typedArray.getDimensionPixelSize(3, defaultRingWidth).toFloat()
        // The hole is cut at ring radius minus this, leaving the stroke plus the extra dimension
        // between the hole and the ring.
        outerRadius = strokeWidth + typedArray.getDimensionPixelSize(0, 0)
        verticalOffset = typedArray.getDimensionPixelSize(6, 0).toFloat()
        strokeColor = typedArray.getColor(1, defaultHoleColor)
        overlayColor = typedArray.getColor(4, defaultOverlayColor)

        typedArray.recycle()

        // Draw into a hardware layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Create paint objects, later used for drawing.
        clearPaint = Paint().apply {
            // CLEAR zeroes the pixels it covers. Because the view draws into its own hardware
            // layer, this opens the hole in the overlay only.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            flags = Paint.ANTI_ALIAS_FLAG
        }

        strokePaint = Paint().apply {
            style = Paint.Style.STROKE
            color = strokeColor
            strokeWidth = this@CircleHoleOverlayView.strokeWidth
            flags = Paint.ANTI_ALIAS_FLAG
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Create the canvas overlay.
        canvas.drawColor(overlayColor)

        // Draw the inner area first. This is where the screen peaks through the overlay.
        val originX = width / 2.0f
        val centerY = height / 2.0f
        // A positive offset moves the circle upward from the vertical center.
        val originY = centerY - verticalOffset
        val radius = computeRadius(originX, centerY)

        // The order matters: overlay first, then the hole is cleared, then the ring is stroked on
        // top.
        canvas.drawCircle(originX, originY, radius - outerRadius, clearPaint)
        canvas.drawCircle(originX, originY, radius, strokePaint)
    }

    /**
     * Computes the radius of the ring.
     */
    private fun computeRadius(centerX: Float, centerY: Float): Float {
        // This is the largest circle fitting the view with its center raised by the offset, minus
        // padding. For example, 400x600 with offset 50 gives min(250, 200) = 200, and with padding
        // 16 the radius is 184.
        val radius = min(centerY - verticalOffset, centerX) - holePadding

        // -1 means no fixed radius. A fixed radius larger than the fitted one is capped to the
        // fitted one. 0 or any other negative value yields 0.
        return if (fixedRadius == -1 || fixedRadius > radius) radius
        else if (fixedRadius > 0) fixedRadius.toFloat()
        else 0.0f
    }
}
