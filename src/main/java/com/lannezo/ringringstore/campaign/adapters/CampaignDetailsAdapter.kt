/*
 * Renders CouponItem rows through the shared AdapterHolder, choosing between an active and an
 * inactive row layout. getItemViewType maps each item's isEnabled flag to a type number. The
 * companion's createViewHolder, passed to the base class, turns that number back into a layout.
 */
package com.lannezo.ringringstore.campaign.adapters

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.campaign.coupons.CouponItem
import com.lannezo.ringringstore.recyclerview.AdapterHolder
import com.lannezo.ringringstore.recyclerview.RecyclerViewHolder

class CampaignDetailsAdapter(lifecycleOwner: LifecycleOwner) :
    AdapterHolder<CouponItem>(Companion::createViewHolder, lifecycleOwner) {

    init {
        setStableIds(true)
    }

    // View types: 1 = active coupon, 2 = inactive coupon
    override fun getItemViewType(position: Int): Int {
        // An item with isEnabled true yields type 1. Any other item yields type 2.
        return when {
            (items[position]).isEnabled -> 1
            else -> 2

        }
    }

    companion object {

        private fun createViewHolder(parent: ViewGroup, viewType: Int, viewLifecycleOwner: LifecycleOwner): RecyclerViewHolder {
            // Only types 1 and 2 come from getItemViewType, so the throwing branch is not reached
            // through this adapter.
            return when (viewType) {
                1 -> RecyclerViewHolder(
                    R.layout.campaign_details_list_item_active,
                    parent,
                    viewLifecycleOwner
                )

                2 -> RecyclerViewHolder(
                    R.layout.campaign_details_list_item_inactive,
                    parent,
                    viewLifecycleOwner
                )

                else -> throw Exception("Wrong item type exception")
            }
        }
    }
}
