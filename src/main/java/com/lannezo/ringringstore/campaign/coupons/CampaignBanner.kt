/*
 * A campaign summary item with no members of its own, built from the same four values as its
 * parent.
 */
package com.lannezo.ringringstore.campaign.coupons

import com.lannezo.ringringstore.model.campaigns.CampaignDto

class CampaignBanner(
    campaignDTO: CampaignDto,
    offersCount: Int,
    redeemedCount: Int,
    padding: Int
) : CampaignSummaryItem(campaignDTO, offersCount, redeemedCount, padding)
