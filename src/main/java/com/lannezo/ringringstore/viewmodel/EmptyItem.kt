/*
 * Entity placeholder whose id is always Long.MIN_VALUE.
 */
package com.lannezo.ringringstore.viewmodel

import com.lannezo.ringringstore.p.entity.Entity

class EmptyItem() : Entity(){

    private val itemId = Long.MIN_VALUE

    override val id: Long
        get() = itemId

}
