/*
 * Declares the views of the campaign details row as public final fields, plus the CouponItem that
 * the concrete binding fills in. The concrete constructor passes views by position, so the order
 * of the constructor parameters, not the order of the fields, decides which slot becomes which
 * field.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.campaign.coupons.CouponItem;
import com.lannezo.ringringstore.view.DashedLineView;

public abstract class CampaignDetailsItemBindingBase extends ViewDataBinding {

  public final DashedLineView itemDivider;

  public final Barrier horizontalBarrier;

  public final TextView redeemedLabel;

  public final TextView redeemedValue;

  public final TextView savedLabel;

  public final TextView savedValue;

  public final TextView titleText;

  public final View productBackground;

  public final ImageView productImage;

  public final View verticalDivider;

  /**
   * Null until setCampaign stores an item. executeBindings copies it into a local once per pass.
   */
  protected CouponItem mCampaign;

  /**
   * Views arrive in parameter order. Reordering the parameters requires reordering the matching
   * casts in the subclass's super call, and several of those casts are the same TextView type, so
   * a swap would still compile.
   */
  protected CampaignDetailsItemBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Barrier horizontalBarrier, DashedLineView itemDivider,
      TextView titleText, View productBackground, ImageView productImage, TextView redeemedLabel,
      TextView redeemedValue, TextView savedLabel, TextView savedValue, View verticalDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalBarrier = horizontalBarrier;
    this.itemDivider = itemDivider;
    this.titleText = titleText;
    this.redeemedLabel = redeemedLabel;
    this.redeemedValue = redeemedValue;
    this.savedLabel = savedLabel;
    this.savedValue = savedValue;
    this.verticalDivider = verticalDivider;
    this.productBackground = productBackground;
    this.productImage = productImage;
  }
}
