/*
 * Holds the State.campaignActiveDateRange property reference so the accessor can be passed as a
 * value.
 */
package com.lannezo.ringringstore.campaign.coupons

private object CampaignActiveDateRangeProperty {
    val instance = CampaignCouponsViewModel.State::campaignActiveDateRange
}
