/*
 * Holds up to five products keyed by oldId, evicting the least recently used first.
 */
package com.lannezo.ringringstore.campaign.cache

import android.util.LruCache
import com.lannezo.ringringstore.model.campaigns.Product

class ProductCache(
    size : Int = 5
) : LruCache<Int, Product>(size) {
    fun add(item: Product) {
        put(item.oldId, item)
    }
}
