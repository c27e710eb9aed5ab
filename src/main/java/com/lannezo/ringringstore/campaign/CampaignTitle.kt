/*
 * Models a campaign heading as a title, subtitle and image URL, either as an empty placeholder or
 * taken from a Coupon.
 */
package com.lannezo.ringringstore.campaign

import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.model.campaigns.Coupon

sealed class CampaignTitle {
    abstract val title: String
    abstract val subtitle: String
    abstract val imageUrl: String

    /**
     * Returns an empty string for all three fields.
     */
    object PlaceholderCampaignTitle : CampaignTitle() {
        override val title: String
            get() = String.emptyString
        override val subtitle: String
            get() = String.emptyString
        override val imageUrl: String
            get() = String.emptyString
    }

    /**
     * Each property is a getter that reads the wrapped coupon on every access, and data class
     * equality compares only that coupon.
     */
    data class New(
        private val coupon: Coupon
    ) : CampaignTitle() {
        /**
         * The title comes from the coupon's name, the subtitle from its shortDescription and the
         * image from its thumbnailUrl.
         */
        override val title: String
            get() = coupon.name

        override val imageUrl: String
            get() = coupon.thumbnailUrl

        override val subtitle: String
            get() = coupon.shortDescription
    }
}
