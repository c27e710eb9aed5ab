/*
 * Abstract holder for the main drawer layout. It stores the DrawerLayout root, the NavigationView
 * and the fragment holder passed in by a subclass, and declares an OffersScannerViewModel slot
 * that nothing here reads.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class MainDrawerBaseBinding extends ViewDataBinding {
    // views
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;
    public final android.widget.FrameLayout fragmentHolder;
    public final com.google.android.material.navigation.NavigationView navigationView;
    // variables
    protected com.lannezo.ringringstore.viewmodel.OffersScannerViewModel viewModel;

    /**
     * Arguments come in drawer, navigation view, holder order, which differs from the field order.
     */
    protected MainDrawerBaseBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final int localFieldCount
        , final androidx.drawerlayout.widget.DrawerLayout drawerLayout
        , final com.google.android.material.navigation.NavigationView navigationView
        , final android.widget.FrameLayout fragmentHolder) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
        this.fragmentHolder = fragmentHolder;
    }
}
