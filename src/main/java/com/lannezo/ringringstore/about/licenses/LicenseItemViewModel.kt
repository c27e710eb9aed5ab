/*
 * Represents one library row in the license list, with identity and equality both resting on the
 * library name.
 */
package com.lannezo.ringringstore.about.licenses

import com.lannezo.ringringstore.p.entity.Entity

class LicenseItemViewModel(
    private val libraryName: String
) : Entity() {
    val displayName = libraryName

    /**
     * Every item reports the same id, so sameIdentityAs also compares display names to tell rows
     * apart.
     */
    override val id: Long
        get() = Long.MIN_VALUE

    override fun sameIdentityAs(other: Entity): Boolean {
        return super.sameIdentityAs(other)
                && displayName == (other as LicenseItemViewModel).displayName
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is LicenseItemViewModel -> libraryName == other.libraryName
            else -> false
        }
    }

    override fun hashCode(): Int {
        return libraryName.hashCode()
    }

    override fun toString(): String {
        return "LicenseItemViewModel(libraryName=$libraryName)"
    }
}
