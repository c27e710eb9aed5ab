package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.p.entity.Entity

data class CouponInfoViewModel(val text: CharSequence, val positive: Boolean = false) : Entity() {
    /**
     * All coupon rows share this id; data class equality compares text and positive.
     */
    override val id: Long get() = Long.MIN_VALUE
}
