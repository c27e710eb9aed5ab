/*
 * Checks under Robolectric that the app's layouts inflate as their code expects. The first test
 * inflates each data-bound layout through DataBindingUtil, checks the generated binding's class
 * name, and checks that every public view or nested binding field is filled. The second inflates
 * plain layouts and looks up the ids their code uses, then checks the calendar page's cell count
 * and the sort item's root type.
 */
package com.lannezo.ringringstore

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.gridlayout.widget.GridLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Inflation needs only a themed context, not the app's start-up
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutInflationTest {

    /**
     * The layouts' widgets resolve theme attributes while inflating, so the inflater's context is
     * wrapped in AppTheme; the test's plain Application does not supply the app's own theme.
     */
    private val inflater = LayoutInflater.from(ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme))

    /** Every layout LayoutBinderMapper maps, with the binding class it must inflate into. */
    private val bindingLayouts = listOf(
        // activities
        R.layout.activity_about to "AboutBinding", R.layout.activity_add_offer to "FrameContainerBinding",
        R.layout.activity_authenticator to "FrameHostBinding", R.layout.activity_calendar to "CalendarBinding",
        R.layout.activity_campaigns to "FrameWrapBinding", R.layout.activity_financial_reports to "FinancialReportsBinding2",
        R.layout.activity_licenses to "LicensesBinding2", R.layout.activity_main to "MainDrawerBinding",
        R.layout.activity_redemption to "RedemptionBinding", R.layout.activity_redemption_summary to "RedemptionSummaryBindingImpl",
        R.layout.activity_scanning to "ScanBindingImpl", R.layout.activity_web to "WebViewBindingImpl",
        // fragments and dialogs
        R.layout.fragment_action_explanation to "TodaysTotalsBinding", R.layout.fragment_campaign_details to "CampaignListBinding",
        R.layout.fragment_campaigns_list to "CampaignsBinding", R.layout.fragment_country_selector to "CountrySelectorBinding",
        R.layout.fragment_library_details to "LicenseDetailBinding", R.layout.fragment_mail_authentication to "FragmentMailAuthenticationBinding",
        R.layout.fragment_offers_scanner to "OffersScannerFragmentBinding", R.layout.fragment_otp_verification to "ScannerInputBinding",
        R.layout.fragment_phone_number_authentication to "PhoneNumberAuthenticationBindingImpl",
        R.layout.campaigns_fragment_create_offer to "CampaignCreateOfferBindingImpl",
        R.layout.campaigns_fragment_enter_barcode_dialog to "CampaignEnterBarcodeBinding",
        R.layout.campaigns_fragment_scanning to "CampaignScanningBinding", R.layout.dialog_help to "DialogHelpBindingImpl",
        // included parts
        R.layout.toolbar to "ToolbarBinding", R.layout.toolbar_content_redemption to "ToolbarSubtitleBinding",
        R.layout.todays_total_bar to "TodaysTotalBinding", R.layout.action_explanation to "ActionCardBinding",
        R.layout.calendar_topbar to "CalendarTopbarBindingImpl", R.layout.financial_reports_list to "FinancialReportsBinding",
        R.layout.redemption_bottom_bar to "RedemptionBottomBarBinding", R.layout.campaigns_no_campaigns to "CampaignsEmptyStateBindingImpl",
        R.layout.campaign_details_no_products to "CampaignsNoCampaignsBinding", R.layout.navigation_view_header to "UserItemBindingImpl",
        // list items and cards
        R.layout.about_licenses_list_item to "LicenseItemBinding", R.layout.campaign_card_active to "CampaignCardActiveBindingImpl",
        R.layout.campaign_card_archived to "CampaignCardArchivedBindingImpl", R.layout.campaign_card_future_item to "CampaignCardFutureBinding",
        R.layout.campaign_card_future_item_placeholder to "CampaignCardFuturePlaceholderBinding",
        R.layout.campaign_details_list_item_active to "CampaignDetailsItemBinding",
        R.layout.campaign_details_list_item_inactive to "CampaignDetailsItemInactiveBinding",
        R.layout.campaigns_list_header to "CampaignRewardItemBinding", R.layout.country_code_selector_item to "CountryCodeSelectorItemBindingImpl",
        R.layout.coupon to "CouponSelectorBindingImpl", R.layout.coupon_info to "DownloadStatusBindingImpl",
        R.layout.dummy_coupon to "DummyCouponBindingImpl", R.layout.financial_reports_list_header to "FinancialReportsListHeaderBinding",
        R.layout.financial_reports_list_item to "FinancialReportsListItemBinding"
    )

    /**
     * Fails on the first layout whose binding class or view fields are wrong, and names that
     * layout in the message.
     */
    @Test
    fun bindingLayoutsInflateIntoTheirBindingsWithEveryView() {
        // The list holds 49 pairs, so an entry added to it or dropped from it without updating
        // this count fails before any inflation.
        assertEquals(49, bindingLayouts.size)
        for ((layout, name) in bindingLayouts) {
            // With no parent and attachToRoot false, each layout is inflated on its own, and the
            // generated mapper picks the binding class for the layout.
            val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layout, null, false)
            // Compared by simple name, so where the generated class is an Impl subclass the list
            // must name it, as activity_scanning gives ScanBindingImpl.
            assertEquals(name, binding.javaClass.simpleName)
            // fields lists public fields, inherited ones included; generated bindings expose each
            // view with an id, and each included layout's binding, as public fields.
            for (field in binding.javaClass.fields) {
                if (View::class.java.isAssignableFrom(field.type) || ViewDataBinding::class.java.isAssignableFrom(field.type)) {
                    // A null field means that view or included binding was not found in what this
                    // configuration inflated; the message reads as name.field.
                    assertNotNull("$name.${field.name}", field.get(binding))
                }
            }
        }
    }

    /**
     * These layouts are read through findViewById rather than a binding, so each listed id must be
     * found once the layout is inflated.
     */
    @Test
    fun plainLayoutsHoldTheIdsTheirCodeLooksUp() {
        // window_popup_sort_item has no ids to look up here; its root type is checked at the end.
        val plainLayouts = mapOf(
            R.layout.calendar_popup_window to listOf(R.id.calendar_popup_window_arrow_Layout,
                R.id.calendar_popup_window_arrow_rectangle, R.id.calendar_popup_window_text),
            R.layout.calendar_tab_layout to listOf(R.id.calendar_tab_layout_year_textview, R.id.calendar_tab_layout_month_textview),
            R.layout.custom_search_view to listOf(R.id.custom_search_view_clear_button,
                R.id.custom_search_view_back_button, R.id.custom_search_view_input),
            R.layout.custom_summary_bar to listOf(R.id.summary_bar_quantity_textview, R.id.summary_bar_value_textview),
            R.layout.custom_timebar_layout to listOf(R.id.timebar_background, R.id.timebar_disable_editmode_image,
                R.id.timebar_selected_daterange_text, R.id.timebar_enable_editmode_layout, R.id.timebar_enable_editmode_text,
                R.id.timebar_button_background, R.id.timebar_yesterday_text, R.id.timebar_today_text),
            R.layout.window_popup_sort to listOf(R.id.window_dim, R.id.sort_popup, R.id.sort_popup_content,
                R.id.sort_popup_level_container, R.id.sort_popup_ascending, R.id.sort_popup_descending,
                R.id.icon_container, R.id.sort_popup_arrow),
            R.layout.window_popup_sort_item to emptyList()
        )
        for ((layout, ids) in plainLayouts) {
            // the <merge> layouts go into the ConstraintLayout of their view
            val parent = ConstraintLayout(inflater.context)
            // With attachToRoot true the call returns the parent, so root is the ConstraintLayout
            // and findViewById searches the inflated children; a merge layout needs such a parent,
            // since LayoutInflater throws without one.
            val root = inflater.inflate(layout, parent, true) as ViewGroup
            // The failure message is the id's resource entry name, so a missing view is reported
            // by its XML id.
            ids.forEach { assertNotNull(inflater.context.resources.getResourceEntryName(it), root.findViewById<View>(it)) }
        }
        // 7 rows of 9 cells: a header row and up to 6 weeks
        val page = inflater.inflate(R.layout.fragment_calendar_page, null, false) as GridLayout
        // childCount counts only the GridLayout's direct children, so a cell added or removed in
        // the XML changes it.
        assertEquals(63, page.childCount)
        // Inflated without a parent, the returned view is the layout's own root, which must be a
        // TextView.
        assertTrue(inflater.inflate(R.layout.window_popup_sort_item, null, false) is android.widget.TextView)
    }
}
