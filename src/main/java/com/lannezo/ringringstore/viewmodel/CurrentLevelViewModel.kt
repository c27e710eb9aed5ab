/*
 * Wraps two live values, the current level name and whether it is the last level, as an Entity
 * with a fixed id of -1.
 */
package com.lannezo.ringringstore.viewmodel

import androidx.lifecycle.LiveData
import com.lannezo.ringringstore.p.entity.Entity

class CurrentLevelViewModel(
    val currentLevelName: LiveData<CharSequence>,
    @get:JvmName("getIsOnLastLevel") val isOnLastLevel: LiveData<Boolean>
) : Entity() {
    override val id: Long
        get() = (-1L)

    override fun sameIdentityAs(other: Entity): Boolean {
        return this === other
    }

    override fun isSameInstance(other: Entity): Boolean {
        return true
    }

}
