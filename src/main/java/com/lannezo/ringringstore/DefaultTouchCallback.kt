package com.lannezo.ringringstore

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.g

class DefaultTouchCallback : g() {

    /**
     * Returns true for every view holder, whatever its type.
     */
    override fun h(viewHolder: RecyclerView.ViewHolder): Boolean = true
}
