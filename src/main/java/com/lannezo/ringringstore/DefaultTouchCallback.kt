/*
 * An item animator that always lets RecyclerView rebind a changed item in its existing view
 * holder.
 */
package com.lannezo.ringringstore

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class DefaultTouchCallback : DefaultItemAnimator() {

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean = true
}
