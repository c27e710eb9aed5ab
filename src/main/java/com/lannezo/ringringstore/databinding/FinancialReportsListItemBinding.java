/*
 * Binds one report row from a ReportItemViewModel by reading plain getters, not LiveData. Setting
 * the model (bit 0x1) or invalidating all (bit 0x2) schedules a rebind. That rebind copies title,
 * subtitle, value and count texts into the row and uses the group-item flag to switch between
 * showing the secondary text and showing the icon.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.viewmodel.ReportItemViewModel;

public class FinancialReportsListItemBinding extends FinancialReportsListItemBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 6 and 7 are the guidelines. Slots 1–5 hold the text and icon views, and slot 0 holds
    // the root.
    sViewsWithIds.put(R.id.financial_reports_list_item_quantity_guideline, 6);
    sViewsWithIds.put(R.id.financial_reports_list_item_amount_guideline, 7);
  }

  private long mDirtyFlags = -1L;

  public FinancialReportsListItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FinancialReportsListItemBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no LiveData or observable is registered, which is why
    // onFieldChange has no cases.
    super(bindingComponent, root, 0
      , (ConstraintLayout) bindings[0]
      , (Guideline) bindings[7]
      , (TextView) bindings[4]
      , (ImageView) bindings[5]
      , (TextView) bindings[2]
      , (TextView) bindings[1]
      , (Guideline) bindings[6]
      , (TextView) bindings[3]
      );
    this.rootLayout.setTag(null);
    this.primaryText.setTag(null);
    this.itemIcon.setTag(null);
    this.secondaryText.setTag(null);
    this.amountText.setTag(null);
    this.quantityText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit. Together with the model bit 0x1 it makes up the only mask,
        // 0x3, that executeBindings tests.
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
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 3 is the only one accepted. A row adapter must set it for each bound item to
    // refresh the row.
    if (3 == variableId) {
      setViewModel((ReportItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(ReportItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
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
    java.lang.String viewModelTitle = null;
    int viewModelGroupItemViewVisibleViewGone = 0;
    java.lang.String viewModelValueText = null;
    int viewModelGroupItemViewGoneViewVisible = 0;
    java.lang.String viewModelCountText = null;
    ReportItemViewModel viewModel = mViewModel;
    java.lang.String viewModelSubtitle = null;
    boolean viewModelGroupItem = false;

    if ((dirtyFlags & 0x3L) != 0) {




        // With a null model every text stays null and viewModelGroupItem stays false. The row then
        // shows the icon and hides the secondary text.
        if (viewModel != null) {
          viewModelValueText = viewModel.getValueText();
          viewModelCountText = viewModel.getCountText();
          viewModelTitle = viewModel.getTitle();
          viewModelSubtitle = viewModel.getSubtitle();
          viewModelGroupItem = viewModel.isGroupItem();
        }
        // The extra bits 0x4–0x20 are set here but are never tested again later in this method.
        if((dirtyFlags & 0x3L) != 0) {
          if(viewModelGroupItem) {
                dirtyFlags |= 0x8L;
                dirtyFlags |= 0x20L;
          }
          else {
                dirtyFlags |= 0x4L;
                dirtyFlags |= 0x10L;
          }
        }


        // group items show the secondary text instead of the icon
        viewModelGroupItemViewVisibleViewGone = ((viewModelGroupItem) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

        // The complement of the secondary-text visibility, so exactly one of the icon and the
        // secondary text is VISIBLE.
        viewModelGroupItemViewGoneViewVisible = ((viewModelGroupItem) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
    }
    // All six view updates share the 0x3 mask. Any rebind rewrites every field of the row at once.
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.primaryText, viewModelTitle);
        this.itemIcon.setVisibility(viewModelGroupItemViewGoneViewVisible);
        TextViewBindingAdapter.setText(this.secondaryText, viewModelSubtitle);
        this.secondaryText.setVisibility(viewModelGroupItemViewVisibleViewGone);
        TextViewBindingAdapter.setText(this.amountText, viewModelValueText);
        TextViewBindingAdapter.setText(this.quantityText, viewModelCountText);
    }
  }
}
