/*
 * Holds fixed references to the views of a detail layout and a slot for a RedemptionBarViewModel.
 * The views are a content ConstraintLayout with title, subtitle, value, label, amount and status
 * texts, a submit button, a progress bar, a guideline and dividers. A subclass supplies every view
 * through the constructor, and this class only stores them.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so executeBindings(), invalidateAll() and the other abstract ViewDataBinding methods
 * are left to a subclass, which is also the only code that can fill viewModel.
 */
public abstract class DetailBaseBinding extends ViewDataBinding {
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;
    public final androidx.constraintlayout.widget.Guideline guideline;
    public final android.widget.FrameLayout holder;
    public final android.widget.TextView labelText;
    public final android.widget.Button submitButton;
    public final android.widget.TextView amountText;
    public final com.lannezo.ringringstore.view.CustomProgressBar progressBar;
    public final android.widget.TextView statusText;
    public final android.view.View separator;
    public final android.view.View bottomDivider;
    public final android.view.View topDivider;
    public final android.widget.TextView valueText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView titleText;
    // variables
    protected com.lannezo.ringringstore.viewmodel.RedemptionBarViewModel viewModel;

    /**
     * Parameters arrive in a different order from the field declarations, so callers must match
     * them by position against this list, not the field list. localFieldCount goes to
     * ViewDataBinding and sets how many observable slots the subclass may register.
     */
    protected DetailBaseBinding(final androidx.databinding.DataBindingComponent bindingComponent, final View root, final int localFieldCount
        , final com.lannezo.ringringstore.view.CustomProgressBar progressBar
        , final android.widget.Button submitButton
        , final android.view.View separator
        , final androidx.constraintlayout.widget.Guideline guideline
        , final android.widget.TextView titleText
        , final android.widget.TextView subtitleText
        , final android.widget.TextView valueText
        , final android.widget.TextView labelText
        , final androidx.constraintlayout.widget.ConstraintLayout contentLayout
        , final android.widget.FrameLayout holder
        , final android.widget.TextView amountText
        , final android.widget.TextView statusText
        , final android.view.View topDivider
        , final android.view.View bottomDivider) {
        // Each final field below is assigned exactly once, and no argument is checked for null.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.submitButton = submitButton;
        this.separator = separator;
        this.guideline = guideline;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.holder = holder;
        this.amountText = amountText;
        this.statusText = statusText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
    }
}
