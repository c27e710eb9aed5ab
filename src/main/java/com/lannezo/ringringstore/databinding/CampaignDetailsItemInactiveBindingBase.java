/*
 * Holds the views of the inactive campaign details row as public final fields, plus the CouponItem
 * that the subclass binds. Compared with the active row's base class, it adds inactiveLabel and
 * inactiveOverlay. The subclass only stores these two and never writes to them when binding.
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

public abstract class CampaignDetailsItemInactiveBindingBase extends ViewDataBinding {

  public final DashedLineView itemDivider;

  public final Barrier horizontalBarrier;

  /**
   * Filled from slot 12. No binding expression in the subclass changes it.
   */
  public final TextView inactiveLabel;

  /**
   * Filled from slot 11. Like inactiveLabel, it is only stored, not bound.
   */
  public final View inactiveOverlay;

  public final TextView savedLabel;

  public final TextView savedValue;

  public final TextView redeemedLabel;

  public final TextView redeemedValue;

  public final TextView titleText;

  public final View productBackground;

  public final ImageView productImage;

  public final View verticalDivider;

  /**
   * Null until setCampaign stores an item. executeBindings reads it once per pass into a local.
   */
  protected CouponItem mCampaign;

  /**
   * Views are matched by parameter position, not field order. The subclass's super call must pass
   * its casts in this order, and many of them share the TextView or View type, so a mismatch would
   * still compile.
   */
  protected CampaignDetailsItemInactiveBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Barrier horizontalBarrier, DashedLineView itemDivider,
      TextView inactiveLabel, View inactiveOverlay, TextView titleText, View productBackground,
      ImageView productImage, TextView redeemedLabel, TextView redeemedValue, TextView savedLabel,
      TextView savedValue, View verticalDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalBarrier = horizontalBarrier;
    this.itemDivider = itemDivider;
    this.inactiveLabel = inactiveLabel;
    this.inactiveOverlay = inactiveOverlay;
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
