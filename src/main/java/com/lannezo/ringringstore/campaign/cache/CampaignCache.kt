/*
 * Holds up to fifteen campaign DTOs keyed by their campaign's oldId, evicting least recently used.
 */
package com.lannezo.ringringstore.campaign.cache

import android.util.LruCache
import com.lannezo.ringringstore.model.campaigns.CampaignDto

class CampaignCache(
    size : Int = 15
) : LruCache<Int, CampaignDto>(size) {
    fun add(item: CampaignDto) {
        put(item.campaign.oldId, item)
    }
}
