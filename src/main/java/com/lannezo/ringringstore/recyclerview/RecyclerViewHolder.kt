package com.lannezo.ringringstore.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.lannezo.ringringstore.p.entity.Entity

/**
 * A view holder over a data-bound item layout: bind hands the item to the layout's variable 3 and
 * sends clicks on the row to the callback. With executeImmediately the binding is applied at once
 * instead of on the next frame.
 */
open class RecyclerViewHolder private constructor(
    val binding: ViewDataBinding,
    private val executeImmediately: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    constructor(@LayoutRes layoutId: Int, parent: ViewGroup, owner: LifecycleOwner, executeImmediately: Boolean = true) : this(
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), layoutId, parent, false)
            .apply { lifecycleOwner = owner },
        executeImmediately
    )

    fun interface Callback {
        fun onItemClick(item: Entity)
    }

    private var viewModel: Entity? = null

    fun currentViewModel(): Entity? = viewModel

    open fun <T : Entity> bind(viewModel: T, callback: Callback?) {
        this.viewModel = viewModel
        binding.setVariable(3, viewModel)
        if (callback != null) itemView.setOnClickListener { callback.onItemClick(viewModel) }
        if (executeImmediately) binding.executePendingBindings()
    }
}
