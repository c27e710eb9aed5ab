package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the mail authentication layout. A subclass maps them and binds them to
 * mViewModel.
 */
public abstract class FragmentMailAuthenticationBaseBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setViewModel; may be null, and then the bound views get null or
     * default values.
     */
    protected com.lannezo.ringringstore.viewmodel.LoginViewModel mViewModel;
    // views
    @NonNull
    public final android.widget.LinearLayout container;
    @NonNull
    public final android.view.View dummy;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    @NonNull
    public final com.lannezo.ringringstore.view.CustomTextInputLayout emailLayout;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guideline;
    @NonNull
    public final com.lannezo.ringringstore.view.FixedAspectRatioView imageView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout parentLayout;
    @NonNull
    public final com.google.android.material.textfield.TextInputEditText passwordInput;
    @NonNull
    public final com.lannezo.ringringstore.view.CustomTextInputLayout passwordLayout;
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final com.lannezo.ringringstore.view.AnimationButton submitButton;
    @NonNull
    public final android.widget.TextView termsTextView;

    /**
     * localFieldCount is the number of observable slots the subclass registers (5 for
     * FragmentMailAuthenticationBinding). Callers must pass the views in exactly this parameter
     * order.
     */
    protected FragmentMailAuthenticationBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull android.widget.LinearLayout container
        , @NonNull android.view.View dummy
        , @NonNull com.google.android.material.textfield.TextInputEditText emailInput
        , @NonNull com.lannezo.ringringstore.view.CustomTextInputLayout emailLayout
        , @NonNull androidx.constraintlayout.widget.Guideline guideline
        , @NonNull com.lannezo.ringringstore.view.FixedAspectRatioView imageView
        , @NonNull androidx.constraintlayout.widget.ConstraintLayout parentLayout
        , @NonNull com.google.android.material.textfield.TextInputEditText passwordInput
        , @NonNull com.lannezo.ringringstore.view.CustomTextInputLayout passwordLayout
        , @NonNull android.widget.ScrollView scrollView
        , @NonNull com.lannezo.ringringstore.view.AnimationButton submitButton
        , @NonNull android.widget.TextView termsTextView
    ) {
        // Must run first. Every view field is final and is assigned only here.
        super(bindingComponent, root, localFieldCount);
        // views
        this.container = container;
        this.dummy = dummy;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.guideline = guideline;
        this.imageView = imageView;
        this.parentLayout = parentLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.termsTextView = termsTextView;
    }
}
