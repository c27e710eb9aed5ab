/*
 * Abstract data binding for the phone-number sign-in screen. It keeps final references to the
 * number input, terms checkbox and text, submit button, action text, scroll view, image and layout
 * pieces, plus a protected PhoneEntryViewModel. PhoneNumberAuthenticationBindingImpl fills these
 * fields through the constructor and sets viewModel. No abstract setter is declared here, so
 * callers set the model on that subclass or through setVariable.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.view.AnimationButton;
import com.lannezo.ringringstore.view.FixedAspectRatioView;
import com.lannezo.ringringstore.viewmodel.PhoneEntryViewModel;

public abstract class PhoneNumberAuthenticationBinding extends ViewDataBinding {


    // views
    public final TextView actionText;
    public final View dividerLine;
    public final View dummyView;
    public final ConstraintLayout parentLayout;
    public final ConstraintLayout containerLayout;
    public final Guideline guideline;
    public final FixedAspectRatioView imageView;
    public final EditText phoneNumberInput;
    public final ScrollView scrollView;
    public final AnimationButton submitButton;
    public final CheckBox termsCheckBox;
    public final TextView termsTextView;


    // variables
    protected PhoneEntryViewModel viewModel;

    /**
     * Each argument is stored unchanged. The subclass passes 4 as localFieldCount and takes each
     * view from its mapped bindings array by index, so the parameter order here must match the
     * casts there.
     */
    protected PhoneNumberAuthenticationBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, TextView actionText, View dividerLine, View dummyView,
        ConstraintLayout parentLayout, ConstraintLayout containerLayout, Guideline guideline,
        FixedAspectRatioView imageView, EditText phoneNumberInput, ScrollView scrollView,
        AnimationButton submitButton, CheckBox termsCheckBox, TextView termsTextView) {
        super(bindingComponent, root, localFieldCount);
        this.actionText = actionText;
        this.dividerLine = dividerLine;
        this.dummyView = dummyView;
        this.parentLayout = parentLayout;
        this.containerLayout = containerLayout;
        this.guideline = guideline;
        this.imageView = imageView;
        this.phoneNumberInput = phoneNumberInput;
        this.scrollView = scrollView;
        this.submitButton = submitButton;
        this.termsCheckBox = termsCheckBox;
        this.termsTextView = termsTextView;

    }

}
