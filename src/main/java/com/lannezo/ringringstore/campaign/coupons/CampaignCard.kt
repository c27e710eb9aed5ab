/*
 * Another CampaignSummaryItem subtype that adds nothing and passes all four constructor values
 * straight through.
 */
package com.lannezo.ringringstore.campaign.coupons

import com.lannezo.ringringstore.model.campaigns.CampaignDto

class CampaignCard(
    campaignDTO: CampaignDto,
    offersCount: Int,
    redeemedCount: Int,
    padding: Int
) : CampaignSummaryItem(campaignDTO, offersCount, redeemedCount, padding)
