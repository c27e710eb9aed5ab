/*
 * Holds the four views of the no-campaigns empty state as public final fields set once in the
 * constructor, so callers can reach the arrow, texts and image directly.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.view.DashedBezierArrow;

public abstract class CampaignsNoCampaignsBindingBase extends ViewDataBinding {

  /**
   * A DashedBezierArrow rather than a plain View, so callers can use that class's own methods
   * without casting.
   */
  public final DashedBezierArrow arrow;

  public final TextView subtitle;

  public final TextView title;

  public final ImageView image;

  protected CampaignsNoCampaignsBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, DashedBezierArrow arrow, TextView subtitle, TextView title,
      ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.subtitle = subtitle;
    this.title = title;
    this.image = image;
  }
}
