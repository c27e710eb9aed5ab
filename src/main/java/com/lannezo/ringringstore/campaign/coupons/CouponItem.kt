/*
 * A list entity for one coupon whose display strings are derived from an AdsGoal. The text fields
 * are fixed at construction, while maxRedemptions and redemptionCount read the goal on every
 * access.
 */
package com.lannezo.ringringstore.campaign.coupons

import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.model.campaigns.AdsGoal
import com.lannezo.ringringstore.model.campaigns.Coupon

class CouponItem(
        val coupon: Coupon,
        private val adsGoal: AdsGoal
) : Entity() {
    override val id: Long = coupon.oldId.toLong()

    val redemptionText = formatRedemptionRatio(adsGoal)
    val goalText = formatGoalRatio(adsGoal)
    val longDescription: String
        get() = coupon.longDescription
    val isEnabled = coupon.enabled
    val maxRedemptions: Int
        get() = adsGoal.clips + adsGoal.redemptions
    val redemptionCount: Int
        get() = adsGoal.redemptions
    val thumbnailUrl: String
        get() = coupon.thumbnailUrl

    /**
     * For example, 3 redemptions and 7 clips gives "3/10"; if both are zero, the result is "0".
     */
    private fun formatGoalRatio(goal: AdsGoal) = if(goal.redemptions + goal.clips == 0) {
        "0"
    }
    else {
        "${goal.redemptions}/${goal.redemptions + goal.clips}"
    }
    /**
     * A maxRedemptions of Int.MAX_VALUE drops the denominator, showing only the
     * clips-plus-redemptions total; otherwise a total of 10 against 50 gives "10/50".
     */
    private fun formatRedemptionRatio(goal: AdsGoal) = if(goal.maxRedemptions == Int.MAX_VALUE) {
        "${goal.clips + goal.redemptions}"
    }
    else {
        "${goal.redemptions + goal.clips}/${goal.maxRedemptions}"
    }
}
