/*
 * Holds the timeline screen's views, its FinancialReportsViewModel reference and two included
 * bindings, a toolbar and a timebar. The concrete subclass resolves each object from its layout,
 * and this constructor stores them once. Both includes are registered as contained in this
 * binding, so their rebind requests pass through it.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.viewmodel.FinancialReportsViewModel;

public abstract class TimelineBaseBinding extends ViewDataBinding {
    @Nullable
    // views
    public final com.google.android.material.appbar.AppBarLayout appBar;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    @NonNull
    public final com.lannezo.ringringstore.view.HistoryArrows historyArrows;
    /**
     * Not set by this constructor; it stays null until a subclass assigns it.
     */
    @Nullable
    // variables
    protected FinancialReportsViewModel mViewModel;
    @Nullable
    public final com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbarBinding;
    /**
     * An included binding typed by the financial reports base class and named timebar here; it is
     * separate from the TimebarView field below.
     */
    @NonNull
    public final com.lannezo.ringringstore.databinding.FinancialReportsBaseBinding timebarBinding;
    @NonNull
    public final com.lannezo.ringringstore.view.timebar.TimebarView timebarView;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * The parameter order differs from the field order, so a subclass must pass its views in this
     * parameter order, not in the order the fields are declared.
     */
    @SuppressWarnings("unchecked")
    protected TimelineBaseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , @Nullable com.google.android.material.appbar.AppBarLayout appBar
        , @Nullable androidx.coordinatorlayout.widget.CoordinatorLayout coordinator
        , @Nullable com.lannezo.ringringstore.view.HistoryArrows historyArrows
        , @Nullable androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , @Nullable com.lannezo.ringringstore.view.timebar.TimebarView timebarView
        , @Nullable com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbarBinding
        , @Nullable com.lannezo.ringringstore.databinding.FinancialReportsBaseBinding timebarBinding
    ) {
        super(bindingComponent, root, localFieldCount);
            this.appBar = appBar;
        this.coordinator = coordinator;
        this.historyArrows = historyArrows;
        this.swipeRefresh = swipeRefresh;
        this.timebarView = timebarView;
        this.toolbarBinding = toolbarBinding;
        this.setContainedBinding(this.toolbarBinding);
        this.timebarBinding = timebarBinding;
        this.setContainedBinding(this.timebarBinding);
    }

}
