/*
 * Shows a full-screen popup for picking a sort criterion and an ascending or descending order,
 * placed under a menu item. The constructor inflates the layout, builds the PopupWindow, adds one
 * row per criterion and syncs the highlighted states. showAt then positions the panel from the
 * anchor's screen coordinates and sets the entry animations. Clicks write to sortOrder or
 * selectedCriterion, whose setters notify the one registered listener and refresh the views only
 * when the value changes.
 */
package com.lannezo.ringringstore

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Build.VERSION.SDK_INT
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.lannezo.ringringstore.extensions.dpToPx
import com.lannezo.ringringstore.extensions.getLocationOnScreenPoint
import com.lannezo.ringringstore.extensions.setAnimationRes
import com.lannezo.ringringstore.v.SortCriterion
import com.lannezo.ringringstore.v.SortOrder

class SortPopup (
    context: Context,
    sortCriterions: List<SortCriterion>,
    sortOrder: SortOrder
)
{
    private val contentView: View
    private val dimView: View
    private val popupView: View
    private val popupContentView: View
    private val criterionsContainer: LinearLayout
    private val ascendingTextView: TextView
    private val descendingTextView: TextView
    private val popupWindow: PopupWindow
    private var sortCriterionListener: SortCriterionListener? = null
    private var sortOrderListener: SortOrderListener? = null
    private val sortCriterions: List<SortCriterion>

    /**
     * Assigning the current order does nothing. Otherwise the listener is told before the
     * ascending and descending labels are re-highlighted.
     */
    var sortOrder: SortOrder = sortOrder
        set(value) {
            if (value != field)
            {
                field = value
                sortOrderListener?.onSortOrderChanged(value)
                updateOrderSelection()
            }
        }

    /**
     * Starts as the first criterion flagged isSelected, or null if none is. The setter ignores
     * null and the current value, so once a criterion is chosen, the selection cannot be cleared
     * through it.
     */
    var selectedCriterion: SortCriterion? = sortCriterions.firstOrNull { it.isSelected }
        set(value) {
            if (value != field && value != null)
            {
                field = value
                sortCriterionListener?.onSortCriterionChanged(value)
                updateCriterionSelection()
            }
        }

    init {
        this.sortCriterions = sortCriterions

        contentView = View.inflate(context, R.layout.window_popup_sort, null)
        dimView = contentView.findViewById(R.id.window_dim)
        popupView = contentView.findViewById(R.id.sort_popup)
        popupContentView = contentView.findViewById(R.id.sort_popup_content)

        criterionsContainer = contentView.findViewById(R.id.sort_popup_level_container)
        ascendingTextView = contentView.findViewById(R.id.sort_popup_ascending)
        descendingTextView = contentView.findViewById(R.id.sort_popup_descending)

        // All views must be looked up before this point, because the steps below read them.
        popupWindow = createPopupWindow(contentView)

        applyEntryAnimations()
        bindOrderClickListeners()
        populateCriteria()
        // No listener can be registered yet, so these calls only sync the views. If two criteria
        // are flagged isSelected, populateCriteria marks both, but updateCriterionSelection leaves
        // only the first one selected and ticked.
        updateOrderSelection()
        updateCriterionSelection()

        // Clicks that reach the root view dismiss the popup. The order and criterion views handle
        // their own clicks.
        this.contentView.setOnClickListener { dismiss() }
    }

    /**
     * Margins are set from the anchor before the window is shown at 0,0 with no gravity, because
     * the full-screen content places the panel itself rather than relying on a window offset.
     */
    fun showAt(menuItemView: View) {
        positionPopup(menuItemView)
        applyEntryAnimations()

        val contentView = popupWindow.contentView
        popupWindow.showAtLocation(menuItemView, Gravity.NO_GRAVITY, 0, 0)
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    fun setOnSortOrderChangedListener(listener: SortOrderListener) {
        this.sortOrderListener = listener
    }

    /**
     * Wraps the lambda in a SortOrderListener. Only one listener is kept, so this replaces any
     * earlier one.
     */
    fun setOnSortOrderChangedListener(l: (SortOrder) -> Unit) {
        setOnSortOrderChangedListener(object: SortOrderListener {
            override fun onSortOrderChanged(newValue: SortOrder) {
                l(newValue)
            }
        })
    }

    fun setSelectedCriterionListener(listener: SortCriterionListener) {
        this.sortCriterionListener = listener
    }

    /**
     * Wraps the lambda in a SortCriterionListener, replacing any earlier listener.
     */
    fun setOnSortCriterionChangedListener(l: (SortCriterion) -> Unit) {
        setSelectedCriterionListener(object: SortCriterionListener {
            override fun onSortCriterionChanged(newValue: SortCriterion) {
                l(newValue)
            }
        })
    }

    private fun createPopupWindow(contentView: View): PopupWindow {
        // The window fills the screen, so the dim view and the positioned panel share one
        // coordinate space with the screen.
        val popupWindow = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        // setAttachedInDecor exists from API 22, which the check against 21 guards.
        if (SDK_INT > 21) {
            popupWindow.setAttachedInDecor(false)
        }
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = true
        popupWindow.isFocusable = true
        // Only the exit animation comes from the window style. Entry animations are set on the
        // views by applyEntryAnimations.
        popupWindow.animationStyle = R.style.SortPopupWindowExitAnimation
        return popupWindow
    }

    private fun bindOrderClickListeners() {
        ascendingTextView.setOnClickListener { sortOrder = SortOrder.Ascending }
        descendingTextView.setOnClickListener { sortOrder = SortOrder.Descending }
    }

    private fun updateOrderSelection() {
        ascendingTextView.isSelected = sortOrder == SortOrder.Ascending
        descendingTextView.isSelected = sortOrder == SortOrder.Descending
    }

    /**
     * Each row is inflated with attachToRoot false and then added by hand. The cast requires the
     * item layout's root to be a TextView. Storing the criterion in the tag lets clicks and
     * updateCriterionSelection map a row back to its criterion.
     */
    private fun populateCriteria() {
        val layoutInflater = LayoutInflater.from(criterionsContainer.context)
        for (criterion in sortCriterions) {
            val itemView = layoutInflater.inflate(
                R.layout.window_popup_sort_item,
                criterionsContainer,
                false
            )
            criterionsContainer.addView(itemView)

            val textView = itemView as TextView
            textView.tag = criterion
            textView.text = criterion.name
            textView.isSelected = criterion.isSelected

            textView.setOnClickListener(this::onCriterionViewClicked)
        }
    }

    private fun onCriterionViewClicked(view: View) {
        selectedCriterion = (view.tag as SortCriterion)
    }

    /**
     * Tags are compared by identity, so selectedCriterion must be one of the instances passed to
     * the constructor. An equal but distinct object ticks no row.
     */
    private fun updateCriterionSelection() {
        val childCount = criterionsContainer.childCount
        for (i in 0 until childCount) {
            val textView = criterionsContainer.getChildAt(i) as TextView
            applyCriterionState(textView, textView.tag === selectedCriterion)
        }
    }

    /**
     * Puts the green tick in the end drawable slot when selected and clears it with 0 otherwise.
     * The relative form places it on the right in left-to-right layouts.
     */
    private fun applyCriterionState(view: TextView, isSelected: Boolean) {
        view.isSelected = isSelected

        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
            view,
            0,
            0,
            if (isSelected) R.drawable.l_9_xxx_tick_green else 0,
            0
        )
    }

    private fun applyEntryAnimations() {
        dimView.setAnimationRes(R.anim.window_popup_sort_dim_animation)
        popupView.setAnimationRes(R.anim.window_popup_sort_background_animation)
        popupContentView.setAnimationRes(R.anim.window_popup_sort_content_animation)
    }

    /**
     * Example: an anchor at screen (300, 50), measured 48 x 48 px, with 10 dp being 30 px and a 24
     * px wide arrow. The icon container gets margins 300/50 and size 48 x 48. The panel's top
     * margin becomes 50 + 48 - 30 = 68, and the arrow's left margin 300 + 24 - 12 = 312.
     */
    private fun positionPopup(anchorView: View) {
        val screenPos = anchorView.getLocationOnScreenPoint()

        // Place the icon container over the anchor view
        val iconContainer = contentView.findViewById<View>(R.id.icon_container)
        val lparams = iconContainer.layoutParams as ViewGroup.MarginLayoutParams
        // The anchor must already be measured, since its measured size is read here.
        lparams.width = anchorView.measuredWidth
        lparams.height = anchorView.measuredHeight
        lparams.topMargin = screenPos.y
        lparams.leftMargin = screenPos.x
        iconContainer.layoutParams = lparams

        val popupView = contentView.findViewById<View>(R.id.sort_popup)
        val popupview_lparams = popupView.layoutParams as ViewGroup.MarginLayoutParams
        // The popup overlaps the bottom of the anchor view by 10 dp
        popupview_lparams.topMargin = screenPos.y + anchorView.measuredHeight - popupView.context.dpToPx(10)
        popupView.layoutParams = popupview_lparams

        // Center the little arrow under the anchor view
        val popupArrow = contentView.findViewById<View>(R.id.sort_popup_arrow)
        val arrowLparams = popupArrow.layoutParams as ViewGroup.MarginLayoutParams
        // This needs a fixed pixel width for the arrow in the layout, because the width is read
        // from the layout params and not from measurement.
        arrowLparams.leftMargin = screenPos.x + (anchorView.measuredWidth/2) - (arrowLparams.width/2)
        popupArrow.layoutParams = arrowLparams

        contentView.requestLayout()
    }

    interface SortCriterionListener {
        fun onSortCriterionChanged(newValue: SortCriterion)
    }

    interface SortOrderListener {
        fun onSortOrderChanged(newValue: SortOrder)
    }
}
