package com.lannezo.ringringstore.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.R
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text whose text cannot be selected: a selection collapses to a cursor at its end, and a
 * long press does not start one.
 */
class NonSelectableAppCompatEditText @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        isLongClickable = false
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        if (selStart != selEnd) {
            setSelection(selEnd)
        } else {
            super.onSelectionChanged(selStart, selEnd)
        }
    }
}
