/*
 * Models report rows as a three-level tree of advertisers holding campaigns holding coupons, each
 * node built from a single ReportItem. The sealed base gives every level the same id, name, count,
 * value and description, so callers can treat any level alike or branch with a when over the three
 * subclasses. Each subclass redeclares count and value as var, and Advertiser and Campaign own
 * mutable child lists, so totals and children can change after construction. Children carry their
 * parents' ids for matching to the right parent.
 */
package com.lannezo.ringringstore.model.reports

import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.Money

/**
 * A heterogeneous grouping of the given [ReportItem]s by advertiser, campaign and coupon
 */
sealed class ReportEntry {
    /**
     * Exposed read-only here, but each subclass overrides count and value as var, so totals can be
     * updated through the concrete type.
     */
    abstract val id: Int
    abstract val name: String
    abstract val count: Int
    abstract val value: Money
    abstract val description: String

    /**
     * As a data class, equals and hashCode include count, value and the campaign list, so an
     * instance's hash changes whenever these are updated.
     */
    data class Advertiser(
        override val id: Int,
        override val name: String,
        override var count: Int,
        override var value: Money,
        override val description: String,
        val campaigns: MutableList<Campaign>
    ) : ReportEntry() {
        /**
         * Seeds the advertiser from one item, taking its redeemed clip count and reimbursement as
         * the first totals, with an empty description and no campaigns yet.
         */
        constructor(reportItem: ReportItem) : this(
            id = reportItem.advertiserId,
            name = reportItem.advertiserName,
            count = reportItem.redeemedClipCount,
            value = Money(reportItem.reimbursementValue, reportItem.currencyCode),
            description = String.emptyString(),
            campaigns = mutableListOf()
        )
    }

    data class Campaign(
        override val id: Int,
        override val name: String,
        override var count: Int,
        override var value: Money,
        override val description: String,
        val advertiserId: Int,
        val coupons: MutableList<Coupon>
    ) : ReportEntry() {
        /**
         * Like the advertiser constructor, but it also records the item's advertiserId as the
         * parent link.
         */
        constructor(reportItem: ReportItem) : this(
            id = reportItem.campaignId,
            name = reportItem.campaignName,
            count = reportItem.redeemedClipCount,
            value = Money(reportItem.reimbursementValue, reportItem.currencyCode),
            description = String.emptyString(),
            advertiserId = reportItem.advertiserId,
            coupons = mutableListOf<Coupon>()
        )
    }

    data class Coupon(
        override val id: Int,
        override val name: String,
        override var count: Int,
        override var value: Money,
        override val description: String,
        val campaignId: Int,
        val advertiserId: Int
    ) : ReportEntry() {
        /**
         * Only the coupon level takes the item's description, and it keeps both parent ids.
         */
        constructor(reportItem: ReportItem) : this(
            id = reportItem.couponId,
            name = reportItem.couponName,
            count = reportItem.redeemedClipCount,
            value = Money(reportItem.reimbursementValue, reportItem.currencyCode),
            description = reportItem.couponDescription,
            campaignId = reportItem.campaignId,
            advertiserId = reportItem.advertiserId
        )
    }
}
