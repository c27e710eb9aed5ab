package com.lannezo.ringringstore

import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.LifecycleOwner
import com.lannezo.ringringstore.databinding.CouponSelectorBinding
import com.lannezo.ringringstore.extensions.dpToPx
import com.lannezo.ringringstore.extensions.fromHtml
import com.lannezo.ringringstore.recyclerview.RecyclerViewHolder
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.viewmodel.ImmCouponViewModel

class CouponViewHolder(parent: ViewGroup, lifecycleOwner: LifecycleOwner) :
    RecyclerViewHolder(R.layout.coupon, parent, lifecycleOwner) {

    /**
     * The interpolator is created only when the first animation runs.
     */
    private val interpolatorLazy = lazy { FastOutSlowInInterpolator() }
    private val animationInterpolator by interpolatorLazy

    private val animationDuration = 250L

    override fun <T : Entity> bind(viewModel: T, callback: RecyclerViewHolder.Callback?) {
        // The previous coupon view model is read before super.bind replaces it, so the old and new
        // isSelected can be compared.
        val previousViewModel = currentViewModel() as? ImmCouponViewModel
        super.bind(viewModel, callback)
        if (viewModel !is ImmCouponViewModel) {
            return
        }
        val couponBinding = binding as CouponSelectorBinding
        couponBinding.description.text = fromHtml(viewModel.clipName)

        // The first bind snaps the selector into place without animation: 0 when selected, otherwise
        // shifted 44dp left.
        if (previousViewModel == null) {
            couponBinding.background.translationX = if (viewModel.isSelected) 0f else -couponBinding.background.context.dpToPx(44).toFloat()
        } else if (previousViewModel.isSelected != viewModel.isSelected) {
            // This only animates when the selected state flips on an already bound holder. An
            // unchanged state keeps the current translation.
            animateSelector(viewModel.isSelected)
        }
    }

    private fun animateSelector(active: Boolean) {
        val couponBinding = binding as CouponSelectorBinding
        val selectorWidthPx = couponBinding.background.context.dpToPx(44).toFloat()
        val selectorTranslationX = if (active) 0f else -selectorWidthPx

        // This stops any running animation so the new target translation starts from the current
        // position.
        couponBinding.background.clearAnimation()
        ViewCompat.animate(couponBinding.background)
            .translationX(selectorTranslationX)
            .setInterpolator(animationInterpolator)
            .setDuration(animationDuration)
            .start()
    }
}
