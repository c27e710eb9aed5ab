/*
 * Base for a host layout whose only bound view is a FrameLayout container; the subclass passes it
 * in and this constructor stores it, with no view model or includes.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class FrameHostBaseBinding extends ViewDataBinding {
    @Nullable
    // views
    public final android.widget.FrameLayout container;

    @SuppressWarnings("unchecked")
    protected FrameHostBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , @Nullable android.widget.FrameLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
            this.container = container;
    }

}
