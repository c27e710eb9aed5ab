/*
 * Holds the view references and the ReportItemViewModel slot for one financial reports list row:
 * root layout, two guidelines, primary and secondary texts, an icon, and the amount and quantity
 * texts. The constructor passes the binding component, root and observed-field count to
 * ViewDataBinding and stores the given views.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.viewmodel.ReportItemViewModel;

public abstract class FinancialReportsListItemBaseBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final Guideline amountGuideline;

  public final TextView primaryText;

  public final ImageView itemIcon;

  public final TextView secondaryText;

  public final TextView amountText;

  public final Guideline quantityGuideline;

  public final TextView quantityText;

  /**
   * Set by the subclass's setViewModel and read once per bind. The row observes no LiveData, so
   * its views change only when this model is set again.
   */
  protected ReportItemViewModel mViewModel;

  protected FinancialReportsListItemBaseBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, Guideline amountGuideline,
      TextView primaryText, ImageView itemIcon, TextView secondaryText, TextView amountText,
      Guideline quantityGuideline, TextView quantityText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.amountGuideline = amountGuideline;
    this.primaryText = primaryText;
    this.itemIcon = itemIcon;
    this.secondaryText = secondaryText;
    this.amountText = amountText;
    this.quantityGuideline = quantityGuideline;
    this.quantityText = quantityText;
  }
}
