/*
 * Exposes the three text views and the divider of a labeled stats layout as public fields. It
 * declares no model variable, so nothing in this class binds data to them.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LabeledStatsBinding extends ViewDataBinding {
  public final View divider;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final TextView tertiaryText;

  /**
   * The views arrive in a different order from the field declarations and are assigned by name.
   */
  protected LabeledStatsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView primaryText, TextView secondaryText, TextView tertiaryText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
  }
}
