/*
 * Base binding for the licenses layout; it holds only a LicenseItemViewModel reference and exposes
 * no view fields.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.about.licenses.LicenseItemViewModel;

public abstract class LicensesBinding extends ViewDataBinding {
  protected LicenseItemViewModel mViewModel;

  protected LicensesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
