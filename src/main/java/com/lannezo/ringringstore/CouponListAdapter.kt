/*
 * Supplies a RecyclerView adapter over Entity items that maps each item's class to a numeric view
 * type and each type to a holder. getItemViewType and the companion factory must agree on the
 * codes. A code the factory does not handle throws RuntimeException, and an item of an unlisted
 * class throws IllegalArgumentException.
 */
package com.lannezo.ringringstore

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.lannezo.ringringstore.recyclerview.AdapterHolder
import com.lannezo.ringringstore.recyclerview.RecyclerViewHolder
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.viewmodel.ClipItem
import com.lannezo.ringringstore.viewmodel.CouponInfoItem
import com.lannezo.ringringstore.viewmodel.EmptyItem
import com.lannezo.ringringstore.viewmodel.ImmCouponViewModel

class CouponListAdapter(lifecycleOwner: LifecycleOwner) : AdapterHolder<Entity>(
    ViewHolderFactory::createViewHolder, lifecycleOwner
) {

    /**
     * createViewHolder is passed to AdapterHolder as the function that builds holders. Codes 1 and
     * 4 get a plain RecyclerViewHolder around a fixed layout.
     */
    companion object ViewHolderFactory {
        // View types: 1 = empty item, 2 = coupon, 4 = coupon info
        private fun createViewHolder(parent: ViewGroup, viewType: Int, owner: LifecycleOwner): RecyclerViewHolder {
            return when (viewType) {
                1 -> {
                    RecyclerViewHolder(R.layout.dummy_coupon, parent, owner)
                }
                2 -> {
                    CouponViewHolder(parent, owner)
                }
                4 -> {
                    RecyclerViewHolder(R.layout.coupon_info, parent, owner)
                }
                else -> throw RuntimeException()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // ClipItem and ImmCouponViewModel share code 2, so both end up in a CouponViewHolder.
        return when (val obj = getItems()[position] as Entity) {
            is EmptyItem -> 1
            is ClipItem, is ImmCouponViewModel -> 2
            is CouponInfoItem -> 4
            else -> throw IllegalArgumentException("Unknown view type for ${obj::class}")
        }
    }
}
