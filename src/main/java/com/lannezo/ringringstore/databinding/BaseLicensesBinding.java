/*
 * Abstract binding base that binds no views by name and only carries a LicenseDetailViewModel
 * field for a subclass to set and read.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.about.licenses.LicenseDetailViewModel;

public abstract class BaseLicensesBinding extends ViewDataBinding {
  protected LicenseDetailViewModel viewModel;

  protected BaseLicensesBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
