/*
 * Holds the archived campaign card's header background, icon, title, subtitle, root layout and
 * labeled stats views, along with the CampaignCard they show. The subclass assigns each view from
 * its bindings array and observes the model's LiveData texts.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.campaign.coupons.CampaignCard;
import com.lannezo.ringringstore.view.LabeledConstraintLayout;

public abstract class CampaignCardArchivedBinding extends ViewDataBinding {
  public final View archivedHeaderBackground;

  public final ImageView archivedIcon;

  public final TextView availableLabel;

  public final TextView availableText;

  public final LabeledConstraintLayout labeledLayout;

  public final TextView redeemedLabel;

  public final ConstraintLayout rootLayout;

  public final TextView savedLabel;

  public final TextView savedText;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Typed as CampaignCard, not the CampaignBanner that the active card binding takes, so the two
   * card layouts accept different model types.
   */
  protected CampaignCard mViewModel;

  /**
   * Arguments come in a different order from the field declarations and are assigned by name. Two
   * TextView arguments swapped in a call would still compile but would fill the wrong views.
   */
  protected CampaignCardArchivedBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      View archivedHeaderBackground, ImageView archivedIcon, TextView titleText,
      ConstraintLayout rootLayout, TextView subtitleText, TextView availableLabel,
      LabeledConstraintLayout labeledLayout, TextView availableText, TextView redeemedLabel,
      TextView savedText, TextView savedLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.archivedHeaderBackground = archivedHeaderBackground;
    this.archivedIcon = archivedIcon;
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
