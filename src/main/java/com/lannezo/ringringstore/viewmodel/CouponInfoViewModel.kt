package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.p.entity.Entity

data class CouponInfoItem(val message: CharSequence, val isSuccess: Boolean = false) : Entity() {
    /**
     * All coupon rows share this id; data class equality compares message and isSuccess.
     */
    override val id: Long get() = Long.MIN_VALUE
}
