package com.lannezo.ringringstore.utils

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber

class SafeLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet, defStyle: Int, styleRes: Int) :
            super(context, attrs, defStyle, styleRes)
    
    /**
     * An IndexOutOfBoundsException during this pass is handed to Timber.e and not rethrown. Any other
     * exception still propagates.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state) //  fix IndexOutOfBoundsException in RecyclerView
        } catch (e: IndexOutOfBoundsException) {
            Timber.e(e)
        }
    }
}
