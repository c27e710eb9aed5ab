/*
 * Shows a list of Entity items in a RecyclerView, using a header layout for CurrentLevelViewModel
 * items and a row layout for ReportItemViewModel items. getItemViewType maps each item to 0 or 1,
 * and createViewHolder, handed to AdapterHolder, turns that number into a RecyclerViewHolder
 * inflated from the matching layout.
 */
package com.lannezo.ringringstore

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.lannezo.ringringstore.recyclerview.AdapterHolder
import com.lannezo.ringringstore.recyclerview.RecyclerViewHolder
import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.viewmodel.CurrentLevelViewModel
import com.lannezo.ringringstore.viewmodel.ReportItemViewModel

class ReportsAdapter(lifecycleOwner: LifecycleOwner) :
        AdapterHolder<Entity>(::createViewHolder, lifecycleOwner) {
    init {
        setHasStableIds(true)
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItems()[position]) {
            is CurrentLevelViewModel -> 0
            is ReportItemViewModel -> 1
            else -> throw IllegalArgumentException("Undefined view type for ${getItems()[position]::class}")
        }
    }

    companion object {
        private fun createViewHolder(parent: ViewGroup, viewType: Int, owner: LifecycleOwner): RecyclerViewHolder {
            return when (viewType) {
                // Only type 1 gets the row layout; type 0 and any other number fall back to the
                // header layout.
                1 -> RecyclerViewHolder(R.layout.financial_reports_list_item, parent, owner, false)
                else -> RecyclerViewHolder(R.layout.financial_reports_list_header, parent, owner, false)
            }
        }
    }
}
