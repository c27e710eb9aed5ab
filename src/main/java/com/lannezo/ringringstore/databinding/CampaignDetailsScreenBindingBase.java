/*
 * Declares the twenty-five views of the campaign details screen as public final fields, plus a
 * protected CreateOfferViewModel reference, as the base for a concrete binding. The constructor
 * only forwards the binding component, root and local field count to ViewDataBinding and stores
 * each view. It attaches no listeners and sets no values. Callers reach the toolbar, search
 * inputs, empty state, scroll content and footer through these fields.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannezo.ringringstore.campaign.coupons.CreateOfferViewModel;
import com.lannezo.ringringstore.view.AnimationButton;
import com.lannezo.ringringstore.view.DashedLineView;
import com.lannezo.ringringstore.view.NonSelectableAppCompatEditText;

public abstract class CampaignDetailsScreenBindingBase extends ViewDataBinding {

  public final AppCompatEditText codeInput;

  public final ConstraintLayout footerLayout;

  public final ImageButton footerButton;

  public final ScrollView scrollView;

  public final ConstraintLayout toolbarLayout;

  public final ImageButton clearButton;

  public final SwitchCompat enabledSwitch;

  public final ImageButton backButton;

  /**
   * Both search inputs are NonSelectableAppCompatEditText, while codeInput is a plain
   * AppCompatEditText, so code that handles all three must use the common base type.
   */
  public final NonSelectableAppCompatEditText secondSearchInput;

  public final SwipeRefreshLayout refreshLayout;

  public final ConstraintLayout rootLayout;

  public final TextView sectionTitle;

  public final NonSelectableAppCompatEditText searchInput;

  public final ImageButton closeButton;

  public final ImageView searchIcon;

  public final ImageView logoImage;

  public final DashedLineView dividerView;

  /**
   * Stored apart from emptyImage, emptyTitle, emptySubtitle and emptyLabel, so callers can work
   * with the whole group or with each part.
   */
  public final FrameLayout emptyContainer;

  public final TextView emptyLabel;

  public final ImageView emptyImage;

  public final TextView emptyTitle;

  public final TextView emptySubtitle;

  public final AnimationButton actionButton;

  public final TextView headerTitle;

  public final View divider;

  /**
   * Starts null because nothing in this class assigns it. A subclass or a caller in the same
   * package must set it before anything reads it.
   */
  protected CreateOfferViewModel viewModel;

  /**
   * Parameter order differs from field order. Several parameters share a type, such as the two
   * NonSelectableAppCompatEditText inputs and the ImageButtons, so swapping two arguments in a
   * subclass's super call would compile but wire the wrong views.
   */
  protected CampaignDetailsScreenBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, NonSelectableAppCompatEditText searchInput,
      ImageButton backButton, ImageView searchIcon, TextView headerTitle,
      AnimationButton actionButton, ConstraintLayout toolbarLayout, AppCompatEditText codeInput,
      SwitchCompat enabledSwitch, ImageButton closeButton, DashedLineView dividerView, View divider,
      FrameLayout emptyContainer, ImageView emptyImage, TextView emptyTitle,
      TextView emptySubtitle, TextView sectionTitle,
      ScrollView scrollView, NonSelectableAppCompatEditText secondSearchInput,
      ImageButton clearButton, ImageView logoImage, TextView emptyLabel,
      SwipeRefreshLayout refreshLayout, ConstraintLayout footerLayout,
      ImageButton footerButton) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields and is used for nothing
    // else here.
    super(_bindingComponent, _root, _localFieldCount);
    this.codeInput = codeInput;
    this.footerLayout = footerLayout;
    this.footerButton = footerButton;
    this.scrollView = scrollView;
    this.toolbarLayout = toolbarLayout;
    this.clearButton = clearButton;
    this.enabledSwitch = enabledSwitch;
    this.backButton = backButton;
    this.secondSearchInput = secondSearchInput;
    this.refreshLayout = refreshLayout;
    this.rootLayout = rootLayout;
    this.sectionTitle = sectionTitle;
    this.searchInput = searchInput;
    this.closeButton = closeButton;
    this.searchIcon = searchIcon;
    this.logoImage = logoImage;
    this.dividerView = dividerView;
    this.emptyContainer = emptyContainer;
    this.emptyLabel = emptyLabel;
    this.emptyImage = emptyImage;
    this.emptyTitle = emptyTitle;
    this.emptySubtitle = emptySubtitle;
    this.actionButton = actionButton;
    this.headerTitle = headerTitle;
    this.divider = divider;
  }
}
