/*
 * Abstract holder for the redemption screen. It keeps the coordinator root, the constraint layout,
 * toolbar, swipe-to-refresh container, recycler view and the included bottom-bar binding, plus a
 * RedemptionViewModel2 slot. It only stores them, and all reading and applying of values is left
 * to a subclass.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RedemptionBaseBinding extends ViewDataBinding {
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    public final com.lannezo.ringringstore.databinding.AccountBinding bottomBar;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    // variables
    protected com.lannezo.ringringstore.viewmodel.RedemptionViewModel2 viewModel;

    protected RedemptionBaseBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final int localFieldCount
        , final androidx.constraintlayout.widget.ConstraintLayout constraintLayout
        , final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , final androidx.recyclerview.widget.RecyclerView recyclerView
        , final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
        , final com.lannezo.ringringstore.databinding.AccountBinding bottomBar
        , final androidx.appcompat.widget.Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.constraintLayout = constraintLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.bottomBar = bottomBar;
        // bottomBar is registered as a contained binding as soon as it is stored, while toolbar is
        // a plain view and is not.
        setContainedBinding(this.bottomBar);
        this.toolbar = toolbar;
    }
}
