package com.lannezo.ringringstore.campaign.coupons

import com.lannezo.ringringstore.p.entity.Entity

class NamedItem(
        private val id: Long,
        val name: CharSequence
): Entity() {
    override fun getId() = id

    override fun sameIdentityAs(other: Entity): Boolean {
        return super.sameIdentityAs(other) && id == other.getId()
    }

    override fun isSameInstance(other: Entity): Boolean {
        return name == (other as NamedItem).name
    }
}
