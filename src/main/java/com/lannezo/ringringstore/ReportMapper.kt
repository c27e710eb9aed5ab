/*
 * Rolls flat report rows up into advertisers, campaigns and coupons, accumulating reimbursement
 * value and redeemed clip count per id. The first row seen for an id builds the entry, and later
 * rows with that id add to it. Campaigns are then grouped by advertiser id and coupons by campaign
 * id, so a caller can walk down from an advertiser to its campaigns to their coupons.
 */
package com.lannezo.ringringstore

import com.lannezo.ringringstore.model.reports.ReportEntry.Advertiser
import com.lannezo.ringringstore.model.reports.ReportEntry.Campaign
import com.lannezo.ringringstore.model.reports.ReportEntry.Coupon
import com.lannezo.ringringstore.model.reports.ReportItem
import com.lannezo.ringringstore.model.reports.ReportSummary

private typealias AdvertiserId = Int

private typealias CampaignId = Int

private typealias CouponId = Int

class ReportMapper {

    companion object {

        fun aggregate(
            data: Collection<ReportItem>,
        ): ReportSummary {
            // Linked maps keep the order in which ids first appear; that order carries into the
            // advertiser map and into the lists within each group.
            val advertisers = linkedMapOf<AdvertiserId, Advertiser>()
            val campaigns = linkedMapOf<CampaignId, Campaign>()
            val coupons = linkedMapOf<CouponId, Coupon>()
            for (rawItem in data) {
                // Coupon
                if (rawItem.couponId in coupons) {
                    coupons[rawItem.couponId]?.also {
                        it.value = it.value.plusAmount(rawItem.reimbursementValue)
                        // Example: two rows for coupon 7 with clip counts 3 and 4 leave a count of
                        // 7, while the value accumulates through plusAmount.
                        it.count += rawItem.redeemedClipCount
                    }
                } else {
                    coupons[rawItem.couponId] = Coupon(
                        reportItem = rawItem,
                    )
                }
                // Campaign
                if (rawItem.campaignId in campaigns) {
                    campaigns[rawItem.campaignId]?.also {
                        it.value = it.value.plusAmount(rawItem.reimbursementValue)
                        it.count += rawItem.redeemedClipCount
                    }
                } else {
                    campaigns[rawItem.campaignId] = Campaign(
                        reportItem = rawItem,
                    )
                }
                // Advertiser
                if (rawItem.advertiserId in advertisers) {
                    advertisers[rawItem.advertiserId]?.also {
                        it.value = it.value.plusAmount(rawItem.reimbursementValue)
                        it.count += rawItem.redeemedClipCount
                    }
                } else {
                    advertisers[rawItem.advertiserId] = Advertiser(
                        reportItem = rawItem,
                    )
                }
            }
            // Empty input gives a summary whose three maps are empty.
            return ReportSummary(
                advertisers = advertisers,
                campaigns = campaigns.values.groupByTo(HashMap()) { it.advertiserId },
                coupons = coupons.values.groupByTo(HashMap()) { it.campaignId },
            )
        }
    }
}
