package com.lannezo.ringringstore.databinding;

import android.view.View;

import com.lannezo.ringringstore.R;

/**
 * No bound expressions: localFieldCount is 0, the change dispatcher always returns false, and b()
 * only clears flags.
 */
public class MainDrawerBinding extends MainDrawerBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.b_2 sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Index 0 is the root drawer. Indices 1 and 2 are found by these ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_activity_fragment_holder, 1);
        sViewsWithIds.put(R.id.drawer_navigation_view, 2);
    }

    public MainDrawerBinding(final androidx.databinding.e bindingComponent, final View root) {
        this(bindingComponent, root, a(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MainDrawerBinding(final androidx.databinding.e bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (com.google.android.material.navigation.NavigationView) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
        );
        this.drawerLayout.setTag(null);
        a(root);
        c();
    }

    @Override
    public void c() {
        synchronized(this) {
            // 0x2 only makes d() true until the first b() clears it.
            this.mDirtyFlags = 0x2L;
        }
        g();
    }

    @Override
    public boolean d() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean a(final int variableId, final Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.lannezo.ringringstore.viewmodel.OffersScannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(final com.lannezo.ringringstore.viewmodel.OffersScannerViewModel ViewModel) {
        // Only stores the view model. No dirty bit is set, so nothing in this layout reacts to it.
        this.viewModel = ViewModel;
    }

    @Override
    protected boolean a(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    protected void b() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            return;
        }
    }
}
