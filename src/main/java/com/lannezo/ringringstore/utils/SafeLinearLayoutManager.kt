package com.lannezo.ringringstore.utils

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import b.a.a_2

class SafeLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet, defStyle: Int, styleRes: Int) :
            super(context, attrs, defStyle, styleRes)
    
    /**
     * An IndexOutOfBoundsException during this pass is handed to a_2.d and not rethrown. Any other
     * exception still propagates.
     */
    override fun c(recycler: RecyclerView.p?, state: RecyclerView.u?) {
        try {
            super.c(recycler, state) //  fix IndexOutOfBoundsException in RecyclerView
        } catch (e: IndexOutOfBoundsException) {
            a_2.d(e)
        }
    }
}
