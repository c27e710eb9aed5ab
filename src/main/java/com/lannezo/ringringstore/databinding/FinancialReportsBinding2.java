/*
 * Connects the financial reports screen to a FinancialReportsViewModel. Observed LiveData values
 * (report range, title, loading, empty state) each set a dirty bit through onFieldChange().
 * executeBindings() later takes and clears those bits under a lock and pushes only the affected
 * values into the time bar, the history arrows and the two included bindings. The arrows'
 * visibility combines loading and empty state, so the empty state is read only when loading is
 * false. User input flows back through the two listener objects into onArrowClick() and
 * onTimebarSelected(), which forward to the current view model.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.listener.HistoryArrowsClickListener;
import com.lannezo.ringringstore.listener.TimebarSelectListener;
import com.lannezo.ringringstore.model.DateTimeRange;
import com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel;

/**
 * Binds the financial reports layout to a FinancialReportsViewModel. Dirty bits: 0x1 report range,
 * 0x2 title, 0x4 loading, 0x8 and 0x10 the two included bindings, 0x20 empty state, 0x40 view
 * model, 0x80 full rebind. executeBindings() itself adds 0x100 or 0x200 from the loading value, and 0x400 or
 * 0x800 from the empty-state value.
 */
public class FinancialReportsBinding2 extends TimelineBaseBinding implements HistoryArrowsClickListener.Callback, TimebarSelectListener.Callback {

    /**
     * The view at binding index 1 hosts the toolbar include at index 5, and the view at index 4
     * hosts the reports list include at index 6.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null: no view is looked up by id alone, so mapBindings() works from the includes and tags
     * only.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    // listeners
    private final com.lannezo.ringringstore.view.HistoryArrows.OnSegmentClickListener mCallback33;
    /**
     * Both listener fields are built once in the constructor and attached to their views only on a
     * pass with the full-rebind bit 0x80 set.
     */
    private final com.lannezo.ringringstore.view.timebar.TimebarView.OnEventListener mCallback32;
    /**
     * Starts with every bit set, so hasPendingBindings() is true even before the constructor's
     * invalidateAll() narrows it to 0x80.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1
                , new String[] { "toolbar" }
                , new int[] { 5 }
                , new int[] { R.layout.toolbar });
        sIncludes.setIncludes(4
                , new String[] { "financial_reports_list" }
                , new int[] { 6 }
                , new int[] { R.layout.financial_reports_list });
        sViewsWithIds = null;
    }

    /**
     * mapBindings() walks root and fills a seven-element array indexed as in sIncludes, which the
     * private constructor then unpacks.
     */
    public FinancialReportsBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FinancialReportsBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount is 6, one slot for each case in onFieldChange(). Indices 0 to 4 are the
        // root coordinator and the mapped views, and 5 and 6 are the included toolbar and
        // reports-list bindings.
        super(bindingComponent, root, 6
                , (com.google.android.material.appbar.AppBarLayout) bindings[1]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.lannezo.ringringstore.view.HistoryArrows) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
                , (com.lannezo.ringringstore.view.timebar.TimebarView) bindings[2]
                , (com.lannezo.ringringstore.databinding.AbstractToolbarBinding) bindings[5]
                , (com.lannezo.ringringstore.databinding.FinancialReportsBaseBinding) bindings[6]
        );
        this.appBar.setTag(null);
        this.coordinator.setTag(null);
        this.historyArrows.setTag(null);
        this.swipeRefresh.setTag(null);
        this.timebarView.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback33 = new HistoryArrowsClickListener(this, 2);
        this.mCallback32 = new TimebarSelectListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x80 reaches every branch of executeBindings(). It
            // does so directly, or for the empty state through the 0x100 bit derived during the
            // pass, so earlier pending bits are covered.
            this.mDirtyFlags = 0x80L;
        }
        // The included bindings are invalidated too, so they also do a full pass, and
        // requestRebind() then schedules the work.
        this.toolbarBinding.invalidateAll();
        this.timebarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (this.timebarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Id 3 is the only id handled. Any other id returns false so the caller knows it was not
        // consumed, and a value of the wrong type fails the cast.
        if (3 == variableId) {
            setViewModel((com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in every mask executeBindings() tests except the 0x80-only and 0x100 checks. So a new view
            // model, or null, re-reads all of its properties.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers that variable 3 changed, then schedules executeBindings() through
        // requestRebind().
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to both included bindings so their LiveData expressions observe
        // the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarBinding.setLifecycleOwner(lifecycleOwner);
        this.timebarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot numbers must match those paired with each LiveData in executeBindings(): 0 report range, 1 title,
        // 2 loading, 5 empty state.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelReport((androidx.lifecycle.LiveData<com.lannezo.ringringstore.model.DateTimeRange>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeToolbar((com.lannezo.ringringstore.databinding.AbstractToolbarBinding) object, fieldId);
            case 4 :
                return onChangeReportsList((com.lannezo.ringringstore.databinding.FinancialReportsBaseBinding) object, fieldId);
            case 5 :
                return onChangeViewModelVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelReport(androidx.lifecycle.LiveData<com.lannezo.ringringstore.model.DateTimeRange> ViewModelReport, int fieldId) {
        // Only fieldId 0, a change of the LiveData value itself, marks the bit. Any other id is
        // reported as unhandled, and the same rule holds in every handler below.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // 0x4 feeds only the 0xe4 masks. It re-reads loading and recomputes the arrows'
        // visibility, but leaves the range and title alone.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(com.lannezo.ringringstore.databinding.AbstractToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                // Neither 0x8 nor the 0x10 below is in any mask executeBindings() tests. They only keep hasPendingBindings() true
                // until the next pass clears them.
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeReportsList(com.lannezo.ringringstore.databinding.FinancialReportsBaseBinding ReportsList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelVisible, int fieldId) {
        // 0x20 lies inside 0xe4, so an empty-state change first re-reads loading. The empty state
        // itself is then read only if loading turns out false.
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
            // Taking and zeroing the bits under the lock means a change arriving during this pass
            // sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on one view model even if setViewModel()
        // runs meanwhile.
        FinancialReportsViewModel ViewModel = mViewModel;
        DateTimeRange ViewModelReportGetValue;
        androidx.lifecycle.MutableLiveData<CharSequence> ViewModelTitle;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue;

        // When none of range, title, loading, empty state, view model or full rebind is dirty, the
        // values take the defaults in the else branch.
        if ((dirtyFlags & 0xe7L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<DateTimeRange> ViewModelReport = (ViewModel != null) ? ViewModel.getReportsDateRange() : null;
                // Swaps slot 0's observer to the current LiveData, or drops it when that is null,
                // so a replaced view model stops driving this binding.
                updateLiveDataRegistration(0, ViewModelReport);
                ViewModelReportGetValue = (ViewModelReport != null) ? ViewModelReport.getValue() : null;
            } else {
                ViewModelReportGetValue = null;
            }

            if ((dirtyFlags & 0xc2L) != 0) {
                ViewModelTitle = (ViewModel != null) ? ViewModel.getTitle() : null;
                // The LiveData object itself, not its value, is what the toolbar binding receives
                // below.
                updateLiveDataRegistration(1, ViewModelTitle);
                if (ViewModelTitle != null) {
                    CharSequence ViewModelTitleGetValue = ViewModelTitle.getValue();
                }
            } else {
                ViewModelTitle = null;
            }

            // 0xe4 covers loading, empty state, view model and full rebind, because the arrows'
            // visibility needs the loading value whenever either of its inputs changes.
            long loadingDirtyFlags = dirtyFlags & 0xe4L;
            if (loadingDirtyFlags != 0) {
                LiveData<Boolean> ViewModelLoading = (ViewModel != null) ? ViewModel.getIsLoading() : null;
                updateLiveDataRegistration(2, ViewModelLoading);
                // safeUnbox turns null into false, so a missing view model or unset value counts
                // as not loading.
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = ViewDataBinding.safeUnbox((ViewModelLoading != null) ? ViewModelLoading.getValue() : null);
                if (loadingDirtyFlags != 0) {
                    // 0x200 is set when loading and 0x100 when not, and only 0x100 is tested later
                    // in this pass.
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
            } else {
                androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
            }
        } else {
            ViewModelReportGetValue = null;
            ViewModelTitle = null;
            androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        }

        // the empty state is only read while not loading
        long showEmptyDirtyFlags = dirtyFlags & 0x100L;
        int showEmptyVisibility;
        if (showEmptyDirtyFlags != 0) {
            LiveData<Boolean> ViewModelShowEmpty = (ViewModel != null) ? ViewModel.getShowEmptyState() : null;
            // Slot 5 is re-registered only in this branch, so while loading the observer from an
            // earlier pass stays in place.
            updateLiveDataRegistration(5, ViewModelShowEmpty);
            boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyGetValue = ViewDataBinding.safeUnbox((ViewModelShowEmpty != null) ? ViewModelShowEmpty.getValue() : null);
            if (showEmptyDirtyFlags != 0) {
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyGetValue) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // Inverted mapping: true (empty) gives GONE, while false or null gives VISIBLE.
            showEmptyVisibility = androidxDatabindingViewDataBindingSafeUnboxViewModelShowEmptyGetValue ? View.GONE : View.VISIBLE;
        } else {
            showEmptyVisibility = 0;
        }

        // history arrows are hidden while loading or when there is nothing to show
        long visibilityDirtyFlags = dirtyFlags & 0xe4L;
        // Worked cases: loading true gives GONE without reading the empty state. Loading false
        // with empty true gives GONE, and loading false with empty false or null gives VISIBLE
        // (0).
        int historyArrowsVisibility = visibilityDirtyFlags != 0
                ? androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue ? View.GONE : showEmptyVisibility
                : 0;
        if (visibilityDirtyFlags != 0) {
            this.historyArrows.setVisibility(historyArrowsVisibility);
        }
        // Attached only on a full rebind and not when the view model changes, since both callbacks
        // read mViewModel at the moment they fire.
        if ((dirtyFlags & 0x80L) != 0) {
            this.historyArrows.setOnSegmentClickListener(this.mCallback33);
            this.timebarView.setOnEventListener(this.mCallback32);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // A null range, from a missing view model or an unset LiveData, is passed through
            // unchanged.
            this.timebarView.setDateRange(ViewModelReportGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.toolbarBinding.setTitle(ViewModelTitle);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            this.timebarBinding.setViewModel(ViewModel);
        }
        // The included bindings run after their inputs are set above, so they apply this pass's
        // title and view model within the same call.
        executeBindingsOn(this.toolbarBinding);
        executeBindingsOn(this.timebarBinding);
    }

    // Listener Stub Implementations
    @Override
    public final void onArrowClick(final int sourceId, final View view, final int level) {
        // localize variables for thread safety
        com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel currentVModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (currentVModel) != (null);
        // Without a view model the click does nothing. Otherwise the level reported by the arrows
        // goes to setListLevel().
        if (viewModelJavaLangObjectNull) {

            currentVModel.setListLevel(level);
        }
    }

    @Override
    public final void onTimebarSelected(final int sourceId, final View view, final com.lannezo.ringringstore.view.timebar.TimebarView.EventType type) {
        // localize variables for thread safety
        com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel currentVModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (currentVModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // The time bar's event type goes straight to the view model, and the event is dropped
            // when none is set.
            currentVModel.onTimebarEvent(type);
        }
    }
}
