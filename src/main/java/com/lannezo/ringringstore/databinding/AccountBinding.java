/*
 * Abstract data binding for a layout with title, subtitle, description, footer, caption and link
 * texts, two AnimationButtons, a Group and several plain views. Each view is a final field
 * assigned once in the constructor, so code using the layout works with typed fields instead of
 * looking views up. A RedemptionViewModel sits in a protected field for concrete subclasses to
 * fill through setViewModel.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.view.AnimationButton;
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel;

public abstract class AccountBinding extends ViewDataBinding {


    // views
    public final View backgroundView;
    public final View overlayView;
    public final View separatorView;
    public final View spacerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView descriptionText;
    public final TextView footerText;
    public final TextView captionText;
    public final TextView linkText;
    public final ConstraintLayout contentLayout;
    public final Guideline centerGuideline;
    public final AnimationButton primaryButton;
    public final AnimationButton secondaryButton;
    public final Group group;
    /**
     * Not assigned by this constructor, so it is null until a subclass stores a model here.
     */
    protected RedemptionViewModel viewModel;

    /**
     * Views arrive in a different order from the field declarations. A subclass must pass them in
     * this parameter order, or two views of the same type, such as two TextViews or the two
     * AnimationButtons, are swapped with no error. localFieldCount is handed to ViewDataBinding,
     * which sizes its table of observed fields from it.
     */
    protected AccountBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
        Group group, View separatorView, View backgroundView, AnimationButton primaryButton, View overlayView,
        View spacerView, TextView titleText, TextView subtitleText, TextView descriptionText, TextView footerText, TextView captionText,
        TextView linkText, ConstraintLayout contentLayout, Guideline centerGuideline, AnimationButton secondaryButton) {
        super(bindingComponent, root, localFieldCount);

        this.group = group;
        this.separatorView = separatorView;
        this.backgroundView = backgroundView;
        this.primaryButton = primaryButton;
        this.overlayView = overlayView;
        this.spacerView = spacerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.captionText = captionText;
        this.linkText = linkText;
        this.contentLayout = contentLayout;
        this.centerGuideline = centerGuideline;
        this.secondaryButton = secondaryButton;
    }

    /**
     * Abstract, so each concrete binding decides how storing the model marks its views for
     * rebinding.
     */
    public abstract void setViewModel(
        RedemptionViewModel ViewModel);

}
