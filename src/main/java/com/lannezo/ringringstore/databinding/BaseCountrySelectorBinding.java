/*
 * Abstract binding base for a country picker. It holds the search view, divider and list as final
 * fields, plus the CountrySelectionViewModel that CountrySelectorBinding assigns; the constructor
 * only stores the views it is given.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lannezo.ringringstore.view.CustomSearchView;
import com.lannezo.ringringstore.viewmodel.CountrySelectionViewModel;

public abstract class BaseCountrySelectorBinding extends ViewDataBinding {
  public final View divider;

  public final RecyclerView recyclerView;

  public final CustomSearchView searchView;

  /**
   * Null until setViewModel runs.
   */
  protected CountrySelectionViewModel viewModel;

  protected BaseCountrySelectorBinding(androidx.databinding.DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, View divider, RecyclerView recyclerView,
      CustomSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
  }
}
