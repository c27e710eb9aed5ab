/*
 * Shows a full-size tinted overlay with a looping Lottie animation centred in a 70dp white circle,
 * and ties playback to both the enabled flag and a lifecycle owner. Enabling makes the view
 * visible and starts the animation, while disabling pauses it and hides the view with GONE. While
 * attached to a window the view observes the owner's lifecycle, so ON_START and ON_STOP resume and
 * pause playback; the owner may be set before or after attachment, and detaching drops the
 * observer.
 */
package com.lannezo.ringringstore.loader

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.dpToPx
import com.lannezo.ringringstore.extensions.setPaddingCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

class Loader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LifecycleObserver{

    private val lottieView: LottieAnimationView = LottieAnimationView(context)
    /**
     * Used only to add and remove this view as an observer; while null, both steps do nothing.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.product_scanner_background_tint))
        val padding = context.dpToPx(10)
        // 10dp padding on every side of the 70dp circle leaves a 50dp square for the animation
        // itself.
        lottieView.setPaddingCompat(padding, padding, padding, padding)
        ViewCompat.setBackground(lottieView, ContextCompat.getDrawable(context, R.drawable.loader_circle_white))
        lottieView.setAnimation(R.raw.loader_animation_red)
        // Loops until stopAnimation pauses it.
        lottieView.repeatCount = LottieDrawable.INFINITE
        lottieView.repeatMode = LottieDrawable.RESTART
        addView(
            lottieView, LayoutParams(
                context.dpToPx(70),
                context.dpToPx(70), Gravity.CENTER
            ))
    }

    // Registers as observer right away if the view is already attached
    fun setLifecycleOwner(owner: LifecycleOwner?) {
        this.lifecycleOwner = owner
        // Before attachment, onAttachedToWindow registers the observer instead.
        if (ViewCompat.isAttachedToWindow(this)){
            addLifecycleObserver()
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so a view re-added to a window observes the owner again.
        addLifecycleObserver()
    }

    private fun addLifecycleObserver() {
        lifecycleOwner?.lifecycle?.addObserver(this)
    }

    private fun removeLifecycleObserver(){
        lifecycleOwner?.lifecycle?.removeObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching unregisters the observer, so lifecycle events stop driving an off-screen
        // loader.
        removeLifecycleObserver()
    }

    override fun setEnabled(enabled: Boolean) {
        // Pauses while isEnabled is still the old value; the later startAnimation relies on the
        // new value already being set.
        if (!enabled) {
            stopAnimation()
        }
        super.setEnabled(enabled)
        lottieView.isEnabled = enabled
        this@Loader.visibility = if (enabled) View.VISIBLE else View.GONE
        if (enabled) {
            startAnimation()
        }
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startAnimation() {
        // The isEnabled check lets ON_START leave a disabled, hidden loader still, and the
        // isAnimating check keeps a running animation from being restarted.
        if (isEnabled && !lottieView.isAnimating) {
            lottieView.playAnimation()
        }
    }

    @Suppress("UNUSED")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopAnimation() {
        if (lottieView.isAnimating) {
            lottieView.pauseAnimation()
        }
    }
}
