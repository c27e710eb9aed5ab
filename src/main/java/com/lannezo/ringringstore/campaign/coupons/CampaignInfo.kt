/*
 * Plain holder for a campaign's display texts, its date-time range and a sort order that defaults
 * to zero.
 */
package com.lannezo.ringringstore.campaign.coupons

import com.lannezo.ringringstore.model.DateTimeRange

class CampaignInfo(
    val name: String,
    val title: String,
    val subTitle: String,
    val setUpText: String,
    val campaignDateTimeRange: DateTimeRange,
    val sortOrder: Int = 0
)
