/*
 * Connects the redemption screen to a RedemptionViewModel2. Five LiveData values drive the
 * swipe-to-refresh container and the included toolbar content, while a plain getter supplies the
 * bottom bar's own view model. Changes arrive through onFieldChange() as dirty bits.
 * executeBindings() takes and clears them, re-registers only the LiveData whose bits are set and
 * applies only the matching view properties before running both included bindings. A
 * pull-to-refresh gesture travels back through the listener to onRefresh(), which calls refresh()
 * on whatever view model is current.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.listener.RefreshListener;
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel;
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel2;

/**
 * Binds the redemption layout to a RedemptionViewModel2. Dirty bits: 0x1 getShowToolbarBadge, 0x2
 * isRefreshable, 0x4 getToolbarInitials, 0x8 bottom bar, 0x10 getToolbarTitle, 0x20 isLoading,
 * 0x40 view model, 0x80 full rebind. executeBindings() adds 0x100 or 0x200 from the badge value.
 */
public class RedemptionBinding extends RedemptionBaseBinding implements RefreshListener.Callback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // listeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback34;
    /**
     * Starts with every bit set, so work is pending before the constructor's invalidateAll()
     * narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;
    private final com.lannezo.ringringstore.databinding.AbstractToolbarSubtitleBinding mboundView2;

    static {
        // Seven slots. The toolbar at 2 hosts the toolbar content include at 4, the constraint
        // layout at 1 hosts the bottom bar include at 5, and the recycler view is found by id at
        // 6.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2
                , new String[] { "toolbar_content_redemption" }
                , new int[] { 4 }
                , new int[] { R.layout.toolbar_content_redemption });
        sIncludes.setIncludes(1
                , new String[] { "redemption_bottom_bar" }
                , new int[] { 5 }
                , new int[] { R.layout.redemption_bottom_bar });
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_redemption_recycler_view, 6);
    }

    public RedemptionBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RedemptionBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount 6 matches the six cases in onFieldChange(). The root coordinator sits at
        // 0 and the swipe container at 3.
        super(bindingComponent, root, 6
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
                , (com.lannezo.ringringstore.databinding.AccountBinding) bindings[5]
                , (androidx.appcompat.widget.Toolbar) bindings[2]
        );
        this.constraintLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.swipeRefresh.setTag(null);
        // Held only by this class, so invalidateAll(), hasPendingBindings() and the lifecycle owner override forward to it
        // alongside bottomBar.
        this.mboundView2 = (com.lannezo.ringringstore.databinding.AbstractToolbarSubtitleBinding) bindings[4];
        setContainedBinding(this.mboundView2);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback34 = new RefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask tested in executeBindings() includes 0x80, so the first pass applies every view
            // property and the refresh listener.
            this.mDirtyFlags = 0x80L;
        }
        // Both included bindings are invalidated as well, so their own next pass is a full one.
        this.mboundView2.invalidateAll();
        this.bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView2.hasPendingBindings()) {
            return true;
        }
        if (this.bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Only id 3 is handled. A different id returns false, and a value of the wrong type fails
        // the cast.
        if (3 == variableId) {
            setViewModel((com.lannezo.ringringstore.viewmodel.RedemptionViewModel2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final com.lannezo.ringringstore.viewmodel.RedemptionViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every mask tested after the outer guard except the listener's 0x80-only
            // one. So a new or null view model refreshes all five LiveData values and the bottom
            // bar's view model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded to both included bindings so they observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
        this.bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slots as filled in executeBindings(): 0 getShowToolbarBadge, 1 isRefreshable, 2 getToolbarInitials,
        // 3 bottom bar, 4 getToolbarTitle, 5 isLoading.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRefreshing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle2((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelTitle2((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeBottomBar((com.lannezo.ringringstore.databinding.AccountBinding) object, fieldId);
            case 4 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 5 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelRefreshing(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks the bit. Other ids return
        // false, and the same holds for each handler below.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle2(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelSubtitle2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle2(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelTitle2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBottomBar(com.lannezo.ringringstore.databinding.AccountBinding BottomBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // 0x8 is not in any mask executeBindings() tests. It only keeps hasPendingBindings() true until the next pass.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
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
        long dirtyFlags;
        synchronized(this) {
            // Taking and zeroing under the lock lets changes that arrive during this pass set
            // fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass uses one view model.
        RedemptionViewModel2 viewModel = this.viewModel;
        int viewModelShowToolbarBadgeVisibility;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSubtitle2GetValue;
        RedemptionViewModel redemptionBottomBarViewModel;
        LiveData<CharSequence> viewModelInitials2;
        LiveData<CharSequence> viewModelTitle2;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue;

        // 0xf7 is every input bit except 0x8, so a pass triggered only by the bottom bar skips to
        // the defaults and then only runs the included bindings.
        if ((dirtyFlags & 0xf7L) != 0) {
            // Worked case: getShowToolbarBadge() posts true, onFieldChange() slot 0 sets 0x1, and
            // this mask matches. The value unboxes to true and the toolbar content root becomes
            // VISIBLE, while null or false gives GONE.
            long badgeDirtyFlags = dirtyFlags & 0xc1L;
            if (badgeDirtyFlags != 0) {
                LiveData<Boolean> ViewModelShowToolbarBadge = (viewModel != null) ? viewModel.getShowToolbarBadge() : null;
                updateLiveDataRegistration(0, ViewModelShowToolbarBadge);
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowToolbarBadgeGetValue = ViewDataBinding.safeUnbox((ViewModelShowToolbarBadge != null) ? ViewModelShowToolbarBadge.getValue() : null);
                if (badgeDirtyFlags != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowToolbarBadgeGetValue) {
                        // 0x200 and 0x100 record the badge value, but no later test in executeBindings() reads
                        // them.
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                viewModelShowToolbarBadgeVisibility = androidxDatabindingViewDataBindingSafeUnboxViewModelShowToolbarBadgeGetValue ? View.VISIBLE : View.GONE;
            } else {
                viewModelShowToolbarBadgeVisibility = 0;
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                // isRefreshable() fills slot 1, and its value, with null counted as false, becomes
                // the swipe container's enabled state.
                LiveData<Boolean> ViewModelSubtitle2 = (viewModel != null) ? viewModel.isRefreshable() : null;
                updateLiveDataRegistration(1, ViewModelSubtitle2);
                androidxDatabindingViewDataBindingSafeUnboxViewModelSubtitle2GetValue = ViewDataBinding.safeUnbox((ViewModelSubtitle2 != null) ? ViewModelSubtitle2.getValue() : null);
            } else {
                androidxDatabindingViewDataBindingSafeUnboxViewModelSubtitle2GetValue = false;
            }

            // Not a LiveData, so it is read without registration and only when the view model is
            // new or on a full rebind. A later change in what the getter returns reaches the
            // bottom bar only on one of those passes.
            redemptionBottomBarViewModel = ((dirtyFlags & 0xc0L) != 0 && viewModel != null) ? viewModel.getRedemptionBottomBarViewModel() : null;

            if ((dirtyFlags & 0xc4L) != 0) {
                viewModelInitials2 = (viewModel != null) ? viewModel.getToolbarInitials() : null;
                // Re-registers slot 2, and only the LiveData object is handed on, not its value.
                updateLiveDataRegistration(2, viewModelInitials2);
                if (viewModelInitials2 != null) {
                    CharSequence viewModelInitials2GetValue = viewModelInitials2.getValue();
                }
            } else {
                viewModelInitials2 = null;
            }

            if ((dirtyFlags & 0xd0L) != 0) {
                viewModelTitle2 = (viewModel != null) ? viewModel.getToolbarTitle() : null;
                // The title uses slot 4 because slot 3 belongs to the bottom bar binding in
                // onFieldChange().
                updateLiveDataRegistration(4, viewModelTitle2);
                if (viewModelTitle2 != null) {
                    CharSequence viewModelTitle2GetValue = viewModelTitle2.getValue();
                }
            } else {
                viewModelTitle2 = null;
            }

            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<Boolean> ViewModelLoading = (viewModel != null) ? viewModel.isLoading() : null;
                updateLiveDataRegistration(5, ViewModelLoading);
                // isLoading fills slot 5 and is unboxed with null counted as false.
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = ViewDataBinding.safeUnbox((ViewModelLoading != null) ? ViewModelLoading.getValue() : null);
            } else {
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
            }
        } else {
            // Defaults for a pass with no input bits. Every apply block below is then skipped, and
            // only the included bindings run.
            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
            viewModelShowToolbarBadgeVisibility = 0;
            androidxDatabindingViewDataBindingSafeUnboxViewModelSubtitle2GetValue = false;
            viewModelTitle2 = null;
            viewModelInitials2 = null;
            redemptionBottomBarViewModel = null;
        }

        // isRefreshable decides whether pull-to-refresh is enabled. isLoading drives the spinner
        // separately below.
        if ((dirtyFlags & 0xc2L) != 0) {
            this.swipeRefresh.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSubtitle2GetValue);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Attached once per full rebind. onRefresh() looks up the view model when the gesture
            // happens, so a new view model needs no re-attachment.
            this.swipeRefresh.setOnRefreshListener(this.mCallback34);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // Loading true shows the spinner, and false or null hides it.
            this.swipeRefresh.setRefreshing(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Null when no view model is set.
            this.bottomBar.setViewModel(redemptionBottomBarViewModel);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // getToolbarInitials feeds the subtitle, not the title.
            this.mboundView2.setSubtitle(viewModelInitials2);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            this.mboundView2.setTitle(viewModelTitle2);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The badge flag sets the visibility of the whole included toolbar content root, so
            // title and subtitle hide or show together.
            this.mboundView2.getRoot().setVisibility(viewModelShowToolbarBadgeVisibility);
        }
        // The included bindings run last so they apply the title, subtitle and view model handed
        // to them above within this same call.
        executeBindingsOn(this.mboundView2);
        executeBindingsOn(this.bottomBar);
    }

    // Listener Stub Implementations
    @Override
    public final void onRefresh(final int sourceId) {
        // localize variables for thread safety
        com.lannezo.ringringstore.viewmodel.RedemptionViewModel2 currentVModel = viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (currentVModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // With no view model set, the refresh gesture does nothing here.
            currentVModel.refresh();
        }
    }
}
