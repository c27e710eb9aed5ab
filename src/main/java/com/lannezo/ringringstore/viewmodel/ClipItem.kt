/*
 * Represents one clip row as a list Entity whose id is fixed. List diffing therefore decides
 * identity by the clip's oldId and decides unchanged content by comparing clip, label, selection
 * and retry flag.
 */
package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.p.entity.Entity
import com.lannezo.ringringstore.model.offers.Clip

class ClipItem : Entity() {
    lateinit var label: CharSequence
        private set

    var isSelected: Boolean = false
        private set

    var isRetryable: Boolean = false
        private set

    private lateinit var clip: Clip


    override val id: Long get() = Long.MIN_VALUE

    /**
     * The id is constant, so items are matched by the clip's oldId value.
     */
    override fun sameIdentityAs(other: Entity): Boolean {
        return super.sameIdentityAs(other) && clip.oldId == (other as ClipItem).clip.oldId
    }

    /**
     * The unchecked cast throws ClassCastException for a non-ClipItem, so callers must compare
     * rows of this type only.
     */
    override fun isSameInstance(other: Entity): Boolean {
        other as ClipItem

        return this.clip == other.clip
                && this.label == other.label
                && this.isSelected == other.isSelected
                && this.isRetryable == other.isRetryable
    }
}
