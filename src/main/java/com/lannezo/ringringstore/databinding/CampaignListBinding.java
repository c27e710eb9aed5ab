/*
 * Binds a campaign list layout to a CampaignCouponsViewModel. It shows either the list or the
 * included no-campaigns view, shows the add button only while editable, mirrors loading into the
 * refresh spinner and passes the date range to the included toolbar. Each observed input sets one
 * bit in mDirtyFlags under synchronized(this); executeBindings takes and clears those bits,
 * re-reads only the LiveData whose bits are set and touches only the matching views. Refresh
 * gestures and add-button clicks come back through onRefresh and onItemClick, which forward to the
 * view model. LiveData changes are only observed once setLifecycleOwner has been given an owner.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannezo.ringringstore.listener.ClickListener;
import com.lannezo.ringringstore.listener.RefreshListener;
import com.lannezo.ringringstore.campaign.coupons.CampaignCouponsViewModel;

/**
 * Acts as its own callback target, so the two listener objects route events back here along with a
 * source id.
 */
public class CampaignListBinding extends BaseCampaignListBinding implements ClickListener.Callback, RefreshListener.Callback {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final ConstraintLayout rootLayout;
  private final FrameLayout frameLayout;
  private final View.OnClickListener addClickCallback;
  private final SwipeRefreshLayout.OnRefreshListener refreshCallback;
  /**
   * Bit map of pending work: 0x1 showEmptyState, 0x2 noCampaigns, 0x4 isEditable, 0x8 toolbar,
   * 0x10 isLoading, 0x20 date range, 0x40 viewModel, 0x80 full rebind including listener setup. It
   * starts as -1 (every bit set), but the constructor's invalidateAll replaces it with 0x80.
   */
  private long mDirtyFlags = -1;

  static {
    // Seven binding slots: 0 root, 1 refresh layout, 2 frame, 3 list, 4 add button, 5 toolbar
    // include, 6 no-campaigns include. The frame at slot 2 hosts the no-products layout as slot 6,
    // and the root hosts the toolbar as slot 5.
    sIncludes = new IncludedLayouts(7);
    sIncludes.setIncludes(2, new String[] {"campaign_details_no_products"}, new int[] {6}, new int[] {com.lannezo.ringringstore.R.layout.campaign_details_no_products});
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {5}, new int[] {com.lannezo.ringringstore.R.layout.toolbar});
    // No view is looked up by resource id; every slot comes from tags or includes.
    sViewsWithIds = null;
  }

  public CampaignListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // mapBindings walks the inflated tree once and returns the seven-slot array that the private
    // constructor casts from.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private CampaignListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 6 is the number of observed local fields and matches cases 0 to 5 in onFieldChange.
    super(bindingComponent, root, 6
        , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
        , (com.lannezo.ringringstore.databinding.CampaignsNoCampaignsBindingBase) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
        , (com.lannezo.ringringstore.databinding.AbstractToolbarBinding) bindings[5]
        );
    // Clears the marker tags that mapBindings matched on each bound view.
    this.addButton.setTag(null);
    this.recyclerView.setTag(null);
    this.refreshLayout.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.frameLayout = (android.widget.FrameLayout) bindings[2];
    this.frameLayout.setTag(null);
    // Stores this binding on the root view so that it can be retrieved from that view later.
    setRootTag(root);
    // listeners
    addClickCallback = new ClickListener(this, 2);
    refreshCallback = new RefreshListener(this, 1);
    // Schedules the first full pass. Listeners are attached in that pass, not here.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment, not an OR. 0x80 alone is enough because every mask in
        // executeBindings includes it, so all values are re-read and the listeners are reattached.
        mDirtyFlags = 0x80L;
    }
    // Included bindings keep their own dirty state, so they are invalidated separately.
    toolbar.invalidateAll();
    noCampaigns.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // A pending bit here or in either included binding counts as pending work.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    if (noCampaigns.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 3 is the variable id for viewModel. Any other id returns false, which tells the caller this
    // layout has no such variable.
    if (3 == variableId) {
      setViewModel((com.lannezo.ringringstore.campaign.coupons.CampaignCouponsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(CampaignCouponsViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // 0x40 is in all four data masks, so the next pass re-reads every LiveData from the new
        // view model and moves the observer registrations to it. It does not reattach the
        // listeners, because it does not set 0x80.
        mDirtyFlags |= 0x40L;
    }
    // Notifies property observers that field 3 changed before the rebind is requested.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The same owner is handed to both included bindings.
    toolbar.setLifecycleOwner(lifecycleOwner);
    noCampaigns.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Maps each observed slot to its dirty bit. Slots 0, 2, 4 and 5 are the LiveData registered in
    // executeBindings; 1 and 3 are the included bindings. True means a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelShowEmptyState((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeNoCampaigns((com.lannezo.ringringstore.databinding.CampaignsNoCampaignsBindingBase) object, fieldId);
      case 2 :
        return onChangeViewModelEditable((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeToolbar((com.lannezo.ringringstore.databinding.AbstractToolbarBinding) object, fieldId);
      case 4 :
        return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 5 :
        return onChangeViewModelDateRange((androidx.lifecycle.LiveData<CharSequence>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, the whole-value change that LiveData observation reports, sets a bit. Any
   * other id returns false and schedules nothing. The handlers below follow the same rule, each
   * with its own bit.
   */
  private boolean onChangeViewModelShowEmptyState(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowEmptyState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * 0x2 is in no mask in executeBindings. The included binding is still refreshed by
   * executeBindingsOn at the end of every pass.
   */
  private boolean onChangeNoCampaigns(com.lannezo.ringringstore.databinding.CampaignsNoCampaignsBindingBase noCampaigns, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEditable(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEditable, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * Like 0x2, the 0x8 bit matches no mask; the toolbar's own work runs through
   * executeBindingsOn(toolbar).
   */
  private boolean onChangeToolbar(com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelDateRange(androidx.lifecycle.LiveData<CharSequence> viewModelDateRange, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so bits set by a change that arrives mid-pass are kept
      // for the next pass instead of lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelEmptyListVisible = 0;
    int NoCampaignsRootViewVisible = 0;
    int viewModelIsEditableViewVisible = 0;
    java.lang.CharSequence viewModelCampaignDateRangeValue = null;
    boolean safeUnboxViewModelIsLoading = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowEmptyState = null;
    androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelCampaignDateRange = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsEditable = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
    java.lang.Boolean viewModelShowEmptyStateValue = null;
    java.lang.Boolean viewModelIsEditableValue = null;
    java.lang.Boolean viewModelIsLoadingValue = null;
    com.lannezo.ringringstore.campaign.coupons.CampaignCouponsViewModel viewModel = this.viewModel;
    boolean safeUnboxViewModelShowEmptyState = false;
    boolean safeUnboxViewModelIsEditable = false;

    // 0xf5 is the union of the four data masks below. It leaves out 0x2 and 0x8, so changes in the
    // included bindings skip all LiveData reads.
    if ((dirtyFlags & 0xf5L) != 0) {


      // 0xc1 = 0x80 | 0x40 | 0x1: a full rebind, a new view model or a showEmptyState change.
      if ((dirtyFlags & 0xc1L) != 0) {

        if (viewModel != null) {
          // read viewModel.showEmptyState
          viewModelShowEmptyState = viewModel.getShowEmptyState();
        }
        // Registers an observer in slot 0. With no view model this passes null, which drops any
        // observer left from an earlier view model.
        updateLiveDataRegistration(0, viewModelShowEmptyState);


        // A null LiveData or null value unboxes to false, so the list shows and the empty view
        // hides. Example: a value of true gives recyclerView GONE and the noCampaigns root
        // VISIBLE.
        if (viewModelShowEmptyState != null) {
          // read viewModel.showEmptyState.getValue()
          viewModelShowEmptyStateValue = viewModelShowEmptyState.getValue();
        }
        // read safeUnbox(viewModel.showEmptyState.getValue())
        safeUnboxViewModelShowEmptyState = ViewDataBinding.safeUnbox(viewModelShowEmptyStateValue);
        if((dirtyFlags & 0xc1L) != 0) {
          if(safeUnboxViewModelShowEmptyState) {
              dirtyFlags |= 0x800L;
              dirtyFlags |= 0x2000L;
          }
          else {
              dirtyFlags |= 0x400L;
              dirtyFlags |= 0x1000L;
          }
        }


        // read safeUnbox(viewModel.showEmptyState.getValue()) ? View.GONE : View.VISIBLE
        viewModelEmptyListVisible = safeUnboxViewModelShowEmptyState ? android.view.View.GONE : android.view.View.VISIBLE;
        // read safeUnbox(viewModel.showEmptyState.getValue()) ? View.VISIBLE : View.GONE
        NoCampaignsRootViewVisible = safeUnboxViewModelShowEmptyState ? android.view.View.VISIBLE : android.view.View.GONE;
      }

      // 0xc4 uses the same triggers with the isEditable bit. A missing value hides the add button
      // (GONE).
      if ((dirtyFlags & 0xc4L) != 0) {

        if (viewModel != null) {
          // read viewModel.isEditable
          viewModelIsEditable = viewModel.getIsEditable();
        }
        updateLiveDataRegistration(2, viewModelIsEditable);


        if (viewModelIsEditable != null) {
          // read viewModel.isEditable.getValue()
          viewModelIsEditableValue = viewModelIsEditable.getValue();
        }
        // read safeUnbox(viewModel.isEditable.getValue())
        safeUnboxViewModelIsEditable = ViewDataBinding.safeUnbox(viewModelIsEditableValue);
        if((dirtyFlags & 0xc4L) != 0) {
          if(safeUnboxViewModelIsEditable) {
              dirtyFlags |= 0x200L;
          }
          else {
              dirtyFlags |= 0x100L;
          }
        }


        // read safeUnbox(viewModel.isEditable.getValue()) ? View.VISIBLE : View.GONE
        viewModelIsEditableViewVisible = safeUnboxViewModelIsEditable ? android.view.View.VISIBLE : android.view.View.GONE;
      }

      // 0xd0 adds the isLoading bit. A null value unboxes to false, which stops the spinner.
      if ((dirtyFlags & 0xd0L) != 0) {

        if (viewModel != null) {
          // read viewModel.isLoading
          viewModelIsLoading = viewModel.isLoading();
        }
        updateLiveDataRegistration(4, viewModelIsLoading);


        if (viewModelIsLoading != null) {
          // read viewModel.isLoading.getValue()
          viewModelIsLoadingValue = viewModelIsLoading.getValue();
        }
        // read safeUnbox(viewModel.isLoading.getValue())
        safeUnboxViewModelIsLoading = ViewDataBinding.safeUnbox(viewModelIsLoadingValue);
      }

      // 0xe0 adds the date-range bit. The LiveData object itself is what gets passed to the
      // toolbar below.
      if ((dirtyFlags & 0xe0L) != 0) {

        if (viewModel != null) {
          // read viewModel.campaignDateRange
          viewModelCampaignDateRange = viewModel.getCampaignDateRange();
        }
        updateLiveDataRegistration(5, viewModelCampaignDateRange);


        if (viewModelCampaignDateRange != null) {
          // read viewModel.campaignDateRange.getValue()
          viewModelCampaignDateRangeValue = viewModelCampaignDateRange.getValue();
        }
      }
    }
    // Listeners are attached only on a full pass (0x80), which invalidateAll sets; setViewModel
    // alone never reattaches them.
    if ((dirtyFlags & 0x80L) != 0) {

      this.addButton.setOnClickListener(addClickCallback);
      this.refreshLayout.setOnRefreshListener(refreshCallback);
    }
    // View writes repeat the read masks, so each view is touched only when its input was
    // recomputed. Example: an isLoading change sets only 0x10. That passes 0xf5 and 0xd0 but none
    // of 0xc1, 0xc4, 0xe0 or 0x80, so only setRefreshing runs.
    if ((dirtyFlags & 0xc4L) != 0) {

      this.addButton.setVisibility(viewModelIsEditableViewVisible);
    }
    if ((dirtyFlags & 0xc1L) != 0) {

      // Both visibilities come from one flag as opposites, so exactly one of the list and the
      // empty view is visible.
      this.noCampaigns.getRoot().setVisibility(NoCampaignsRootViewVisible);
      this.recyclerView.setVisibility(viewModelEmptyListVisible);
    }
    if ((dirtyFlags & 0xd0L) != 0) {

      this.refreshLayout.setRefreshing(safeUnboxViewModelIsLoading);
    }
    if ((dirtyFlags & 0xe0L) != 0) {

      this.toolbar.setTitle(viewModelCampaignDateRange);
    }
    // Included bindings run their own pending work on every pass, whatever bits were set here.
    executeBindingsOn(this.toolbar);
    executeBindingsOn(this.noCampaigns);
  }
  /**
   * Receives add-button clicks and forwards them to requestRefresh. The sourceId is ignored, and a
   * null view model makes the click a no-op.
   */
  @Override
  public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    com.lannezo.ringringstore.campaign.coupons.CampaignCouponsViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.requestRefresh();
    }
  }
  /**
   * Pull-to-refresh lands here and calls refreshIfIdle on the current view model. Nothing happens
   * when the view model is null.
   */
  @Override
  public final void onRefresh(int sourceId ) {
    // localize variables for thread safety
    // viewModel
    com.lannezo.ringringstore.campaign.coupons.CampaignCouponsViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.refreshIfIdle();
    }
  }
}
