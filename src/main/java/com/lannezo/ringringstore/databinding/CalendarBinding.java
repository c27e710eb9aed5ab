/*
 * Binds the calendar screen to a DateRangeViewModel. The view model's title LiveData goes to the
 * included toolbar, and the view model itself goes to the included calendar top bar; the tab
 * layout and view pager are only looked up, not bound. Dirty bits set by setViewModel,
 * invalidateAll or a title change are taken and cleared in executeBindings. That pass updates both
 * includes and then runs their own pending passes. Invalidation, pending checks and the lifecycle
 * owner are all passed down to both includes.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.viewmodel.DateRangeViewModel;

public class CalendarBinding extends CalendarBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Bits: 0x1 title LiveData, 0x2 toolbar, 0x4 top bar, 0x8 new view model and 0x10 full
     * refresh; -1 holds until the constructor's invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1;

    static {
        // Five slots: 0 is the root, 1 the toolbar include, 2 the top bar include, and 3 and 4 the
        // tab layout and view pager found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"toolbar", "calendar_topbar"}
            , new int[] {1, 2}
            , new int[] {R.layout.toolbar, R.layout.calendar_topbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_calendar_tablayout, 3);
        sViewsWithIds.put(R.id.activity_calendar_viewpager, 4);
    }
    public CalendarBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CalendarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (com.lannezo.ringringstore.databinding.CalendarTopbarBinding) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (com.lannezo.ringringstore.databinding.AbstractToolbarBinding) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // run bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both branches in executeBindings test masks containing 0x10, so this single bit
            // redraws everything.
            mDirtyFlags = 0x10L;
        }
        toolbarBinding.invalidateAll();
        // Each include keeps its own flags, so each is invalidated here and run at the end of this
        // binding's pass.
        calendarTopbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (calendarTopbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Variable Setters
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            variableSet = true;
            {
                setViewModel((com.lannezo.ringringstore.viewmodel.DateRangeViewModel) variable);
            }
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DateRangeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x8 matches both 0x19 and 0x18, so a new view model reaches both the toolbar title
            // and the top bar on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
        calendarTopbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title LiveData and slots 1 and 2 map to the two includes; other slots
        // return false with no flag change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeToolbar((com.lannezo.ringringstore.databinding.AbstractToolbarBinding) object, fieldId);
            case 2 :
                return onChangeCalendarTopbar((com.lannezo.ringringstore.databinding.CalendarTopbarBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed object
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.lannezo.ringringstore.databinding.AbstractToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCalendarTopbar(com.lannezo.ringringstore.databinding.CalendarTopbarBinding CalendarTopbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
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
        java.lang.CharSequence viewModelNameGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelName = null;
        DateRangeViewModel viewModel = this.mViewModel;

        // 0x19 is title, view model or full refresh. A title update sets 0x1, which matches here
        // but not 0x18, so only the toolbar title is refreshed.
        if ((dirtyFlags & 0x19L) != 0) {


            if (viewModel != null) {
                viewModelName = viewModel.getTitle();
            }

            // Slot 0 now observes this LiveData, or nothing if no view model is set, and its
            // changes return through onFieldChange with id 0.
            updateLiveDataRegistration(0, viewModelName);


                if (viewModelName != null) {
                    viewModelNameGetValue = viewModelName.getValue();
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The top bar receives the view model itself, null included, and is not rebound on a
            // title change alone.
            this.calendarTopbarBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.toolbarBinding.setTitle(viewModelName);
        }
        // Runs both includes' pending passes after their inputs were set above, so they use this
        // pass's values.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(calendarTopbarBinding);
    }
}
