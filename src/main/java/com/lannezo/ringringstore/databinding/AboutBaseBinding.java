/*
 * Holds the about screen's views, its AboutViewModel reference and the included toolbar binding.
 * The concrete subclass resolves each object from its layout and passes it to this constructor,
 * which stores it once and links the toolbar to this binding. Because the view fields are final,
 * every view is fixed once construction ends.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.viewmodel.AboutViewModel;

public abstract class AboutBaseBinding extends ViewDataBinding {
    @Nullable
    // views
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView subtitleView;
    @NonNull
    public final com.lannezo.ringringstore.view.FixedAspectRatioView logoView;
    @NonNull
    public final android.widget.TextView versionView;
    @NonNull
    public final android.widget.TextView descriptionView;
    @NonNull
    public final android.widget.TextView actionView;
    @Nullable
    public final com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbarBinding;
    /**
     * Set by the subclass's setViewModel and read on each binding pass and each click;
     * AboutBinding checks it for null before each use.
     */
    @Nullable
    // variables
    protected AboutViewModel mViewModel;

    @SuppressWarnings("unchecked")
    protected AboutBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , @Nullable android.widget.TextView titleView
        , @Nullable android.widget.TextView subtitleView
        , @Nullable com.lannezo.ringringstore.view.FixedAspectRatioView logoView
        , @Nullable android.widget.TextView versionView
        , @Nullable android.widget.TextView descriptionView
        , @Nullable android.widget.TextView actionView
        , @Nullable com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbarBinding
    ) {
        super(bindingComponent, root, localFieldCount);
            this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.logoView = logoView;
        this.versionView = versionView;
        this.descriptionView = descriptionView;
        this.actionView = actionView;
        this.toolbarBinding = toolbarBinding;
        // Marks the toolbar binding as contained in this one, so rebind requests raised by the
        // toolbar are handled through this binding.
        this.setContainedBinding(this.toolbarBinding);
    }

}
