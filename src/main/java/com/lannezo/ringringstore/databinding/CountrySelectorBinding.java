/*
 * Binds a country picker layout to a CountrySelectionViewModel so that every text change in the
 * search view is forwarded to filterItems. It observes no LiveData. Its only state is two dirty
 * bits, and executeBindings just installs the text listener on a full pass. The divider and list
 * are found by resource id and passed up untouched.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannezo.ringringstore.listener.SearchTextChangeListener;
import com.lannezo.ringringstore.view.CustomSearchView;
import com.lannezo.ringringstore.viewmodel.CountrySelectionViewModel;

public class CountrySelectorBinding extends BaseCountrySelectorBinding implements SearchTextChangeListener.Callback {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final ConstraintLayout rootLayout;
  private final CustomSearchView.OnTextChangedListener textChangeCallback;
  /**
   * 0x1 marks a new view model and 0x2 a full rebind; only 0x2 changes any view.
   */
  private long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.lannezo.ringringstore.R.id.fragment_country_selector_divider, 2);
    sViewsWithIds.put(com.lannezo.ringringstore.R.id.fragment_country_selector_recyclerview, 3);
  }

  public CountrySelectorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Four slots: 0 root, 1 search view (matched by tag), 2 divider and 3 list (matched by id).
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CountrySelectorBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 0 local fields: nothing is observed, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[2]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (com.lannezo.ringringstore.view.CustomSearchView) bindings[1]
        );
    this.searchView.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    textChangeCallback = new SearchTextChangeListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (3 == variableId) {
      setViewModel((com.lannezo.ringringstore.viewmodel.CountrySelectionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(CountrySelectionViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // This only flags 0x1, which executeBindings does not act on. The text callback reads
        // this.viewModel when each event arrives, so a swapped view model takes effect without any
        // view update.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lannezo.ringringstore.viewmodel.CountrySelectionViewModel viewModel = this.viewModel;
    // The text listener is attached once per invalidateAll pass.
    if ((dirtyFlags & 0x2L) != 0) {

      this.searchView.setOnTextChangedListener(textChangeCallback);
    }
  }
  /**
   * Only the new text is used; sourceId, the view, start, before and count are ignored. A null
   * view model drops the change.
   */
  @Override
  public final void onSearchTextChanged(int sourceId , android.view.View callbackArg_0, java.lang.CharSequence charSequence, int start, int before, int count) {
    // localize variables for thread safety
    // viewModel
    com.lannezo.ringringstore.viewmodel.CountrySelectionViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.filterItems(charSequence);
    }
  }
}
