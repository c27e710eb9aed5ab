/*
 * Holds the active campaign card's title, subtitle, icon, root layout and labeled stats views,
 * together with the CampaignBanner they display. The subclass takes every view from the inflated
 * layout and observes the model's LiveData texts.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.campaign.coupons.CampaignBanner;
import com.lannezo.ringringstore.view.LabeledConstraintLayout;

public abstract class CampaignCardActiveBinding extends ViewDataBinding {
  public final View activeIcon;

  public final TextView availableLabel;

  public final TextView availableText;

  public final LabeledConstraintLayout labeledLayout;

  public final TextView redeemedLabel;

  public final ConstraintLayout rootLayout;

  public final TextView savedLabel;

  public final TextView savedText;

  public final TextView subtitleText;

  public final TextView titleText;

  protected CampaignBanner mViewModel;

  /**
   * Arguments come in a different order from the field declarations, so each one is assigned by
   * name. Swapping two TextView arguments in a call would still compile but would put text in the
   * wrong view.
   */
  protected CampaignCardActiveBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, View activeIcon, ConstraintLayout rootLayout, TextView subtitleText,
      TextView availableLabel, LabeledConstraintLayout labeledLayout, TextView availableText,
      TextView redeemedLabel, TextView savedText, TextView savedLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeIcon = activeIcon;
    this.availableLabel = availableLabel;
    this.availableText = availableText;
    this.labeledLayout = labeledLayout;
    this.redeemedLabel = redeemedLabel;
    this.rootLayout = rootLayout;
    this.savedLabel = savedLabel;
    this.savedText = savedText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }
}
