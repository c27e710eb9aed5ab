/*
 * Maps Android layout resource ids and root-view tags to binding objects for the data binding
 * framework, through one static SparseIntArray that turns each R.layout id into a local constant
 * from 1 to 49. getDataBinder looks up that constant, checks that the root view's tag is exactly
 * "layout/<name>_0" and builds the binding class chosen for that layout. It throws on a missing or
 * mismatched tag and returns null for layouts outside the table. getLayoutId goes the other way,
 * resolving a tag to an R.layout id by reflection and filtering it through the same table, so both
 * directions agree on which layouts are handled. The table is filled in a static initializer, so
 * it is complete before any instance method can read it.
 */
package com.lannezo.ringringstore;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.databinding.AboutBinding;
import com.lannezo.ringringstore.databinding.ActionCardBinding;
import com.lannezo.ringringstore.databinding.CalendarBinding;
import com.lannezo.ringringstore.databinding.CalendarTopbarBindingImpl;
import com.lannezo.ringringstore.databinding.CampaignCardActiveBindingImpl;
import com.lannezo.ringringstore.databinding.CampaignCardArchivedBindingImpl;
import com.lannezo.ringringstore.databinding.CampaignCardFutureBinding;
import com.lannezo.ringringstore.databinding.CampaignCardFuturePlaceholderBinding;
import com.lannezo.ringringstore.databinding.CampaignCreateOfferBindingImpl;
import com.lannezo.ringringstore.databinding.CampaignDetailsItemBinding;
import com.lannezo.ringringstore.databinding.CampaignDetailsItemInactiveBinding;
import com.lannezo.ringringstore.databinding.CampaignEnterBarcodeBinding;
import com.lannezo.ringringstore.databinding.CampaignListBinding;
import com.lannezo.ringringstore.databinding.CampaignRewardItemBinding;
import com.lannezo.ringringstore.databinding.CampaignScanningBinding;
import com.lannezo.ringringstore.databinding.CampaignsEmptyStateBindingImpl;
import com.lannezo.ringringstore.databinding.CampaignsBinding;
import com.lannezo.ringringstore.databinding.CampaignsNoCampaignsBinding;
import com.lannezo.ringringstore.databinding.CountryCodeSelectorItemBindingImpl;
import com.lannezo.ringringstore.databinding.CountrySelectorBinding;
import com.lannezo.ringringstore.databinding.CouponSelectorBindingImpl;
import com.lannezo.ringringstore.databinding.DialogHelpBindingImpl;
import com.lannezo.ringringstore.databinding.DownloadStatusBindingImpl;
import com.lannezo.ringringstore.databinding.DummyCouponBindingImpl;
import com.lannezo.ringringstore.databinding.FinancialReportsBinding;
import com.lannezo.ringringstore.databinding.FinancialReportsBinding2;
import com.lannezo.ringringstore.databinding.FinancialReportsListHeaderBinding;
import com.lannezo.ringringstore.databinding.FinancialReportsListItemBinding;
import com.lannezo.ringringstore.databinding.FragmentMailAuthenticationBinding;
import com.lannezo.ringringstore.databinding.FrameContainerBinding;
import com.lannezo.ringringstore.databinding.FrameHostBinding;
import com.lannezo.ringringstore.databinding.FrameWrapBinding;
import com.lannezo.ringringstore.databinding.LicenseDetailBinding;
import com.lannezo.ringringstore.databinding.LicenseItemBinding;
import com.lannezo.ringringstore.databinding.LicensesBinding2;
import com.lannezo.ringringstore.databinding.MainDrawerBinding;
import com.lannezo.ringringstore.databinding.OffersScannerFragmentBinding;
import com.lannezo.ringringstore.databinding.PhoneNumberAuthenticationBindingImpl;
import com.lannezo.ringringstore.databinding.RedemptionBinding;
import com.lannezo.ringringstore.databinding.RedemptionBottomBarBinding;
import com.lannezo.ringringstore.databinding.RedemptionSummaryBindingImpl;
import com.lannezo.ringringstore.databinding.ScanBindingImpl;
import com.lannezo.ringringstore.databinding.ScannerInputBinding;
import com.lannezo.ringringstore.databinding.TodaysTotalBinding;
import com.lannezo.ringringstore.databinding.TodaysTotalsBinding;
import com.lannezo.ringringstore.databinding.ToolbarBinding;
import com.lannezo.ringringstore.databinding.ToolbarSubtitleBinding;
import com.lannezo.ringringstore.databinding.UserItemBindingImpl;
import com.lannezo.ringringstore.databinding.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance fields, so every instance answers identically from the static table and the
 * fixed name array. The three pieces that must stay in step are the local constant, its put in the
 * static block, and its case in the single-view getDataBinder.
 */
public class LayoutBinderMapper extends DataBinderMapper {

  /**
   * Local ids start at 1, and 0 is left unused on purpose: SparseIntArray.get returns 0 for a key
   * it does not hold, and the lookups below read 0 as "not mapped". A new layout needs an unused
   * positive constant, a put in the static block and a matching case in the switch, or it will
   * either be ignored or fall through to null.
   */
  private static final int LAYOUT_ABOUTLICENSESLISTITEM = 1;

  private static final int LAYOUT_ACTIONEXPLANATION = 2;

  private static final int LAYOUT_ACTIVITYABOUT = 3;

  private static final int LAYOUT_ACTIVITYADDOFFER = 4;

  private static final int LAYOUT_ACTIVITYAUTHENTICATOR = 5;

  private static final int LAYOUT_ACTIVITYCALENDAR = 6;

  private static final int LAYOUT_ACTIVITYCAMPAIGNS = 7;

  private static final int LAYOUT_ACTIVITYFINANCIALREPORTS = 8;

  private static final int LAYOUT_ACTIVITYLICENSES = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYREDEMPTION = 11;

  private static final int LAYOUT_ACTIVITYREDEMPTIONSUMMARY = 12;

  private static final int LAYOUT_ACTIVITYSCANNING = 13;

  private static final int LAYOUT_ACTIVITYWEB = 14;

  private static final int LAYOUT_CALENDARTOPBAR = 15;

  private static final int LAYOUT_CAMPAIGNCARDACTIVE = 16;

  private static final int LAYOUT_CAMPAIGNCARDARCHIVED = 17;

  private static final int LAYOUT_CAMPAIGNCARDFUTUREITEM = 18;

  private static final int LAYOUT_CAMPAIGNCARDFUTUREITEMPLACEHOLDER = 19;

  private static final int LAYOUT_CAMPAIGNDETAILSLISTITEMACTIVE = 20;

  private static final int LAYOUT_CAMPAIGNDETAILSLISTITEMINACTIVE = 21;

  private static final int LAYOUT_CAMPAIGNDETAILSNOPRODUCTS = 22;

  private static final int LAYOUT_CAMPAIGNSFRAGMENTCREATEOFFER = 23;

  private static final int LAYOUT_CAMPAIGNSFRAGMENTENTERBARCODEDIALOG = 24;

  private static final int LAYOUT_CAMPAIGNSFRAGMENTSCANNING = 25;

  private static final int LAYOUT_CAMPAIGNSLISTHEADER = 26;

  private static final int LAYOUT_CAMPAIGNSNOCAMPAIGNS = 27;

  private static final int LAYOUT_COUNTRYCODESELECTORITEM = 28;

  private static final int LAYOUT_COUPON = 29;

  private static final int LAYOUT_COUPONINFO = 30;

  private static final int LAYOUT_DIALOGHELP = 31;

  private static final int LAYOUT_DUMMYCOUPON = 32;

  private static final int LAYOUT_FINANCIALREPORTSLIST = 33;

  private static final int LAYOUT_FINANCIALREPORTSLISTHEADER = 34;

  private static final int LAYOUT_FINANCIALREPORTSLISTITEM = 35;

  private static final int LAYOUT_FRAGMENTACTIONEXPLANATION = 36;

  private static final int LAYOUT_FRAGMENTCAMPAIGNDETAILS = 37;

  private static final int LAYOUT_FRAGMENTCAMPAIGNSLIST = 38;

  private static final int LAYOUT_FRAGMENTCOUNTRYSELECTOR = 39;

  private static final int LAYOUT_FRAGMENTLIBRARYDETAILS = 40;

  private static final int LAYOUT_FRAGMENTMAILAUTHENTICATION = 41;

  private static final int LAYOUT_FRAGMENTOFFERSSCANNER = 42;

  private static final int LAYOUT_FRAGMENTOTPVERIFICATION = 43;

  private static final int LAYOUT_FRAGMENTPHONENUMBERAUTHENTICATION = 44;

  private static final int LAYOUT_NAVIGATIONVIEWHEADER = 45;

  private static final int LAYOUT_REDEMPTIONBOTTOMBAR = 46;

  private static final int LAYOUT_TODAYSTOTALBAR = 47;

  private static final int LAYOUT_TOOLBAR = 48;

  /**
   * The highest constant, 49, equals the number of puts in the static block and the initial
   * capacity of the table below. Each value from 1 to 49 is used exactly once.
   */
  private static final int LAYOUT_TOOLBARCONTENTREDEMPTION = 49;

  /**
   * Keys are resource ids from R.layout and values are the local constants above. The 49 passed
   * here is only a starting capacity: SparseIntArray grows on put, so extra entries would not
   * fail, but the switch would still need a case for them.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

  static {
    // Each R.layout id is put once. A second put for the same id would silently replace the
    // earlier constant, because SparseIntArray keeps one value per key.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.about_licenses_list_item, LAYOUT_ABOUTLICENSESLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.action_explanation, LAYOUT_ACTIONEXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_add_offer, LAYOUT_ACTIVITYADDOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_authenticator, LAYOUT_ACTIVITYAUTHENTICATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_calendar, LAYOUT_ACTIVITYCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_campaigns, LAYOUT_ACTIVITYCAMPAIGNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_financial_reports, LAYOUT_ACTIVITYFINANCIALREPORTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_licenses, LAYOUT_ACTIVITYLICENSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_redemption, LAYOUT_ACTIVITYREDEMPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_redemption_summary, LAYOUT_ACTIVITYREDEMPTIONSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_scanning, LAYOUT_ACTIVITYSCANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.calendar_topbar, LAYOUT_CALENDARTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaign_card_active, LAYOUT_CAMPAIGNCARDACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaign_card_archived, LAYOUT_CAMPAIGNCARDARCHIVED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaign_card_future_item, LAYOUT_CAMPAIGNCARDFUTUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaign_card_future_item_placeholder, LAYOUT_CAMPAIGNCARDFUTUREITEMPLACEHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaign_details_list_item_active, LAYOUT_CAMPAIGNDETAILSLISTITEMACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaign_details_list_item_inactive, LAYOUT_CAMPAIGNDETAILSLISTITEMINACTIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaign_details_no_products, LAYOUT_CAMPAIGNDETAILSNOPRODUCTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaigns_fragment_create_offer, LAYOUT_CAMPAIGNSFRAGMENTCREATEOFFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaigns_fragment_enter_barcode_dialog, LAYOUT_CAMPAIGNSFRAGMENTENTERBARCODEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaigns_fragment_scanning, LAYOUT_CAMPAIGNSFRAGMENTSCANNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaigns_list_header, LAYOUT_CAMPAIGNSLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.campaigns_no_campaigns, LAYOUT_CAMPAIGNSNOCAMPAIGNS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.country_code_selector_item, LAYOUT_COUNTRYCODESELECTORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.coupon, LAYOUT_COUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.coupon_info, LAYOUT_COUPONINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.dialog_help, LAYOUT_DIALOGHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.dummy_coupon, LAYOUT_DUMMYCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.financial_reports_list, LAYOUT_FINANCIALREPORTSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.financial_reports_list_header, LAYOUT_FINANCIALREPORTSLISTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.financial_reports_list_item, LAYOUT_FINANCIALREPORTSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.fragment_action_explanation, LAYOUT_FRAGMENTACTIONEXPLANATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.fragment_campaign_details, LAYOUT_FRAGMENTCAMPAIGNDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.fragment_campaigns_list, LAYOUT_FRAGMENTCAMPAIGNSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.fragment_country_selector, LAYOUT_FRAGMENTCOUNTRYSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.fragment_library_details, LAYOUT_FRAGMENTLIBRARYDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.fragment_mail_authentication, LAYOUT_FRAGMENTMAILAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.fragment_offers_scanner, LAYOUT_FRAGMENTOFFERSSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.fragment_otp_verification, LAYOUT_FRAGMENTOTPVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.fragment_phone_number_authentication, LAYOUT_FRAGMENTPHONENUMBERAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.navigation_view_header, LAYOUT_NAVIGATIONVIEWHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.redemption_bottom_bar, LAYOUT_REDEMPTIONBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.todays_total_bar, LAYOUT_TODAYSTOTALBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.toolbar, LAYOUT_TOOLBAR);
    // After this last put the table holds 49 entries, one for each case in the switch of the
    // single-view getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lannezo.ringringstore.R.layout.toolbar_content_redemption, LAYOUT_TOOLBARCONTENTREDEMPTION);
  }

  /**
   * Builds the binding for a single root view. It goes from layoutId to a local constant, then
   * checks the tag, then constructs the binding. It throws RuntimeException when the view has no
   * tag, throws IllegalArgumentException when the tag does not match the layout, and returns null
   * when the layout is not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A layoutId missing from the table yields 0 here. For example, an id from another module's R
    // class gives 0, skips the whole block and reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are handled, matching the rule that the constants start at 1.
    if(localizedLayoutId > 0) {
      // The tag is read once before the switch because every case compares against it. A view not
      // inflated from a data binding layout normally carries no such tag, which is why a null tag
      // is rejected outright.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on the string literal rather than on the tag. A tag that is not a
      // String, or a String for another layout, therefore fails the comparison and reaches that
      // case's IllegalArgumentException instead of causing a ClassCastException or
      // NullPointerException. The switch has no default; every constant from 1 to 49 has a case,
      // so a mapped layout always either returns a binding or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ABOUTLICENSESLISTITEM: {
          // Only the exact tag "layout/about_licenses_list_item_0" is accepted. A tag naming a
          // different layout, such as "layout/toolbar_0" on a view passed with this layout's id,
          // throws below rather than building the wrong binding.
          if ("layout/about_licenses_list_item_0".equals(tag)) {
            return new LicenseItemBinding(bindingComponent, view);
          }
          // The message concatenates the received tag, which calls its toString, so a non-String
          // tag is still reported readably.
          throw new IllegalArgumentException("The tag for about_licenses_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIONEXPLANATION: {
          if ("layout/action_explanation_0".equals(tag)) {
            return new ActionCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for action_explanation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYABOUT: {
          if ("layout/activity_about_0".equals(tag)) {
            return new AboutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        // The binding class returned for a layout does not share that layout's name. Here
        // activity_add_offer yields a FrameContainerBinding, so the pairing can only be found in
        // this switch, not by matching names.
        case  LAYOUT_ACTIVITYADDOFFER: {
          if ("layout/activity_add_offer_0".equals(tag)) {
            return new FrameContainerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHENTICATOR: {
          if ("layout/activity_authenticator_0".equals(tag)) {
            return new FrameHostBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_authenticator is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCALENDAR: {
          if ("layout/activity_calendar_0".equals(tag)) {
            return new CalendarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_calendar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMPAIGNS: {
          if ("layout/activity_campaigns_0".equals(tag)) {
            return new FrameWrapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_campaigns is invalid. Received: " + tag);
        }
        // activity_financial_reports returns FinancialReportsBinding2, while
        // financial_reports_list further down returns FinancialReportsBinding. Callers must cast
        // to the class chosen in the matching case.
        case  LAYOUT_ACTIVITYFINANCIALREPORTS: {
          if ("layout/activity_financial_reports_0".equals(tag)) {
            return new FinancialReportsBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_financial_reports is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLICENSES: {
          if ("layout/activity_licenses_0".equals(tag)) {
            return new LicensesBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_licenses is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainDrawerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDEMPTION: {
          if ("layout/activity_redemption_0".equals(tag)) {
            return new RedemptionBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_redemption is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDEMPTIONSUMMARY: {
          if ("layout/activity_redemption_summary_0".equals(tag)) {
            return new RedemptionSummaryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_redemption_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANNING: {
          if ("layout/activity_scanning_0".equals(tag)) {
            return new ScanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_scanning is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new WebViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_CALENDARTOPBAR: {
          if ("layout/calendar_topbar_0".equals(tag)) {
            return new CalendarTopbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for calendar_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNCARDACTIVE: {
          if ("layout/campaign_card_active_0".equals(tag)) {
            return new CampaignCardActiveBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaign_card_active is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNCARDARCHIVED: {
          if ("layout/campaign_card_archived_0".equals(tag)) {
            return new CampaignCardArchivedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaign_card_archived is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNCARDFUTUREITEM: {
          if ("layout/campaign_card_future_item_0".equals(tag)) {
            return new CampaignCardFutureBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaign_card_future_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNCARDFUTUREITEMPLACEHOLDER: {
          if ("layout/campaign_card_future_item_placeholder_0".equals(tag)) {
            return new CampaignCardFuturePlaceholderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaign_card_future_item_placeholder is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNDETAILSLISTITEMACTIVE: {
          if ("layout/campaign_details_list_item_active_0".equals(tag)) {
            return new CampaignDetailsItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaign_details_list_item_active is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNDETAILSLISTITEMINACTIVE: {
          if ("layout/campaign_details_list_item_inactive_0".equals(tag)) {
            return new CampaignDetailsItemInactiveBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaign_details_list_item_inactive is invalid. Received: " + tag);
        }
        // campaign_details_no_products is answered with CampaignsNoCampaignsBinding, and
        // campaigns_no_campaigns uses CampaignsEmptyStateBindingImpl instead. Changing either case
        // changes the type that callers of the corresponding layout receive.
        case  LAYOUT_CAMPAIGNDETAILSNOPRODUCTS: {
          if ("layout/campaign_details_no_products_0".equals(tag)) {
            return new CampaignsNoCampaignsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaign_details_no_products is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNSFRAGMENTCREATEOFFER: {
          if ("layout/campaigns_fragment_create_offer_0".equals(tag)) {
            return new CampaignCreateOfferBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaigns_fragment_create_offer is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNSFRAGMENTENTERBARCODEDIALOG: {
          if ("layout/campaigns_fragment_enter_barcode_dialog_0".equals(tag)) {
            return new CampaignEnterBarcodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaigns_fragment_enter_barcode_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNSFRAGMENTSCANNING: {
          if ("layout/campaigns_fragment_scanning_0".equals(tag)) {
            return new CampaignScanningBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaigns_fragment_scanning is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNSLISTHEADER: {
          if ("layout/campaigns_list_header_0".equals(tag)) {
            return new CampaignRewardItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaigns_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMPAIGNSNOCAMPAIGNS: {
          if ("layout/campaigns_no_campaigns_0".equals(tag)) {
            return new CampaignsEmptyStateBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for campaigns_no_campaigns is invalid. Received: " + tag);
        }
        case  LAYOUT_COUNTRYCODESELECTORITEM: {
          if ("layout/country_code_selector_item_0".equals(tag)) {
            return new CountryCodeSelectorItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for country_code_selector_item is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPON: {
          if ("layout/coupon_0".equals(tag)) {
            return new CouponSelectorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon is invalid. Received: " + tag);
        }
        // coupon_info yields a DownloadStatusBindingImpl. The tag check still uses the layout
        // name, not the binding name.
        case  LAYOUT_COUPONINFO: {
          if ("layout/coupon_info_0".equals(tag)) {
            return new DownloadStatusBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for coupon_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHELP: {
          if ("layout/dialog_help_0".equals(tag)) {
            return new DialogHelpBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_help is invalid. Received: " + tag);
        }
        case  LAYOUT_DUMMYCOUPON: {
          if ("layout/dummy_coupon_0".equals(tag)) {
            return new DummyCouponBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dummy_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_FINANCIALREPORTSLIST: {
          if ("layout/financial_reports_list_0".equals(tag)) {
            return new FinancialReportsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for financial_reports_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FINANCIALREPORTSLISTHEADER: {
          if ("layout/financial_reports_list_header_0".equals(tag)) {
            return new FinancialReportsListHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for financial_reports_list_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FINANCIALREPORTSLISTITEM: {
          if ("layout/financial_reports_list_item_0".equals(tag)) {
            return new FinancialReportsListItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for financial_reports_list_item is invalid. Received: " + tag);
        }
        // fragment_action_explanation yields TodaysTotalsBinding, while todays_total_bar below
        // yields TodaysTotalBinding. The two classes differ only by a trailing s.
        case  LAYOUT_FRAGMENTACTIONEXPLANATION: {
          if ("layout/fragment_action_explanation_0".equals(tag)) {
            return new TodaysTotalsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_action_explanation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPAIGNDETAILS: {
          if ("layout/fragment_campaign_details_0".equals(tag)) {
            return new CampaignListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPAIGNSLIST: {
          if ("layout/fragment_campaigns_list_0".equals(tag)) {
            return new CampaignsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaigns_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOUNTRYSELECTOR: {
          if ("layout/fragment_country_selector_0".equals(tag)) {
            return new CountrySelectorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_country_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIBRARYDETAILS: {
          if ("layout/fragment_library_details_0".equals(tag)) {
            return new LicenseDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_library_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAILAUTHENTICATION: {
          if ("layout/fragment_mail_authentication_0".equals(tag)) {
            return new FragmentMailAuthenticationBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mail_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOFFERSSCANNER: {
          if ("layout/fragment_offers_scanner_0".equals(tag)) {
            return new OffersScannerFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_offers_scanner is invalid. Received: " + tag);
        }
        // fragment_otp_verification is paired with ScannerInputBinding. Any caller inflating that
        // layout gets this class back.
        case  LAYOUT_FRAGMENTOTPVERIFICATION: {
          if ("layout/fragment_otp_verification_0".equals(tag)) {
            return new ScannerInputBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_otp_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONENUMBERAUTHENTICATION: {
          if ("layout/fragment_phone_number_authentication_0".equals(tag)) {
            return new PhoneNumberAuthenticationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_number_authentication is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVIGATIONVIEWHEADER: {
          if ("layout/navigation_view_header_0".equals(tag)) {
            return new UserItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for navigation_view_header is invalid. Received: " + tag);
        }
        case  LAYOUT_REDEMPTIONBOTTOMBAR: {
          if ("layout/redemption_bottom_bar_0".equals(tag)) {
            return new RedemptionBottomBarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for redemption_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_TODAYSTOTALBAR: {
          if ("layout/todays_total_bar_0".equals(tag)) {
            return new TodaysTotalBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for todays_total_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_TOOLBAR: {
          if ("layout/toolbar_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar is invalid. Received: " + tag);
        }
        // This is the last case, for local id 49. Adding a layout means adding a case after it
        // with the new constant, or the new id would reach the end of the switch and return null.
        case  LAYOUT_TOOLBARCONTENTREDEMPTION: {
          if ("layout/toolbar_content_redemption_0".equals(tag)) {
            return new ToolbarSubtitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_content_redemption is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the table. Every mapped id returns or throws inside the
    // switch, so a null result means "unknown layout", never "bad tag".
    return null;
  }

  /**
   * Handles a layout whose root is given as several views. In every path that does not throw, this
   * variant returns null, even for ids in the table. Its only effect on a mapped layout is the tag
   * check on the first view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before the table is consulted. The length check also
    // keeps views[0] below from throwing ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view variant, so unmapped ids also yield 0 here and skip the
    // tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is inspected, and its value is not compared with any expected
      // string. A missing tag is the only condition that throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Mapped and unmapped ids alike end here with null once the tag check has passed.
    return null;
  }

  /**
   * The layout id of a root tag "layout/<name>_0", or 0 for a layout this mapper does not map.
   */
  @Override
  public int getLayoutId(String tag) {
    // Rejects null tags and any tag without both the "layout/" prefix and the "_0" suffix,
    // returning 0 without reflection. The two markers cannot overlap, so a tag that passes is at
    // least 9 characters long and the substring indices below stay in order.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Reflection finds the field whose name matches the tag's middle part. The catch below turns a
    // missing field into the same 0 as a malformed tag.
    try {
      // 7 is the length of "layout/" and 2 the length of "_0", so "layout/coupon_info_0" becomes
      // "coupon_info" and reads the static field R.layout.coupon_info. getInt(null) is valid
      // because the field is static, and no instance is needed.
      int layoutId = R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
      // R.layout can hold layouts this mapper does not bind, so the found id is filtered through
      // the table. "layout/toolbar_0" gives R.layout.toolbar, which maps to 48 and is returned. A
      // real layout with no entry gives 0, the same answer as for an unknown name.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (ReflectiveOperationException e) {
      // NoSuchFieldException for an unknown name and IllegalAccessException are both
      // ReflectiveOperationException, so either is reported as 0 rather than thrown to the caller.
      return 0;
    }
  }

  /** Names of the binding variable ids the bindings use (0 is "all"). */
  private static final String[] BR_NAMES = {"_all", "totalLabel", "subtitle", "viewModel",
      "sharedViewModel", "stitchesText", "title", "user"};

  /**
   * Turns a binding variable id into its name by indexing the fixed array above.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Valid ids are 0 through 7. For example, 3 gives "viewModel" and 7 gives "user", while a
    // negative id or 8 and above gives null instead of an ArrayIndexOutOfBoundsException. Adding a
    // variable name means appending it at the index the bindings use for it.
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  /**
   * Names the other mappers this one relies on. The data binding library combines those mappers
   * with this one, so layouts not in this table can still be bound by the listed dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call, so callers do not share one dependency list or one
    // dependency mapper between calls.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
