/*
 * Abstract holder for the licenses screen. It keeps the fragment holder and the included toolbar
 * binding, registers the toolbar as a contained binding and leaves a LicenseListViewModel slot for
 * a subclass to fill.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LicensesBaseBinding extends ViewDataBinding {
    // views
    public final android.widget.FrameLayout holder;
    public final com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbar;
    // variables
    protected com.lannezo.ringringstore.about.licenses.LicenseListViewModel viewModel;

    protected LicensesBaseBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final int localFieldCount
        , final android.widget.FrameLayout holder
        , final com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.holder = holder;
        this.toolbar = toolbar;
        // Registered here, so every subclass shares the toolbar as a child binding without
        // repeating the call.
        setContainedBinding(this.toolbar);
    }
}
