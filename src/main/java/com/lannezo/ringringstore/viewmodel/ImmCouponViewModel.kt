/*
 * Exposes a clip state's coupon text, thumbnail, selection and retry flags as an Entity for
 * display.
 */
package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.p.entity.Entity

data class ImmCouponViewModel(
    val clipState: RedemptionViewModel2.ClipState
) : Entity() {
    val clipName: String
        get() = clipState.clip.longDescription

    val isRetryable: Boolean
        get() = clipState.isRetryable

    val isSelected: Boolean
        get() = clipState.selected

    val clipDescription: String
        get() = clipState.clip.shortDescription

    val imgUrl: String
        get() = clipState.clip.couponThumbnailUrl

    /**
     * Identity needs both the base check and a matching clip oldId; the cast requires other to be
     * an ImmCouponViewModel.
     */
    override fun sameIdentityAs(other: Entity): Boolean {
        return super.sameIdentityAs(other) && clipState.clip.oldId == (other as ImmCouponViewModel).clipState.clip.oldId
    }

    /**
     * Content equality compares the whole ClipState with ==.
     */
    override fun isSameInstance(other: Entity): Boolean {
        return clipState == (other as ImmCouponViewModel).clipState
    }

    override val id: Long
        get() = Long.MIN_VALUE

}
