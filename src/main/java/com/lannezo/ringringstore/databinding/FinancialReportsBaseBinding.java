/*
 * The financial reports screen binding keeps its view references and view-model slot here: the
 * empty-state image, title, subtitle and group, the list group, the RecyclerView and the
 * SummaryBar. The constructor passes the binding component, root and observed-field count to
 * ViewDataBinding, then stores the views it is given. A subclass supplies those views and
 * implements setViewModel.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lannezo.ringringstore.view.SummaryBar;
import com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel;

public abstract class FinancialReportsBaseBinding extends ViewDataBinding {
  public final ImageView emptyImage;

  public final Group emptyGroup;

  public final TextView emptySubtitle;

  public final TextView emptyTitle;

  public final Group listGroup;

  public final RecyclerView recyclerView;

  public final SummaryBar summaryBar;

  protected FinancialReportsViewModel mViewModel;

  protected FinancialReportsBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView emptyImage, Group emptyGroup, TextView emptySubtitle, TextView emptyTitle,
      Group listGroup, RecyclerView recyclerView, SummaryBar summaryBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyImage = emptyImage;
    this.emptyGroup = emptyGroup;
    this.emptySubtitle = emptySubtitle;
    this.emptyTitle = emptyTitle;
    this.listGroup = listGroup;
    this.recyclerView = recyclerView;
    this.summaryBar = summaryBar;
  }

  /**
   * An implementation stores the model in mViewModel and schedules a rebind. The views change only
   * when the bindings execute, not during this call.
   */
  public abstract void setViewModel(FinancialReportsViewModel viewModel);
}
