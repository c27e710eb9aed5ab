/*
 * Base class for objects identified by a Long id, with empty lifecycle hooks and two kinds of
 * sameness checks.
 */
package com.lannezo.ringringstore.p.entity

abstract class Entity protected constructor() {
    abstract val id: Long

    open fun onStart() {
    }

    open fun onStop() {
    }

    /**
     * Same runtime class and id are both required, so two different subclasses with id 3 are not
     * the same identity.
     */
    open fun sameIdentityAs(other: Entity): Boolean {
        return javaClass == other.javaClass
                && id == other.id
    }

    open fun isSameInstance(other: Entity): Boolean {
        return other == this
    }

    companion object
}
