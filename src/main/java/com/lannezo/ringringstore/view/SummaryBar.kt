/*
 * A ConstraintLayout bar that inflates its own layout, shows two settable texts, and moves the
 * value text's right/end margin when lastLevel changes. The margin read from the inflated layout
 * is kept so it can be restored when lastLevel turns false. Each change is animated with a 200 ms
 * bounds transition.
 */
package com.lannezo.ringringstore.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.extensions.inflateView
import kotlin.math.roundToInt

class SummaryBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    companion object {
        const val TRANSITION_DURATION = 200L
    }

    private val quantityTextView: TextView
    private val valueTextView: TextView

    private val valueRightMargin: Int

    var quantity: CharSequence
        get() = quantityTextView.text
        set(v) {
            quantityTextView.text = v
        }

    var value: CharSequence
        get() = valueTextView.text
        set(v) {
            valueTextView.text = v
        }

    var lastLevel: Boolean = false
        set(value) {
            // A repeated value returns early, so no transition or constraint change runs.
            if (value == field) {
                return
            }
            updateLastLevelMargin(value)
            field = value
        }

    init {
        val view = inflateView(R.layout.custom_summary_bar)
        this.quantityTextView = view.findViewById(R.id.summary_bar_quantity_textview)
        this.valueTextView = view.findViewById(R.id.summary_bar_value_textview)
        // Read once after inflation and used as the margin for the state that is not the last
        // level.
        this.valueRightMargin = (this.valueTextView.layoutParams as ViewGroup.MarginLayoutParams).rightMargin

        setBackgroundResource(R.drawable.summary_bar_background)
    }

    private fun updateLastLevelMargin(lastLevel: Boolean) {
        val valueMargin = if (lastLevel) {
            context.resources.getDimension(R.dimen.financial_reports_list_header_right_margin_last_level).roundToInt()
        } else {
            valueRightMargin
        }

        // The transition must begin before applyTo so that the constraint change is captured and
        // animated.
        TransitionManager.beginDelayedTransition(this, ChangeBounds()
                .apply {
                    duration = TRANSITION_DURATION
                })

        // Cloning copies all current constraints, so only the value text's right and end edges
        // change. Both edges are set so the margin applies in LTR and in RTL.
        ConstraintSet().let { constraintSet ->
            constraintSet.clone(this)

            constraintSet.apply {
                connect(valueTextView.id, ConstraintSet.RIGHT, this@SummaryBar.id, ConstraintSet.RIGHT, valueMargin)
                connect(valueTextView.id, ConstraintSet.END, this@SummaryBar.id, ConstraintSet.END, valueMargin)
            }

            constraintSet.applyTo(this)
        }
    }
}
