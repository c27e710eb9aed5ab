/*
 * Holds the view references and the CurrentLevelViewModel slot for the financial reports list
 * header: root layout, two guidelines and the title, amount and quantity texts. The constructor
 * hands the binding component, root and observed-field count to ViewDataBinding and stores the
 * given views.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.viewmodel.CurrentLevelViewModel;

public abstract class FinancialReportsListHeaderBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final Guideline amountGuideline;

  public final TextView headerAmountText;

  public final TextView headerTextView;

  public final Guideline quantityGuideline;

  public final TextView headerQuantityText;

  /**
   * Set by the subclass's setViewModel. The level name and the last-level flag are read from it
   * when the bindings run.
   */
  protected CurrentLevelViewModel mViewModel;

  protected FinancialReportsListHeaderBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, Guideline amountGuideline,
      TextView headerAmountText, TextView headerTextView, Guideline quantityGuideline,
      TextView headerQuantityText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.amountGuideline = amountGuideline;
    this.headerAmountText = headerAmountText;
    this.headerTextView = headerTextView;
    this.quantityGuideline = quantityGuideline;
    this.headerQuantityText = headerQuantityText;
  }
}
