/*
 * Shows a license's display name in a TextView that is itself the root view. setLicense stores the
 * LicenseItemViewModel, marks bit 0x1 and requests a rebind; executeBindings then reads
 * getDisplayName and writes it. Nothing is observed, so the text refreshes only through setLicense
 * or invalidateAll.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

public class LicenseItemBinding extends LicensesBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.TextView textView;

    public LicenseItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot: the root TextView at index 0, with no id-only views to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private long mDirtyFlags = -1L;
    private LicenseItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            );
        this.textView = (android.widget.TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-bind bit; the mask 0x3 in executeBindings also covers the
                // license bit 0x1.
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
        // Id 3 is the license variable; other ids return false.
        if (3 == variableId) {
            setLicense((com.lannezo.ringringstore.about.licenses.LicenseItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLicense(com.lannezo.ringringstore.about.licenses.LicenseItemViewModel license) {
        // The license variable is stored in the inherited mViewModel field, which is the field
        // executeBindings reads.
        this.mViewModel = license;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged reports variable 3, then requestRebind schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelDisplayName = null;
        com.lannezo.ringringstore.about.licenses.LicenseItemViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null license leaves displayName null, and the TextView is given null text,
                // which clears any earlier name.
                if (viewModel != null) {
                    // read viewModel.displayName
                    viewModelDisplayName = viewModel.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelDisplayName);
        }
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object localFieldObj, int fieldId
    ) {
        // Nothing is observed, so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
