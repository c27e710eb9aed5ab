/*
 * Renders a mixed list of Entity items through the shared AdapterHolder, one layout per concrete
 * item class. getItemViewType maps CampaignBanner, NamedItem and CampaignCard to type numbers. The
 * companion's createViewHolder, handed to the base class, maps those numbers to layouts. Every
 * item placed in this adapter must be one of these three classes, or binding its position throws.
 */
package com.lannezo.ringringstore.campaign.adapters

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.campaign.coupons.CampaignBanner
import com.lannezo.ringringstore.campaign.coupons.CampaignCard
import com.lannezo.ringringstore.campaign.coupons.NamedItem
import com.lannezo.ringringstore.recyclerview.AdapterHolder
import com.lannezo.ringringstore.recyclerview.RecyclerViewHolder
import com.lannezo.ringringstore.p.entity.Entity

class CampaignListAdapter(lifecycleOwner: LifecycleOwner) :
    AdapterHolder<Entity>(Companion::createViewHolder, lifecycleOwner) {

    init {
        setStableIds(true)
    }

    // View types: 1 = active campaign card, 2 = list header, 3 = archived campaign card
    override fun getItemViewType(position: Int): Int {
        val entity = items[position]

        // CampaignBanner gives type 1, which inflates campaign_card_active. CampaignCard gives
        // type 3, which inflates campaign_card_archived. NamedItem gives type 2, the header
        // layout.
        return when (entity) {
            is CampaignBanner -> 1
            is CampaignCard -> 3
            is NamedItem -> 2
            else -> throw IllegalArgumentException("Unknown view type for ${entity::class}")
        }
    }

    companion object {

        private fun createViewHolder(parent: ViewGroup, viewType: Int, viewLifecycleOwner: LifecycleOwner): RecyclerViewHolder {
            // Each number must match the one getItemViewType assigns to the same class, or rows
            // inflate the wrong layout.
            return when (viewType) {
                1 -> RecyclerViewHolder(R.layout.campaign_card_active, parent, viewLifecycleOwner)
                2 -> RecyclerViewHolder(R.layout.campaigns_list_header, parent, viewLifecycleOwner)
                3 -> RecyclerViewHolder(R.layout.campaign_card_archived, parent, viewLifecycleOwner)
                else -> throw Exception("Wrong item type exception")
            }
        }
    }
}
