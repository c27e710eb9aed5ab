package com.lannezo.ringringstore.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lannezo.ringringstore.R

/**
 * The path of report levels, one segment per level from the top one down. A click on a segment
 * reports the segment's level (its index) to the listener.
 */
class HistoryArrows @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var segmentClickListener: OnSegmentClickListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun setSegments(segments: List<String>) {
        removeAllViews()
        segments.forEachIndexed { level, name ->
            addView(TextView(context).apply {
                text = if (level == 0) name else " › $name"
                setTextColor(ContextCompat.getColor(context, if (level == segments.lastIndex) R.color.dark_grey else R.color.dark_cyan))
                setPadding(8, 8, 8, 8)
                setOnClickListener { segmentClickListener?.onSegmentClick(it, level) }
            })
        }
    }

    fun setOnSegmentClickListener(listener: OnSegmentClickListener?) {
        segmentClickListener = listener
    }

    interface OnSegmentClickListener {
        fun onSegmentClick(view: View, state: Int)
    }
}
