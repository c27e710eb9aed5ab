/*
 * Binds the licenses layout, a LinearLayout root with an included toolbar and a fragment holder,
 * to a LicenseListViewModel whose only bound value is its title LiveData. setViewModel() or a
 * title change marks bits in mDirtyFlags. executeBindings() clears them, re-registers the title
 * observer and hands the LiveData to the toolbar binding before running that binding's own pending
 * work. The bits are 0x1 title, 0x2 toolbar, 0x4 view model and 0x8 full rebind.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import com.lannezo.ringringstore.R;

public class LicensesBinding2 extends LicensesBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    private final android.widget.LinearLayout licenseContainer;
    private long mDirtyFlags = -1L;

    static {
        // Three slots: 0 is the root container, 1 the toolbar include it hosts, and 2 the fragment
        // holder found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[] { "toolbar" }
                , new int[] { 1 }
                , new int[] { R.layout.toolbar });
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_licenses_fragment_holder, 2);
    }

    public LicensesBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LicensesBinding2(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount is 2, with slot 0 for the title LiveData and slot 1 for the toolbar,
        // matching onFieldChange().
        super(bindingComponent, root, 2
                , (android.widget.FrameLayout) bindings[2]
                , (com.lannezo.ringringstore.databinding.AbstractToolbarBinding) bindings[1]
        );
        this.licenseContainer = (android.widget.LinearLayout) bindings[0];
        this.licenseContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is inside the 0xd mask, so the first pass binds the title.
            this.mDirtyFlags = 0x8L;
        }
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Only id 3 is handled, and other ids return false.
        if (3 == variableId) {
            setViewModel((com.lannezo.ringringstore.about.licenses.LicenseListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final com.lannezo.ringringstore.about.licenses.LicenseListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x4 also lies in 0xd, so a new or null view model re-reads the title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeToolbar((com.lannezo.ringringstore.databinding.AbstractToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelTitle, int fieldId) {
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
                // 0x2 is outside the 0xd mask, so it only keeps hasPendingBindings() true until
                // the next pass clears it.
                mDirtyFlags |= 0x2L;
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
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelTitle = null;
        com.lannezo.ringringstore.about.licenses.LicenseListViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0xdL) != 0) {

                // With a null view model, slot 0 is unregistered and the toolbar later receives
                // null.
                ViewModelTitle = (viewModel != null) ? viewModel.getTitle() : null;
                updateLiveDataRegistration(0, ViewModelTitle);

                if (ViewModelTitle != null) {
                    java.lang.CharSequence ViewModelTitleGetValue = ViewModelTitle.getValue();
                }
        }
        // Same mask as the fetch, so a pass with only 0x2 set leaves the toolbar's title
        // untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            this.toolbar.setTitle(ViewModelTitle);
        }
        // Runs the toolbar's own pending bindings now, after its title input has been set.
        executeBindingsOn(this.toolbar);
    }
}
