package com.lannezo.ringringstore.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.dpToPx

/**
 * A custom view that displays a two-segment progress bar (redeemed and rejected)
 * with animation.
 *
 * @property redeemedCount The number of redeemed items.
 * @property rejectedCount The number of rejected items.
 */
class CustomProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // --- Public API: counts ---

    /**
     * The number of redeemed items.
     */
    var redeemedCount: Int = 0

    /**
     * Changes to either count take effect only on the next startAnimation call.
     */
    var rejectedCount: Int = 0

    // --- Layout constants ---

    /**
     * The horizontal padding.
     */
    private val horizontalPadding = context.dpToPx(12).toFloat()

    /**
     * The inner spacing.
     */
    private val spacing = context.dpToPx(4).toFloat()

    /**
     * The padding at the end.
     */
    private val endPadding = context.dpToPx(10).toFloat()

    /**
     * The bottom padding.
     */
    private val bottomPadding = context.dpToPx(15).toFloat()

    /**
     * The corner radius.
     */
    private val cornerRadius = context.dpToPx(6).toFloat()

    /**
     * Left starting position for the redeemed segment.
     */
    private val leftBound = endPadding + spacing

    /**
     * Top starting position for both segments.
     */
    private val topBound = spacing + bottomPadding

    // --- Drawables and Paints ---
    /**
     * The drawable used for the background of the stat boxes.
     */
    private val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.l_8xxx_stats_base)!!

    /**
     * The drawable used for the redeemed stat box.
     */
    private val fillDrawable = GradientDrawable(
        GradientDrawable.Orientation.LEFT_RIGHT,
        intArrayOf(ContextCompat.getColor(context, R.color.light_green), ContextCompat.getColor(context, R.color.dark_green))
    )

    /**
     * The paint used for the rejected stat box.
     */
    private val markerPaint = Paint().apply {
        isAntiAlias = true
        color = ContextCompat.getColor(context, R.color.light_red)
    }

    // --- Internal state for layout and animation ---

    /**
     * The width of the redeemed segment.
     */
    private var redeemedWidth = 0f

    /**
     * The width of the rejected segment.
     */
    private var rejectedWidth = 0f

    /**
     * The remaining horizontal space after paddings and spacing.
     *
     * <p>This is the width that can be distributed by the ratio of redeemed vs. rejected.</p>
     */
    private var availableWidth = 0f

    /**
     * The vertical baseline (bottom) at which segments are drawn.
     */
    private var trackHeight = 0f

    /**
     * The right edge of the track, where the rejected segment starts.
     */
    private var trackRight = 0f

    // --- Rects for each segment anim phase ---
    private val redeemedRect = RectF()
    private val rejectedRect = RectF()

    // --- Track internal count state and animation ---

    /**
     * Animation progress between 0 and 1.
     */
    private var animationProgress = 0f

    /**
     * The animation
     */
    private val animator = ValueAnimator().apply {
        duration = 1000L
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            // Runs from 0 to 1, as set by setFloatValues in startAnimation.
            animationProgress = it.animatedValue as Float
            invalidate()
        }
    }

    init {
        fillDrawable.cornerRadius = cornerRadius
    }

    /**
     * Draws the view contents.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Grow the segment rectangles by the animation progress
        redeemedRect.right = redeemedRect.left + animationProgress * redeemedWidth
        rejectedRect.left = rejectedRect.right - animationProgress * rejectedWidth
        backgroundDrawable.setBounds(0, 0, canvas.width, canvas.height)
        backgroundDrawable.draw(canvas)
        // Drawable bounds are integers, so the fill edges are truncated to whole pixels.
        fillDrawable.setBounds(
            redeemedRect.left.toInt(),
            redeemedRect.top.toInt(),
            redeemedRect.right.toInt(),
            redeemedRect.bottom.toInt()
        )
        fillDrawable.draw(canvas)
        canvas.drawRoundRect(rejectedRect, cornerRadius, cornerRadius, markerPaint)
    }

    // --- Public method to kick off the animation ---
    /**
     * Begins computing each segment's target width based on the current counts,
     * then runs a single animator that expands both segments simultaneously.
     *
     * <p>Should be called after the view has been measured and each time the counts change.</p>
     */
    fun startAnimation() {
        // Calculate available width, edge cases and decide widths once
        if (redeemedCount + rejectedCount <= 0 || redeemedCount < 0 || rejectedCount < 0 || measuredWidth <= 0) {
            // Zero total, negative counts or an unmeasured view zero both widths without
            // animating. onDraw then collapses both segments to nothing.
            redeemedWidth = 0f
            rejectedWidth = 0f
            invalidate()
            return
        }

        // horizontalPadding is subtracted twice because layoutSegments adds it back to each
        // segment. This leaves exactly one spacing between the segments. For example, at 300 the
        // track spans 272, the segments 268, and the gap is 4.
        availableWidth = measuredWidth - 2 * endPadding - 3 * spacing - 2 * horizontalPadding
        // This is the bottom edge shared by both segment rects.
        trackHeight = measuredHeight - bottomPadding - spacing
        trackRight = measuredWidth - endPadding - spacing

        // Decide each segment's size up‑front
        layoutSegments(redeemedCount, rejectedCount)

        // Start or update the single animator:
        animator.setFloatValues(0f, 1f)
        animator.start()
    }

    /**
     * Updates the layout and the rectangles for the two segments.
     *
     * @param redeemed count of redeemed items
     * @param rejected count of rejected items
     */
    private fun layoutSegments(redeemed: Int, rejected: Int) {
        when {
            // When one count is zero, the other segment takes the whole track with no gap.
            redeemed == 0 -> {
                redeemedWidth = 0f
                rejectedWidth = (trackRight - leftBound)
            }
            rejected == 0 -> {
                redeemedWidth = (trackRight - leftBound)
                rejectedWidth = 0f
            }
            else -> {
                // For example, 3 redeemed and 1 rejected give a ratio of 0.75. Each segment also
                // gets horizontalPadding, so even a small share stays visible.
                val ratio = redeemed.toFloat() / (redeemed + rejected)
                redeemedWidth = horizontalPadding + ratio * availableWidth
                rejectedWidth = horizontalPadding + (1 - ratio) * availableWidth
            }
        }

        // Start both segments with zero width:
        redeemedRect.set(leftBound, topBound, leftBound, trackHeight)
        rejectedRect.set(trackRight, topBound, trackRight, trackHeight)
    }
}
