package com.lannezo.ringringstore.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.lannezo.ringringstore.AppStyleables
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.dpToPx

/**
 * Progress bar that fills with a gradient.
 */
class BarcodeScannerProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var minFillWidth = 0
    private var radius = 0.0f
    private var cornerRadius = 0.0f
    private val bounds = RectF()

    /**
     * View attributes.
     */
    private val inset: Int
    private var progress: Float

    /**
     * Paint instances.
     */
    private val trackPaint: Paint
    private val fillDrawable: GradientDrawable

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, AppStyleables.Styleable.BarcodeScannerProgressBar, 0, 0)

        // Defaults to 5dp. It is subtracted on every side of the fill, so that much track always
        // shows around the fill.
        inset = typedArray.getDimensionPixelSize(1, context.dpToPx(5f))

        val defaultGradientStart = ContextCompat.getColor(context, R.color.dark_green)
        val gradientStart = typedArray.getColor(4, defaultGradientStart)
        // Falls back to the start color, so setting only the start color gives a solid fill.
        val gradientEnd = typedArray.getColor(3, gradientStart)
        val backgroundColor = typedArray.getColor(0, Int.MIN_VALUE)
        progress = clampProgress(typedArray.getFloat(2, 0f))

        typedArray.recycle()

        // Initialize the paint instances.
        trackPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = backgroundColor
        }

        // Draw into a hardware layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        // Initialize the gradient drawable for the fill.
        fillDrawable =
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(gradientStart, gradientEnd))
    }

    /**
     * Updates the progress of the progress bar.
     *
     * @param progress The new progress value.
     */
    fun setProgress(progress: Float) {
        this.progress = clampProgress(progress)
        // bounds always starts at 0,0, so its right and bottom are the last measured width and
        // height. Before the first measure both are 0.
        updateFillBounds(bounds.right.toInt(), bounds.bottom.toInt(), this.progress)
        invalidate()
    }

    /**
     * Updates the bounds of the fill drawable based to the given progress.
     */
    private fun updateFillBounds(width: Int, height: Int, progress: Float) {
        var right = inset

        // Zero progress leaves right == inset, which is an empty fill. Any other value is raised
        // to at least minFillWidth so both rounded ends fit. For example, width 200, height 30 and
        // inset 5 give minFillWidth 20, so progress 0.05 gives 190 * 0.05 = 9, raised to 20.
        if (progress != 0f) {
            right += ((width - inset * 2) * progress).toInt().let { if (it < minFillWidth) minFillWidth else it }
        }

        fillDrawable.setBounds(inset, inset, right, height - inset)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // Calculate radius and fill width.
        radius = height / 2f
        cornerRadius = (height - inset * 2) / 2f
        // Twice the truncated corner radius is the fill height rounded down to even, the narrowest
        // fill that still shows two full rounded ends.
        minFillWidth = cornerRadius.toInt() * 2

        // Create bounds for the track and fill.
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        updateFillBounds(width, height, progress)

        // Create rounded corners for the fill drawable.
        fillDrawable.cornerRadius = cornerRadius
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The track is drawn first so the fill is painted on top of it.
        canvas.drawRoundRect(bounds, radius, radius, trackPaint)
        fillDrawable.draw(canvas)
    }

    /**
     * Clamps `progress` to the allowed range.
     */
    private fun clampProgress(progress: Float) = when {
        progress > 1f -> 1f
        progress <= 0f -> 0f
        else -> progress
    }
}
