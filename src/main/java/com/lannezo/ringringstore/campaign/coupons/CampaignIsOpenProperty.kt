/*
 * Holds the State.campaignIsOpen property reference so the accessor can be passed as a value.
 */
package com.lannezo.ringringstore.campaign.coupons

private object CampaignIsOpenProperty {
    val instance = CampaignCouponsViewModel.State::campaignIsOpen
}
