/*
 * Holds the four views of the future-campaign placeholder card as public final fields, so callers
 * reach them directly without lookups.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class CampaignCardFuturePlaceholderBindingBase extends ViewDataBinding {

  public final TextView offerCount;

  public final TextView subtitle;

  public final TextView title;

  public final View topBackground;

  /**
   * Forwards the binding component, root and field count to ViewDataBinding, then stores each view
   * once. No view is checked for null.
   */
  protected CampaignCardFuturePlaceholderBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView offerCount, TextView subtitle, TextView title,
      View topBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.offerCount = offerCount;
    this.subtitle = subtitle;
    this.title = title;
    this.topBackground = topBackground;
  }
}
