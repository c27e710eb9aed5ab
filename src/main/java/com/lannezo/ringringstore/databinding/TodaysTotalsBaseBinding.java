/*
 * Declares the three included child bindings and the two view-model slots for the today's totals
 * screen. The constructor stores each child binding and calls setContainedBinding on it, which
 * links the child's lifecycle and change callbacks to this parent.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.viewmodel.OffersScannerViewModel;
import com.lannezo.ringringstore.viewmodel.ResultViewModel;

public abstract class TodaysTotalsBaseBinding extends ViewDataBinding {
  public final BaseCardBinding toolbarBinding;

  public final AbstractToolbarBinding todaysTotalBarBinding;

  public final AbstractTotalStitchesBinding actionExplanationBinding;

  protected OffersScannerViewModel mViewModel;

  /**
   * A separate model from mViewModel. The subclass forwards it to the toolbarBinding child.
   */
  protected ResultViewModel mToolbarViewModel;

  protected TodaysTotalsBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      BaseCardBinding toolbarBinding, AbstractToolbarBinding todaysTotalBarBinding,
      AbstractTotalStitchesBinding actionExplanationBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarBinding = toolbarBinding;
    // Each include is registered as a contained binding right after it is stored, before any
    // rebind can run.
    setContainedBinding(this.toolbarBinding);
    this.todaysTotalBarBinding = todaysTotalBarBinding;
    setContainedBinding(this.todaysTotalBarBinding);
    this.actionExplanationBinding = actionExplanationBinding;
    setContainedBinding(this.actionExplanationBinding);
  }
}
