/*
 * Holds the calendar screen's views, two included bindings and its DateRangeViewModel reference,
 * all filled once by the concrete subclass's constructor. Both includes, the toolbar and the
 * calendar top bar, are registered as contained in this binding, so their rebind requests route
 * through it.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.viewmodel.DateRangeViewModel;

/**
 * Only the view fields and the constructor live here; the binding logic is in the subclass.
 */
public abstract class CalendarBaseBinding extends ViewDataBinding {
    @Nullable
    // views
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final com.lannezo.ringringstore.databinding.CalendarTopbarBinding calendarTopbarBinding;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    @Nullable
    public final com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbarBinding;
    /**
     * Set by the subclass's setViewModel and passed on to the top bar binding during each pass.
     */
    @Nullable
    // variables
    protected DateRangeViewModel mViewModel;

    @SuppressWarnings("unchecked")
    protected CalendarBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , @Nullable com.google.android.material.tabs.TabLayout tabLayout
        , @Nullable com.lannezo.ringringstore.databinding.CalendarTopbarBinding calendarTopbarBinding
        , @Nullable androidx.viewpager.widget.ViewPager viewPager
        , @Nullable com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbarBinding
    ) {
        super(bindingComponent, root, localFieldCount);
            this.tabLayout = tabLayout;
        this.calendarTopbarBinding = calendarTopbarBinding;
        this.setContainedBinding(this.calendarTopbarBinding);
        this.viewPager = viewPager;
        this.toolbarBinding = toolbarBinding;
        this.setContainedBinding(this.toolbarBinding);
    }

}
