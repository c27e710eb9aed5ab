/*
 * Abstract binding base for a card with an icon, two text lines and an action button, all held as
 * final fields that the constructor sets once. Unlike the other bases here, it declares
 * setViewModel abstract, so each concrete card binding must accept a ResultViewModel and store it
 * in viewModel.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.viewmodel.ResultViewModel;

public abstract class BaseCardBinding extends ViewDataBinding {
  public final Button actionButton;

  public final ConstraintLayout rootLayout;

  public final TextView primaryText;

  public final ImageView icon;

  public final TextView secondaryText;

  protected ResultViewModel viewModel;

  protected BaseCardBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Button actionButton, ConstraintLayout rootLayout, TextView primaryText,
      ImageView icon, TextView secondaryText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.rootLayout = rootLayout;
    this.primaryText = primaryText;
    this.icon = icon;
    this.secondaryText = secondaryText;
  }

  public abstract void setViewModel(ResultViewModel viewModel);
}
