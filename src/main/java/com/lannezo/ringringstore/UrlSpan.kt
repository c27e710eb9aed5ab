/*
 * A clickable text span that opens its URL in WebActivity in modal mode and draws the text in its
 * own color.
 */
package com.lannezo.ringringstore

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.lannezo.ringringstore.activity.WebActivity

class UrlSpan(private val url: String, private val color: Int) : ClickableSpan() {

    override fun onClick(widget: View?) {
        if (widget != null) {
            WebActivity.start(widget.context, url, WebActivity.Mode.MODAL)
        }
    }

    override fun updateDrawState(textPaint: TextPaint?) {
        super.updateDrawState(textPaint)
        // The color is set after the superclass call, so it replaces the default link color that
        // the superclass applies.
        textPaint?.color = this.color
    }
}
