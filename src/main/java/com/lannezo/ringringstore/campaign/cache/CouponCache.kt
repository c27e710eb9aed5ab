/*
 * Holds up to 120 coupons keyed by oldId; addAll puts each in order, so a later duplicate replaces
 * earlier ones.
 */
package com.lannezo.ringringstore.campaign.cache

import android.util.LruCache
import com.lannezo.ringringstore.model.campaigns.Coupon

class CouponCache(
    size : Int = 120
) : LruCache<Int, Coupon>(size) {
    fun addAll(items: Iterable<Coupon>) {
        items.forEach {
                add(it)
            }
        }

    fun add(item: Coupon) {
        put(item.oldId, item)
    }
}
