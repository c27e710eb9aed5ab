/*
 * Stacks a DashedCircleView under a RingIndicatorView, both filling the layout, and spins the top
 * view in an endless rotation while the layout is enabled. The enabled state comes from the first
 * Radar styleable attribute, which defaults to false, and setEnabled passes it on to both
 * children. Rotation starts on enable or on the lifecycle owner's ON_START, and stops on disable
 * or on ON_STOP. The layout observes the owner only while it is attached to a window.
 */
package com.lannezo.ringringstore.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.lannezo.ringringstore.AppStyleables

class Radar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver {

    private val dashedCircle: DashedCircleView
    private val sweepView: RingIndicatorView
    private var lifecycleOwner: LifecycleOwner? = null

    private val rotateAnimation: Animation by lazy { createRotateAnimation() }

    init {
        // The children are created before the attributes are read because isEnabled = false below
        // runs the overridden setEnabled, which touches both of them.
        dashedCircle = DashedCircleView(context)
        sweepView = RingIndicatorView(context)

        context.obtainStyledAttributes(attrs, AppStyleables.Styleable.Radar, defStyleAttr, 0).apply {
            if (!getBoolean(0, false)) {
                isEnabled = false
            }
            recycle()
        }

        LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT).apply {
            addView(dashedCircle, this)
            addView(sweepView, this)
        }
        // Children may draw past their own bounds without being clipped.
        clipChildren = false
        clipToPadding = false
    }

    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // The observer is removed from any previous owner first, so that owner stops sending
        // events. When the view is not yet attached, registering waits for onAttachedToWindow, and
        // an owner that has already started sends ON_START on registration.
        detachLifecycle()
        this.lifecycleOwner = lifecycleOwner
        if (ViewCompat.isAttachedToWindow(this)) {
            attachLifecycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attachLifecycle()
    }

    private fun attachLifecycle() {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    private fun detachLifecycle() {
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        detachLifecycle()
    }

    override fun setEnabled(enabled: Boolean) {
        if (!enabled) {
            stopAnimation()
        }
        // stopAnimation runs before super.setEnabled and startAnimation runs after it, because
        // startAnimation checks isEnabled.
        super.setEnabled(enabled)
        dashedCircle.isEnabled = enabled
        sweepView.isEnabled = enabled

        if (enabled) {
            startAnimation()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startAnimation() {
        // The null check keeps a running rotation from being restarted from 0°.
        if (isEnabled && sweepView.animation == null) {
            sweepView.startAnimation(rotateAnimation)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopAnimation() {
        if (sweepView.animation != null) {
            sweepView.clearAnimation()
        }
    }

    private fun createRotateAnimation(): Animation {
        // The view makes one turn every 3 s about its own centre, at constant speed, repeating
        // forever.
        return RotateAnimation(0.0f, 359.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
            this.duration = 3000L
            this.interpolator = LinearInterpolator()
            fillAfter = true
        }
    }
}
