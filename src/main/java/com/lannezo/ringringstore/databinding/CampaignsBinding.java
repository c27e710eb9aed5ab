/*
 * Binds a campaigns screen to a CampaignListViewModel. The title goes to the included toolbar, and
 * the future-card flag shows or hides the list frame and list layout. A second flag drives the
 * included empty state, the error flag drives the content layout, and busy drives the refresh
 * spinner. Each observed LiveData and each included binding owns a bit in mDirtyFlags;
 * executeBindings snapshots and clears the bits under the lock, re-reads only the flagged LiveData
 * and updates only the matching views. Card taps and refresh gestures return through onCardAction
 * and onRefresh, which forward to the view model when one is set.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lannezo.ringringstore.listener.FutureCampaignClickListener;
import com.lannezo.ringringstore.listener.RefreshListener;
import com.lannezo.ringringstore.campaign.coupons.CampaignInfo;
import com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel;
import com.lannezo.ringringstore.view.FutureCampaignCardView;

/**
 * Acts as its own callback target for the card listener and the refresh listener.
 */
public class CampaignsBinding extends BaseCampaignsBinding implements FutureCampaignClickListener.Callback, RefreshListener.Callback {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private final ConstraintLayout rootLayout;
  private final FutureCampaignCardView.OnCardClickListener cardClickCallback;
  private final SwipeRefreshLayout.OnRefreshListener refreshCallback;
  /**
   * Bits: 0x1 title, 0x2 hasFutureCardItems, 0x4 busy, 0x8 showingFutureCards, 0x10 toolbar, 0x20
   * showingError, 0x40 emptyState, 0x80 viewModel, 0x100 full rebind with listener setup. The
   * initial -1 is replaced by 0x100 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1;

  static {
    // Thirteen slots. Slot 5, the list frame, hosts the campaigns_no_campaigns include as slot 7,
    // and the root at slot 0 hosts the toolbar as slot 6.
    sIncludes = new IncludedLayouts(13);
    sIncludes.setIncludes(5, new String[] {"campaigns_no_campaigns"}, new int[] {7}, new int[] {com.lannezo.ringringstore.R.layout.campaigns_no_campaigns});
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {6}, new int[] {com.lannezo.ringringstore.R.layout.toolbar});
    // Slots 8 to 12 are found by resource id rather than by tag, so the constructor does not clear
    // their tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.lannezo.ringringstore.R.id.campaigns_coordinator_layout, 8);
    sViewsWithIds.put(com.lannezo.ringringstore.R.id.campaigns_app_bar, 9);
    sViewsWithIds.put(com.lannezo.ringringstore.R.id.campaign_card_future_header, 10);
    sViewsWithIds.put(com.lannezo.ringringstore.R.id.campaign_card_future_header_line, 11);
    sViewsWithIds.put(com.lannezo.ringringstore.R.id.campaigns_recyclerview, 12);
  }

  public CampaignsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 13 must equal the slot count used by sIncludes and by the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private CampaignsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 7 observed local fields, matching cases 0 to 6 in onFieldChange.
    super(bindingComponent, root, 7
        , (android.widget.FrameLayout) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[10]
        , (android.view.View) bindings[11]
        , (com.lannezo.ringringstore.view.FutureCampaignCardView) bindings[3]
        , (com.google.android.material.appbar.AppBarLayout) bindings[9]
        , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[8]
        , (com.lannezo.ringringstore.databinding.CampaignsEmptyStateBinding) bindings[7]
        , (android.widget.LinearLayout) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[12]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
        , (com.lannezo.ringringstore.databinding.AbstractToolbarBinding) bindings[6]
        );
    // Only the tag-matched views have their marker tags cleared; id-matched slots 8 to 12 are left
    // as they are.
    this.listFrame.setTag(null);
    this.listLayout.setTag(null);
    this.futureCardView.setTag(null);
    this.contentLayout.setTag(null);
    this.refreshLayout.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so that it can be looked up from that view.
    setRootTag(root);
    // listeners
    cardClickCallback = new FutureCampaignClickListener(this, 1);
    refreshCallback = new RefreshListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x100 alone triggers every block, because every mask in executeBindings contains it.
        mDirtyFlags = 0x100L;
    }
    // The included bindings are invalidated separately, since they keep their own dirty state.
    toolbar.invalidateAll();
    emptyState.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    if (emptyState.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 3 (viewModel) is accepted; other ids return false.
    if (3 == variableId) {
      setViewModel((com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(CampaignListViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // 0x80 is in every data mask, so all five LiveData are re-read and re-registered from the
        // new view model. The listeners, which need 0x100, are left as they are.
        mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // The included toolbar and empty-state bindings receive the same owner.
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
    emptyState.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0, 1, 2, 3 and 5 are the LiveData registered in executeBindings; slots 4 and 6 are the
    // toolbar and empty-state includes. Each handler returns true only when it marks a bit.
    switch (localFieldId) {
      case 0 :
        return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
      case 1 :
        return onHasFutureCardsChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 2 :
        return onBusyChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onShowFutureCardsChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 4 :
        return onChangeToolbar((com.lannezo.ringringstore.databinding.AbstractToolbarBinding) object, fieldId);
      case 5 :
        return onShowErrorChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 6 :
        return onChangeEmptyState((com.lannezo.ringringstore.databinding.CampaignsEmptyStateBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 marks the title bit. The handlers below use the same rule, each with its own
   * bit.
   */
  private boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> title, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onHasFutureCardsChanged(androidx.lifecycle.LiveData<java.lang.Boolean> hasFutureCards, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onBusyChanged(androidx.lifecycle.LiveData<java.lang.Boolean> busy, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onShowFutureCardsChanged(androidx.lifecycle.LiveData<java.lang.Boolean> showFutureCards, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  /**
   * 0x10 is in no executeBindings mask, so a toolbar change only reaches the
   * executeBindingsOn(toolbar) call that ends every pass.
   */
  private boolean onChangeToolbar(com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbar, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  private boolean onShowErrorChanged(androidx.lifecycle.LiveData<java.lang.Boolean> showError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  /**
   * 0x40 likewise matches no mask; the empty state does its own work through
   * executeBindingsOn(emptyState).
   */
  private boolean onChangeEmptyState(com.lannezo.ringringstore.databinding.CampaignsEmptyStateBinding emptyState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the bits under the lock keeps any change reported during this pass for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.CharSequence> titleLiveData = null;
    java.lang.CharSequence title = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> hasFutureCardsLiveData = null;
    java.lang.Boolean hasFutureCardsValue = null;
    boolean hasFutureCards = false;
    int hasFutureCardsViewVisible = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> busyLiveData = null;
    java.lang.Boolean busyValue = null;
    boolean busy = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> showFutureCardsLiveData = null;
    java.lang.Boolean showFutureCardsValue = null;
    boolean showFutureCards = false;
    int showFutureCardsViewVisible = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> showErrorLiveData = null;
    java.lang.Boolean showErrorValue = null;
    boolean showError = false;
    int showErrorViewVisible = 0;

    com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel viewModel = this.viewModel;

    // 0x1af is the union of the five data masks. It leaves out 0x10 and 0x40, so changes in the
    // included bindings skip all reads.
    if ((dirtyFlags & 0x1afL) != 0) {


      // 0x181 = 0x100 | 0x80 | 0x1: a full rebind, a new view model or a title change.
      if ((dirtyFlags & 0x181L) != 0) {

        if (viewModel != null) {
          // read viewModel.title
          titleLiveData = viewModel.getTitle();
        }
        // Registers or replaces the observer in slot 0. Null clears it when there is no view
        // model.
        updateLiveDataRegistration(0, titleLiveData);


        if (titleLiveData != null) {
          // read viewModel.title.getValue()
          title = titleLiveData.getValue();
        }
      }

      // 0x182 adds the hasFutureCardItems bit. A null LiveData or value unboxes to false, which
      // hides listFrame and listLayout.
      if ((dirtyFlags & 0x182L) != 0) {

        if (viewModel != null) {
          // read viewModel.hasFutureCardItems
          hasFutureCardsLiveData = viewModel.getHasFutureCardItems();
        }
        updateLiveDataRegistration(1, hasFutureCardsLiveData);


        if (hasFutureCardsLiveData != null) {
          // read viewModel.hasFutureCardItems.getValue()
          hasFutureCardsValue = hasFutureCardsLiveData.getValue();
        }
        // read safeUnbox(viewModel.hasFutureCardItems.getValue())
        hasFutureCards = ViewDataBinding.safeUnbox(hasFutureCardsValue);
        if((dirtyFlags & 0x182L) != 0) {
          if(hasFutureCards) {
              dirtyFlags |= 0x4000L;
          }
          else {
              dirtyFlags |= 0x2000L;
          }
        }


        // read safeUnbox(viewModel.hasFutureCardItems.getValue()) ? View.VISIBLE : View.GONE
        hasFutureCardsViewVisible = hasFutureCards ? android.view.View.VISIBLE : android.view.View.GONE;
      }

      // busy feeds setRefreshing directly; no value means not refreshing.
      if ((dirtyFlags & 0x184L) != 0) {

        if (viewModel != null) {
          // read viewModel.isBusy()
          busyLiveData = viewModel.isBusy();
        }
        updateLiveDataRegistration(2, busyLiveData);


        if (busyLiveData != null) {
          // read viewModel.isBusy().getValue()
          busyValue = busyLiveData.getValue();
        }
        // read safeUnbox(viewModel.isBusy().getValue())
        busy = ViewDataBinding.safeUnbox(busyValue);
      }

      // 0x188: a showingFutureCards value of true makes the empty-state include VISIBLE, and false
      // or missing makes it GONE.
      if ((dirtyFlags & 0x188L) != 0) {

        if (viewModel != null) {
          // read viewModel.showingFutureCards
          showFutureCardsLiveData = viewModel.isShowingFutureCards();
        }
        updateLiveDataRegistration(3, showFutureCardsLiveData);


        if (showFutureCardsLiveData != null) {
          // read viewModel.showingFutureCards.getValue()
          showFutureCardsValue = showFutureCardsLiveData.getValue();
        }
        // read safeUnbox(viewModel.showingFutureCards.getValue())
        showFutureCards = ViewDataBinding.safeUnbox(showFutureCardsValue);
        if((dirtyFlags & 0x188L) != 0) {
          if(showFutureCards) {
              dirtyFlags |= 0x400L;
          }
          else {
              dirtyFlags |= 0x200L;
          }
        }


        // read safeUnbox(viewModel.showingFutureCards.getValue()) ? View.VISIBLE : View.GONE
        showFutureCardsViewVisible = showFutureCards ? android.view.View.VISIBLE : android.view.View.GONE;
      }

      // 0x1a0: a showingError value of true makes contentLayout VISIBLE; otherwise it is GONE.
      if ((dirtyFlags & 0x1a0L) != 0) {

        if (viewModel != null) {
          // read viewModel.showingError
          showErrorLiveData = viewModel.isShowingError();
        }
        updateLiveDataRegistration(5, showErrorLiveData);


        if (showErrorLiveData != null) {
          // read viewModel.showingError.getValue()
          showErrorValue = showErrorLiveData.getValue();
        }
        // read safeUnbox(viewModel.showingError.getValue())
        showError = ViewDataBinding.safeUnbox(showErrorValue);
        if((dirtyFlags & 0x1a0L) != 0) {
          if(showError) {
              dirtyFlags |= 0x1000L;
          }
          else {
              dirtyFlags |= 0x800L;
          }
        }


        // read safeUnbox(viewModel.showingError.getValue()) ? View.VISIBLE : View.GONE
        showErrorViewVisible = showError ? android.view.View.VISIBLE : android.view.View.GONE;
      }
    }
    // Example: a hasFutureCardItems emission sets 0x2. It passes 0x1af and 0x182 but none of the
    // other masks, so only listFrame and listLayout change visibility and no other LiveData is
    // read.
    if ((dirtyFlags & 0x182L) != 0) {

      this.listFrame.setVisibility(hasFutureCardsViewVisible);
      this.listLayout.setVisibility(hasFutureCardsViewVisible);
    }
    // Listeners attach only on the invalidateAll pass; setting a new view model does not reattach
    // them.
    if ((dirtyFlags & 0x100L) != 0) {

      this.futureCardView.setOnCardClickListener(cardClickCallback);
      this.refreshLayout.setOnRefreshListener(refreshCallback);
    }
    if ((dirtyFlags & 0x188L) != 0) {

      this.emptyState.getRoot().setVisibility(showFutureCardsViewVisible);
    }
    if ((dirtyFlags & 0x1a0L) != 0) {

      this.contentLayout.setVisibility(showErrorViewVisible);
    }
    if ((dirtyFlags & 0x184L) != 0) {

      this.refreshLayout.setRefreshing(busy);
    }
    if ((dirtyFlags & 0x181L) != 0) {

      // The toolbar receives the title LiveData itself, which was fetched in the 0x181 block.
      this.toolbar.setTitle(titleLiveData);
    }
    // Included bindings execute their own pending work on every pass.
    executeBindingsOn(this.toolbar);
    executeBindingsOn(this.emptyState);
  }
  /**
   * Future-card taps arrive here with the tapped CampaignInfo, which is forwarded unchanged to
   * futureCardClicked. With no view model the tap is dropped.
   */
  @Override
  public final void onCardAction(int sourceId , CampaignInfo callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;

    // viewModel != null
    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {
      viewModel.futureCardClicked(callbackArg_0);

    }

  }
  /**
   * Pull-to-refresh calls refreshCampaigns on the current view model, or does nothing when there
   * is none.
   */
  @Override
  public final void onRefresh(int sourceId ) {
    // localize variables for thread safety
    // viewModel
    com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel viewModel = this.viewModel;
    // viewModel != null
    boolean viewModelJavaLangObjectNull = false;



    viewModelJavaLangObjectNull = (viewModel) != (null);
    if (viewModelJavaLangObjectNull) {




      viewModel.refreshCampaigns();
    }
  }
}
