/*
 * Animates RecyclerView item inserts and removals by starting a view Animation on each item view
 * before passing the call on to BaseItemAnimator. The current AnimationStyle picks the direction,
 * and setAnimationStyle can change it between updates. Each animation is loaded from resources on
 * first use and reused for later items.
 */
package com.lannezo.ringringstore

import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView

class SlideItemAnimator(context: Context, private var animationStyle: AnimationStyle = AnimationStyle.Bottom) : BaseItemAnimator() {
    init {
        setAddDuration(120)
        setRemoveDuration(120)
        setChangeDuration(120)
        setMoveDuration(120)
        // Change animations are turned off, so content updates are not animated as changes.
        setSupportsChangeAnimations(false)
    }

    private val inLeftAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.item_slide_in_left).apply {
            // The 200 ms offset is longer than the 120 ms removal, so an item sliding in starts
            // after one sliding out in the same update has finished.
            startOffset = 200
            duration = 120
        }
    }

    private val outLeftAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.item_slide_out_left).apply {
            duration = 120
            // fillAfter keeps the removed view in its slid-out position once the animation ends
            // instead of snapping back into place.
            fillAfter = true
        }
    }

    private val inRightAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.item_slide_in_right).apply {
            startOffset = 200
            duration = 120
        }
    }

    private val outRightAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.item_slide_out_right).apply {
            duration = 120
            fillAfter = true
        }
    }

    private val inBottomAnimation: Animation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.grow_fade_in_from_bottom)
    }

    fun setAnimationStyle(animationStyle: AnimationStyle) {
        this.animationStyle = animationStyle
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        when (animationStyle) {
            AnimationStyle.Left -> holder.itemView.startAnimation(inLeftAnimation)
            AnimationStyle.Right -> holder.itemView.startAnimation(inRightAnimation)
            AnimationStyle.Bottom -> holder.itemView.startAnimation(inBottomAnimation)
        }
        // The base animator still handles the add, and its result is returned unchanged.
        return super.animateAdd(holder)
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        when (animationStyle) {
            AnimationStyle.Left -> holder.itemView.startAnimation(outLeftAnimation)
            AnimationStyle.Right -> holder.itemView.startAnimation(outRightAnimation)
            // Bottom style has no removal animation
            AnimationStyle.Bottom -> {
            }
        }
        return super.animateRemove(holder)
    }

    enum class AnimationStyle {
        Left, Right, Bottom
    }

    companion object
}
