/*
 * Shows a list of campaign cards as child views, one inflated item per CampaignInfo, and reports
 * taps on them to a single listener. Assigning elementsList rebuilds every child only when the new
 * list differs from the current one by equality. sortOrder picks the item layout, and each item
 * gets the same weight and side margins. Clicks go through ItemClickListener back into the view,
 * which reads the listener at click time, so the listener may be set before or after the list.
 */
package com.lannezo.ringringstore.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.campaign.coupons.CampaignInfo
import com.lannezo.ringringstore.extensions.dpToPx

/**
 * Use it to present specific campaigns in the "future".
 * Assign the "elementsList" property to pass the card list.
 * Each card takes half of the row's weight.
 */
class FutureCampaignCardView
@JvmOverloads
constructor(context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    var elementsList: List<CampaignInfo>
        get() = elements
        set(value) {
            updateElements(value)
        }

    // Null until a listener is set; clicks are ignored until then.
    private var clickListener: OnCardClickListener? = null
    private var elements: List<CampaignInfo> = listOf()

    interface OnCardClickListener {
        fun onCardClick(card: CampaignInfo)
    }

    fun setOnCardClickListener(listener: OnCardClickListener) {
        clickListener = listener
    }

    private fun dispatchCardClick(card: CampaignInfo) {
        clickListener?.onCardClick(card)
    }

    private fun updateElements(elements: List<CampaignInfo>) {
        val currentElements = this.elements

        // List equality compares the elements, so assigning an equal but distinct list keeps the
        // existing child views.
        if (currentElements == elements) {
            return
        }

        this.elements = elements

        // All current children are removed before rendering, so a later failure leaves only the
        // cards added up to that point.
        removeAllViews()
        renderElements(elements)
    }

    private fun renderElements(elements: List<CampaignInfo>) {
        for (card in elements) {
            val item: View
            // sortOrder 0 selects the placeholder layout and any positive value the regular one; a
            // negative value throws.
            if(card.sortOrder ==0) {
                val inflater =LayoutInflater.from(context)
                // Inflated without a parent, so the layout parameters are assigned explicitly
                // below.
                item = inflater.inflate(R.layout.campaign_card_future_item_placeholder, null, false)
                item.findViewById<TextView>(R.id.campaign_card_future_placeholder_title).text =card.title
                item.findViewById<TextView>(R.id.campaign_card_future_placeholder_subtitle).text =card.subTitle
                item.findViewById<TextView>(R.id.campaign_card_future_placeholder_offer_count).text =card.setUpText
            }
            else if(card.sortOrder >0){
                val inflater = LayoutInflater.from(context)
                item = inflater.inflate(R.layout.campaign_card_future_item, null, false)
                item.findViewById<TextView>(R.id.campaign_card_future_title).text =card.title
                item.findViewById<TextView>(R.id.campaign_card_future_subtitle).text =card.subTitle
                item.findViewById<TextView>(R.id.campaign_card_future_offer_count).text =card.setUpText
            }
            else{
                throw Exception("Invalid argument exception")
            }

            // Every item gets weight 0.5 and 5dp margins on both sides.
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight=0.5f
                leftMargin = context.dpToPx(5)
                rightMargin = context.dpToPx(5)
            }

            item.layoutParams = params
            addView(item)
            item.setOnClickListener(ItemClickListener(card, this))
            requestLayout()
        }
    }

    // Keeps the card and its view so a click can be traced back to the CampaignInfo it shows.
    private class ItemClickListener(private val card: CampaignInfo,
                                    private val cardView: FutureCampaignCardView
    ): View.OnClickListener {
        override fun onClick(view: View) {
            cardView.dispatchCardClick(card)
        }
    }
}
