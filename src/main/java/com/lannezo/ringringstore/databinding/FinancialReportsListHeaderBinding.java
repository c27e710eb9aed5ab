/*
 * Binds the list header: its title text follows CurrentLevelViewModel's level name, and the amount
 * text's right margin follows the last-level flag. A model change or LiveData change sets a dirty
 * bit and requests a rebind. executeBindings re-reads and re-registers only the LiveData whose
 * mask is hit, picks one of two dimension resources, and applies the margin and title. Local
 * fields 0 (title) and 1 (last level) map to bits 0x1 and 0x2, a new model sets 0x4, and a full
 * invalidate sets 0x8.
 */
package com.lannezo.ringringstore.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.view.ViewUtilsKt;
import com.lannezo.ringringstore.viewmodel.CurrentLevelViewModel;

public class FinancialReportsListHeaderBinding extends FinancialReportsListHeaderBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 3–5 are the guidelines and quantity text. mapBindings finds them by id, not by tag.
    sViewsWithIds.put(R.id.financial_reports_list_header_quantity_guideline, 3);
    sViewsWithIds.put(R.id.financial_reports_list_header_amount_guideline, 4);
    sViewsWithIds.put(R.id.financial_reports_list_header_quantity_text, 5);
  }

  private long mDirtyFlags = -1L;

  public FinancialReportsListHeaderBinding(DataBindingComponent bindingComponent, View root) {
    // There are 6 slots: 0 is the root, 1 is the title text, 2 is the amount text, and 3–5 come
    // from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FinancialReportsListHeaderBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2
      , (ConstraintLayout) bindings[0]
      , (Guideline) bindings[4]
      , (TextView) bindings[2]
      , (TextView) bindings[1]
      , (Guideline) bindings[3]
      , (TextView) bindings[5]
      );
    this.rootLayout.setTag(null);
    this.headerAmountText.setTag(null);
    this.headerTextView.setTag(null);
    setRootTag(root);
    // Schedules the first full bind, so the title and margin are set even before a view model
    // arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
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
    // Only variable id 3 is accepted. It must be a CurrentLevelViewModel, or the cast fails.
    if (3 == variableId) {
      setViewModel((CurrentLevelViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(CurrentLevelViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelTitle((LiveData<CharSequence>) object, fieldId);
      case 1 :
        return onChangeViewModelLastLevel((LiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(LiveData<CharSequence> viewModelTitle, int fieldId) {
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
  private boolean onChangeViewModelLastLevel(LiveData<Boolean> viewModelLastLevel, int fieldId) {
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

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    float viewModelLastLevelBooleanDimenFinancialReportsListHeaderRightMarginLastLevelDimenFinancialReportsListHeaderRightMargin = 0f;
    CurrentLevelViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelTitle = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLastLevel = null;
    java.lang.CharSequence viewModelTitleGet = null;

    if ((dirtyFlags & 0xfL) != 0) {


      // 0xd is 0x8, 0x4 and 0x1. The title is re-read on a full rebind, a new model, or a title
      // change, but not when only the last-level flag changes.
      if ((dirtyFlags & 0xdL) != 0) {

        if (viewModel != null) {
          viewModelTitle = viewModel.getCurrentLevelName();
        }
        updateLiveDataRegistration(0, viewModelTitle);


        if (viewModelTitle != null) {
          viewModelTitleGet = viewModelTitle.getValue();
        }
      }
      // 0xe is 0x8, 0x4 and 0x2. The margin is recomputed only for a full rebind, a new model or a
      // last-level change.
      if ((dirtyFlags & 0xeL) != 0) {

        if (viewModel != null) {
          viewModelLastLevel = viewModel.getIsOnLastLevel();
        }
        updateLiveDataRegistration(1, viewModelLastLevel);

        // A null model, null LiveData or null value all unbox to false, which selects the regular
        // margin.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLastLevel = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLastLevel != null ? viewModelLastLevel.getValue() : null);
        if((dirtyFlags & 0xeL) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelLastLevel) {
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x10L;
          }
        }

        Resources headerAmountTextResources;
        int viewModelLastLevelDimenFinancialReportsListHeaderRightMargin;
        // Both branches use the amount text's Resources. Only the dimension id differs, so the
        // margin value always resolves against that view's configuration.
        if (androidxDatabindingViewDataBindingSafeUnboxViewModelLastLevel) {
            headerAmountTextResources = this.headerAmountText.getResources();
            viewModelLastLevelDimenFinancialReportsListHeaderRightMargin = R.dimen.financial_reports_list_header_right_margin_last_level;
        }
        else {
            headerAmountTextResources = this.headerAmountText.getResources();
            viewModelLastLevelDimenFinancialReportsListHeaderRightMargin = R.dimen.financial_reports_list_header_right_margin;
        }
        // getDimension returns the size already scaled to pixels as a float, for example 16dp
        // becomes 32f on a 2x density screen.
        viewModelLastLevelBooleanDimenFinancialReportsListHeaderRightMarginLastLevelDimenFinancialReportsListHeaderRightMargin = headerAmountTextResources.getDimension(viewModelLastLevelDimenFinancialReportsListHeaderRightMargin);
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {

        // The same pixel value goes into both float parameters of setRightMargin. Its meaning
        // comes from ViewUtilsKt, which is not in view here.
        ViewUtilsKt.setRightMargin(this.headerAmountText, viewModelLastLevelBooleanDimenFinancialReportsListHeaderRightMarginLastLevelDimenFinancialReportsListHeaderRightMargin, viewModelLastLevelBooleanDimenFinancialReportsListHeaderRightMarginLastLevelDimenFinancialReportsListHeaderRightMargin);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // Runs under the title mask only, so a last-level change alone leaves the header text
        // untouched.
        TextViewBindingAdapter.setText(this.headerTextView, viewModelTitleGet);
    }
  }
}
