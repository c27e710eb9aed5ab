/*
 * Shows a non-focusable popup just below an anchor view, with an arrow pointing at the anchor's
 * horizontal center and a text box shifted so it stays inside the screen edges. The anchor's
 * screen location is read once, when the object is built, so show() should run after the anchor is
 * laid out and before it moves. show() fills in and measures the layout first, because
 * updateArrowPosition() places the arrow and the text from their measured widths.
 */
package com.lannezo.ringringstore

import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.lannezo.ringringstore.extensions.dpToPx
import com.lannezo.ringringstore.extensions.getLocationOnScreenPoint

class CalendarPopup(itemView: View, private val message: CharSequence) {
    private val anchorView: View = itemView
    private val popupView: View = View.inflate(RingRingStoreApplication.instance, R.layout.calendar_popup_window, null)
    private val popupArrow = popupView.findViewById<LinearLayout>(R.id.calendar_popup_window_arrow_Layout)
    private val popupArrowCover = popupView.findViewById<View>(R.id.calendar_popup_window_arrow_rectangle)
    private val popupText = popupView.findViewById<TextView>(R.id.calendar_popup_window_text)
    private var popupWindow: PopupWindow? = null
    private val anchorLocation: Point = anchorView.getLocationOnScreenPoint()

    fun show() {
        popupView.isClickable = false
        popupView.isFocusable = false
        popupView.setOnClickListener { popupWindow?.dismiss() }
        popupText.text = message
        popupView.invalidate()
        // Measuring with an unspecified width gives the text its natural width, which the edge
        // checks in updateArrowPosition() rely on.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0)
        popupWindow = PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        popupWindow?.run {
            setBackgroundDrawable(BitmapDrawable())
            isOutsideTouchable = true
            isFocusable = false
            animationStyle = 0
        }
        // The window spans the full width, so x is 0 and only y matters: an anchor at y 400 with a
        // measured height of 80 puts the popup top at 460.
        popupWindow?.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, anchorLocation.y + (anchorView.measuredHeight * 3 / 4))

        // the screen edges may constrain positioning on the x-axis of the text view
        updateArrowPosition()
    }

    private fun updateArrowPosition() {
        // ARROW
        val anchorViewX = anchorLocation.x + anchorView.width / 2f
        popupArrow.x = anchorViewX - (popupArrow.measuredWidth / 2f)
        popupArrowCover.x = popupArrow.x + (popupArrow.measuredWidth / 2) - (popupArrowCover.measuredWidth / 2)

        // TEXT
        val screenWidth = anchorView.context.resources.displayMetrics.widthPixels
        val minScreenPadding: Int = anchorView.context.dpToPx(15)
        when {
            // if the calendar view (anchor view) center + text is > the screen width
            anchorLocation.x + anchorView.width / 2 + popupText.measuredWidth / 2 > screenWidth - minScreenPadding -> {
                popupText.x = (screenWidth - popupText.measuredWidth - minScreenPadding).toFloat()
            }
            // if the calendar view (anchor view) center - text is < the left screen padding
            anchorLocation.x + anchorView.width / 2 < popupText.measuredWidth / 2 + minScreenPadding -> {
                popupText.x = minScreenPadding.toFloat()
            }
            // otherwise, it all fits on the screen
            else -> {
                popupText.x = anchorLocation.x.toFloat() - popupText.measuredWidth / 2f + anchorView.width / 2f
            }
        }
    }
}
