/*
 * Shows a list of entities in a RecyclerView: setItems swaps the list and redraws every row, the
 * factory builds each holder with the shared lifecycle owner, and onBindViewHolder hands the row's
 * item and the current click callback to the holder's bind. Rows bound before setItemListener is
 * called get no click listener until they are bound again, because bind sets one only for a
 * non-null callback.
 */
package com.lannezo.ringringstore.recyclerview

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lannezo.ringringstore.campaign.CampaignItemListener
import com.lannezo.ringringstore.p.entity.Entity

/**
 * A RecyclerView adapter over a list of entities. The factory builds a view holder per view type;
 * clicks on an item reach the listener set with setItemListener.
 */
open class AdapterHolder<T : Entity>(
    private val viewHolderFactory: (ViewGroup, Int, LifecycleOwner) -> RecyclerViewHolder,
    private val lifecycleOwner: LifecycleOwner
) : RecyclerView.Adapter<RecyclerViewHolder>() {

    /**
     * One layout for every item.
     */
    constructor(@LayoutRes layoutId: Int, lifecycleOwner: LifecycleOwner, executeImmediately: Boolean = true) : this(
        { parent, _, owner -> RecyclerViewHolder(layoutId, parent, owner, executeImmediately) }, lifecycleOwner
    )

    private var itemList: List<T> = emptyList()

    /**
     * JvmName keeps this getter apart from getItems() on the JVM, where both would otherwise have
     * the same signature.
     */
    val items: List<T>
        @JvmName("items") get() = itemList

    fun getItems(): List<T> = itemList

    fun setItems(items: List<T>) {
        itemList = items
        notifyDataSetChanged()
    }

    private var callback: RecyclerViewHolder.Callback? = null

    fun setItemListener(listener: CampaignItemListener) {
        callback = RecyclerViewHolder.Callback(listener::onItemClick)
    }

    fun setListener(listener: CampaignItemListener) = setItemListener(listener)

    fun setViewModel(listener: CampaignItemListener) = setItemListener(listener)

    fun submitList(list: List<T>) = setItems(list)

    fun submitItems(list: List<T>) = setItems(list)

    /**
     * RecyclerView allows this only while the adapter has no observers, so call it before the
     * adapter is set on a RecyclerView.
     */
    fun setStableIds(stableIds: Boolean) = setHasStableIds(stableIds)

    /**
     * With stable ids on, each entity's id must differ from the others in the list.
     */
    override fun getItemId(position: Int): Long = items[position].id

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder =
        viewHolderFactory(parent, viewType, lifecycleOwner)

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        holder.bind(items[position], callback)
    }
}
