/*
 * An entity pairing an id with a display name. Identity needs the base check plus equal ids, and
 * content equality compares names only, casting other unchecked.
 */
package com.lannezo.ringringstore.campaign.coupons

import com.lannezo.ringringstore.p.entity.Entity

class NamedItem(
        override val id: Long,
        val name: CharSequence
): Entity() {
    override fun sameIdentityAs(other: Entity): Boolean {
        return super.sameIdentityAs(other) && id == other.id
    }

    override fun isSameInstance(other: Entity): Boolean {
        return name == (other as NamedItem).name
    }
}
