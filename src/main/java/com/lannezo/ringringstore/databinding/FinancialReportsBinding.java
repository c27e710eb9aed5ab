/*
 * Binds FinancialReportsViewModel LiveData to the list group, the empty-state group and the
 * SummaryBar's quantity, value and last-level flag. Each setter and LiveData change handler ORs
 * one bit into mDirtyFlags under the object lock and schedules a rebind. executeBindings then
 * takes those bits and clears them in one step, reads only the LiveData that its masks select, and
 * writes only the views whose masks are hit. Group visibility is worked out in two stages: the
 * loading flag picks derived bits, and those bits decide whether the empty-state LiveData is read.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.view.SummaryBar;
import com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel;

public class FinancialReportsBinding extends FinancialReportsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to binding-array slots 4–7. mapBindings uses this map to find views that have no
   * binding expression.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.financial_reports_empty_image, 4);
    sViewsWithIds.put(R.id.financial_reports_empty_title, 5);
    sViewsWithIds.put(R.id.financial_reports_empty_subtitle, 6);
    sViewsWithIds.put(R.id.financial_reports_list_recyclerview, 7);
  }

  private final ConstraintLayout rootLayout;

  /**
   * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll narrows it to 0x40.
   */
  private long mDirtyFlags = -1L;

  public FinancialReportsBinding(DataBindingComponent bindingComponent, View root) {
    // The layout is split into 8 binding slots. Slot 0 is the root ConstraintLayout, slots 1–3 are
    // the views with expressions, and slots 4–7 come from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FinancialReportsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 5 is the number of observable local fields, ids 0–4, which onFieldChange dispatches on.
    super(bindingComponent, root, 5
      , (ImageView) bindings[4]
      , (Group) bindings[3]
      , (TextView) bindings[6]
      , (TextView) bindings[5]
      , (Group) bindings[2]
      , (RecyclerView) bindings[7]
      , (SummaryBar) bindings[1]
      );
    // Clears the tags used during view mapping from the views that have bindings.
    this.emptyGroup.setTag(null);
    this.listGroup.setTag(null);
    this.summaryBar.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Forces a full first bind, so every view gets its initial state even before a view model is
    // set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the "everything" bit. Every block mask in executeBindings (0x61, 0x6a, 0x64,
        // 0x70) includes it.
        mDirtyFlags = 0x40L;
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 3 is the only variable this layout accepts. Any other id returns false and leaves the
    // binding unchanged.
    if (3 == variableId) {
      setViewModel((FinancialReportsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(FinancialReportsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // 0x20 marks a new view model. Like 0x40, it is part of every per-LiveData mask, so a model
      // swap re-reads and re-registers all its LiveData.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each local field id maps to one dirty bit, 1 << id (0→0x1 … 4→0x10). Only fieldId 0, meaning
    // the whole value changed, marks the binding dirty.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelValue((LiveData<CharSequence>) object, fieldId);
      case 1 :
        return onChangeViewModelHasItems((LiveData<Boolean>) object, fieldId);
      case 2 :
        return onChangeViewModelQuantity((LiveData<CharSequence>) object, fieldId);
      case 3 :
        return onChangeViewModelEmpty((LiveData<Boolean>) object, fieldId);
      case 4 :
        return onChangeViewModelLastLevel((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelValue(LiveData<CharSequence> viewModelValue, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelHasItems(LiveData<Boolean> viewModelHasItems, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelQuantity(LiveData<CharSequence> viewModelQuantity, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelEmpty(LiveData<Boolean> viewModelEmpty, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelLastLevel(LiveData<Boolean> viewModelLastLevel, int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are snapshotted and reset under the lock. A change that arrives while this method
    // runs sets a fresh bit and causes another rebind, so it is never lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.CharSequence viewModelValueGet = null;
    boolean hasCouponsGet = false;
    java.lang.CharSequence viewModelQuantityGet = null;
    java.lang.Boolean viewModelHasItems = null;
    java.lang.Boolean viewModelShowEmptyStateGet = null;
    java.lang.Boolean viewModelHasCouponsGet = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowEmptyState = null;
    androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelValue = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyStateGet = false;
    androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelQuantity = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasCoupons = null;
    int groupExpressionIsLoadingGroupVisiviewModelShowEmptyState = 0;
    int groupExpressionShowEmptyStateViewGoneViewVisible = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
    FinancialReportsViewModel viewModel = mViewModel;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet = false;

    // 0x7f covers bits 0x1–0x40. If only derived bits were present, the LiveData reads below would
    // be skipped.
    if ((dirtyFlags & 0x7fL) != 0) {


      // 0x61 is 0x40, 0x20 and 0x1: a full invalidate, a new model, or a change in local field 0.
      if ((dirtyFlags & 0x61L) != 0) {

        if (viewModel != null) {
          viewModelValue = viewModel.getTotalValueText();
        }
        // Moves the observer for local field 0 to the current LiveData, or drops it when the model
        // or its LiveData is null. This keeps later changes flowing into onFieldChange.
        updateLiveDataRegistration(0, viewModelValue);


        if (viewModelValue != null) {
          viewModelValueGet = viewModelValue.getValue();
        }
      }
      // 0x6a is 0x40, 0x20, 0x8 and 0x2. It covers changes to local fields 1 and 3 as well as a
      // full or model rebind.
      if ((dirtyFlags & 0x6aL) != 0) {

        if (viewModel != null) {
          viewModelIsLoading = viewModel.getIsLoading();
        }
        updateLiveDataRegistration(1, viewModelIsLoading);


        if (viewModelIsLoading != null) {
          viewModelHasItems = viewModelIsLoading.getValue();
        }

        // safeUnbox turns a null Boolean into false, so a missing model or an unset value counts
        // as not loading.
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasItems);
        if((dirtyFlags & 0x6aL) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet) {
                // When loading, the 0x100 and 0x400 bits are set and 0x80 and 0x200 stay clear.
                // The empty-state block below then sees no 0x280 bit and is skipped. When not
                // loading, 0x80 and 0x200 are set so that block runs.
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
          }
          else {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
          }
        }
      }
      // 0x64 is 0x40, 0x20 and the local field 2 bit 0x4.
      if ((dirtyFlags & 0x64L) != 0) {

        if (viewModel != null) {
          viewModelQuantity = viewModel.getTotalQuantityText();
        }
        updateLiveDataRegistration(2, viewModelQuantity);


        if (viewModelQuantity != null) {
          viewModelQuantityGet = viewModelQuantity.getValue();
        }
      }
      // 0x70 is 0x40, 0x20 and the local field 4 bit 0x10. The value read here feeds only
      // summaryBar.setLastLevel.
      if ((dirtyFlags & 0x70L) != 0) {

        if (viewModel != null) {
          viewModelHasCoupons = viewModel.getHasCoupons();
        }
        updateLiveDataRegistration(4, viewModelHasCoupons);


        if (viewModelHasCoupons != null) {
          viewModelHasCouponsGet = viewModelHasCoupons.getValue();
        }

        hasCouponsGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasCouponsGet);
      }
    }
    // This block is reached only when the loading branch above set 0x80 or 0x200. For example,
    // with isLoading false and showEmptyState true, the list group value becomes GONE and the
    // empty group value becomes VISIBLE.
    if ((dirtyFlags & 0x280L) != 0) {

        if (viewModel != null) {
          viewModelShowEmptyState = viewModel.getShowEmptyState();
        }
        // Registered as local field 3 only on this path. While loading, no registration call is
        // made for it in this pass.
        updateLiveDataRegistration(3, viewModelShowEmptyState);


        if (viewModelShowEmptyState != null) {
          viewModelShowEmptyStateGet = viewModelShowEmptyState.getValue();
        }

        androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyStateGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowEmptyStateGet);
        // These set the further derived bits 0x800–0x4000. Only 0x80 and 0x200 are tested again
        // below.
        if((dirtyFlags & 0x80L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyStateGet) {
                dirtyFlags |= 0x1000L;
          }
          else {
                dirtyFlags |= 0x800L;
          }
        }
        if((dirtyFlags & 0x200L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyStateGet) {
                dirtyFlags |= 0x4000L;
          }
          else {
                dirtyFlags |= 0x2000L;
          }
        }


        if ((dirtyFlags & 0x80L) != 0) {
            if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyStateGet) {
                groupExpressionIsLoadingGroupVisiviewModelShowEmptyState = View.GONE;
            }
            else {
                groupExpressionIsLoadingGroupVisiviewModelShowEmptyState = View.VISIBLE;
            }
        }

        if ((dirtyFlags & 0x200L) != 0) {
            if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyStateGet) {
                groupExpressionShowEmptyStateViewGoneViewVisible = View.VISIBLE;
            }
            else {
                groupExpressionShowEmptyStateViewGoneViewVisible = View.GONE;
            }
        }
    }

    // while loading both groups are hidden, otherwise the empty state picks the visible group
    int groupExpressionIsLoadingGroupVisiviewModelShowEmptyStateGroupVisiviewModelIsLoading = 0;
    int groupExpressionIsLoadingViewGoneShowEmptyStateViewVisible = 0;
    if ((dirtyFlags & 0x6aL) != 0) {

        if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGet) {
            groupExpressionIsLoadingGroupVisiviewModelShowEmptyStateGroupVisiviewModelIsLoading = View.GONE;
            groupExpressionIsLoadingViewGoneShowEmptyStateViewVisible = View.GONE;
        }
        else {
            groupExpressionIsLoadingGroupVisiviewModelShowEmptyStateGroupVisiviewModelIsLoading = groupExpressionIsLoadingGroupVisiviewModelShowEmptyState;
            groupExpressionIsLoadingViewGoneShowEmptyStateViewVisible = groupExpressionShowEmptyStateViewGoneViewVisible;
        }
    }
    // Both visibilities are applied together under the same mask that computed them, so the two
    // groups are always updated as a pair.
    if ((dirtyFlags & 0x6aL) != 0) {

        this.emptyGroup.setVisibility(groupExpressionIsLoadingViewGoneShowEmptyStateViewVisible);
        this.listGroup.setVisibility(groupExpressionIsLoadingGroupVisiviewModelShowEmptyStateGroupVisiviewModelIsLoading);
    }
    if ((dirtyFlags & 0x64L) != 0) {

        // A null CharSequence is passed straight through when the model or its value is missing.
        this.summaryBar.setQuantity(viewModelQuantityGet);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        this.summaryBar.setValue(viewModelValueGet);
    }
    if ((dirtyFlags & 0x70L) != 0) {

        // hasCouponsGet stays false unless the 0x70 block ran and read true.
        this.summaryBar.setLastLevel(hasCouponsGet);
    }
  }
}
