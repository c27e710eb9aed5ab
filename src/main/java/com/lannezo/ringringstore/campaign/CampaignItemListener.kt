package com.lannezo.ringringstore.campaign

import com.lannezo.ringringstore.p.entity.Entity

/**
 * Receives the clicks on list items; the adapters hand it to their view holders.
 */
interface CampaignItemListener {
    fun onItemClick(item: Entity)
}
