/*
 * Maps the drawer layout once at construction and keeps a view model reference without ever
 * applying it to a view.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import com.lannezo.ringringstore.R;

/**
 * No bound expressions: localFieldCount is 0, the change dispatcher always returns false, and executeBindings()
 * only clears flags.
 */
public class MainDrawerBinding extends MainDrawerBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Views reached by id: the fragment holder goes to slot 1 and the navigation view to slot
        // 2, while slot 0 is the DrawerLayout root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_activity_fragment_holder, 1);
        sViewsWithIds.put(R.id.drawer_navigation_view, 2);
    }

    public MainDrawerBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root) {
        // Three slots, matching the indices the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainDrawerBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // localFieldCount is 0 because nothing is ever registered for observation.
        super(bindingComponent, root, 0
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (com.google.android.material.navigation.NavigationView) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
        );
        this.drawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 only makes hasPendingBindings() true until the first executeBindings() clears it.
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable)  {
        boolean variableSet = true;
        // Id 3 is accepted and reported as set, although setViewModel() applies nothing.
        if (3 == variableId) {
            setViewModel((com.lannezo.ringringstore.viewmodel.OffersScannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final com.lannezo.ringringstore.viewmodel.OffersScannerViewModel ViewModel) {
        // Only stores the reference. No dirty bit, notification or rebind follows, so swapping the
        // view model changes nothing on screen.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Reading and zeroing under the lock ends the pending state, and nothing is applied to
            // any view.
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            return;
        }
    }
}
