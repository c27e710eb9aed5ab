/*
 * An abstract list entity that summarizes one campaign from its DTO and three counts. The title,
 * formatted dates and three LiveData text values are all computed once at construction. Nothing
 * here updates those LiveData fields afterwards, so changed counts need a new item. sameIdentityAs
 * matches on concrete class and the campaign's oldId, while isSameInstance compares campaign,
 * flight and every count to detect changed content.
 */
package com.lannezo.ringringstore.campaign.coupons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.campaign.DateRangeFormats
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.model.campaigns.Campaign
import com.lannezo.ringringstore.model.campaigns.CampaignDto
import com.lannezo.ringringstore.model.campaigns.Flight

abstract class CampaignSummaryItem(
        val campaignDTO: CampaignDto,
        val offersCount: Int,
        private val savedCount: Int,
        private val redeemedCount: Int
) : Entity() {
    val campaign: Campaign = campaignDTO.campaign
    private val flight: Flight = campaignDTO.flight
    private val padding = 94
    val title: String = campaign.name
    val formattedDates: String = DateRangeFormats.formatRange(campaign.activePeriod)

    /**
     * Shows offersCount against the fixed padding value; for example, 3 offers gives "3 / 94".
     */
    private val offersCountData: MutableLiveData<CharSequence> = mutableLiveData<CharSequence>(offersCount.toString() + " / " + padding)

    val availableText: LiveData<CharSequence>
        get() = offersCountData

    private val savedCountData: MutableLiveData<CharSequence> = mutableLiveData<CharSequence>(savedCount.toString())

    val savedText: LiveData<CharSequence>
        get() = savedCountData

    /**
     * Shows redeemed over saved; for example, 2 redeemed of 5 saved gives "2 / 5".
     */
    private val redeemedCountData: MutableLiveData<CharSequence> = mutableLiveData<CharSequence>(formatCount(redeemedCount, savedCount))

    val subtitleText: LiveData<CharSequence>
        get() = redeemedCountData

    val isActive: Boolean
        get() = campaign.isCurrentlyActive

    val isOpen: Boolean
        get() = campaign.enabled

    // Open and the start date still lies after the current time
    val isOpenNow: Boolean
        get() = isOpen && campaign.activeFrom.compareTo(org.threeten.bp.OffsetDateTime.now()) > 0

    private fun formatCount(num: Int, denom: Int): String {
        // Only the sum is checked, so 0 of 0 collapses to "0" while 0 of 4 still shows "0 / 4".
        if(num + denom == 0) {
            return "0"
        }
        return "$num / $denom"
    }

    /**
     * The campaign's oldId widened to Long, so items built for the same campaign share an id.
     */
    override val id get() = campaign.oldId.toLong()

    override fun sameIdentityAs(other: Entity): Boolean {
        // Requires the same concrete subclass as well as the same id, so different subclasses
        // never match each other.
        return (this::class == other::class) && id == other.id

    }

    /**
     * Casts other without a check, so it must be a CampaignSummaryItem or this throws
     * ClassCastException.
     */
    override fun isSameInstance(other: Entity) =
            campaign == (other as CampaignSummaryItem).campaign &&
                    flight == other.flight &&
                    offersCount == other.offersCount &&
                    savedCount == other.savedCount &&
                    redeemedCount == other.redeemedCount

    companion object
}
