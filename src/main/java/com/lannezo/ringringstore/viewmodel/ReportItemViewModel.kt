/*
 * Presents a ReportEntry as a list row, turning count and value into text and flagging coupon
 * entries as group items.
 */
package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.model.reports.ReportEntry
import com.lannezo.ringringstore.p.entity.Entity

class ReportItemViewModel(val item: ReportEntry) : Entity() {
    val itemId: Int
        get() = item.id

    val title: String
        get() = item.name

    val countText: String
        get() = item.count.toString()

    val valueText: String
        get() = item.value.toString()

    val subtitle: String
        get() = item.description

    val isGroupItem: Boolean
        get() = item is ReportEntry.Coupon

    /**
     * Rows match only when the ids agree and both entries are the same ReportEntry subclass, so a
     * coupon and another entry kind both with id 5 stay distinct.
     */
    override fun sameIdentityAs(other: Entity): Boolean {
        if (other is ReportItemViewModel) {
            return itemId == other.itemId && item::class == other.item::class
        }
        return false
    }

    override fun isSameInstance(other: Entity): Boolean {
        return (other as ReportItemViewModel).item == item
    }

    override val id: Long
        get() = itemId.toLong()

}
