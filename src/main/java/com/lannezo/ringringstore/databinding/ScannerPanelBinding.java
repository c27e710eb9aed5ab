/*
 * Holds the six views and the toolbar binding of the input screen, plus the view model reference.
 * A concrete subclass finds the views, passes them in, and reads and writes mViewModel when it
 * binds.
 */
package com.lannezo.ringringstore.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ScannerPanelBinding extends ViewDataBinding {

    @NonNull
    public final com.airbnb.lottie.LottieAnimationView lottieAnimation;
    @NonNull
    public final androidx.appcompat.widget.AppCompatEditText inputEditText;
    @NonNull
    public final android.widget.TextView label;
    @NonNull
    public final android.widget.TextView hintText;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @NonNull
    public final com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbarBinding;
    /**
     * Protected so the subclass's setViewModel, inverse listener and click handler can share one
     * reference.
     */
    protected com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel mViewModel;

    protected ScannerPanelBinding(androidx.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , com.airbnb.lottie.LottieAnimationView lottieAnimation
        , androidx.appcompat.widget.AppCompatEditText inputEditText
        , android.widget.TextView label
        , android.widget.TextView hintText
        , androidx.constraintlayout.widget.ConstraintLayout container
        , com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbarBinding
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lottieAnimation = lottieAnimation;
        this.inputEditText = inputEditText;
        this.label = label;
        this.hintText = hintText;
        this.container = container;
        this.toolbarBinding = toolbarBinding;
        // Links the toolbar binding to this one, so a rebind requested by the toolbar goes through
        // this binding and runs via executeBindingsOn.
        setContainedBinding(toolbarBinding);
    }

}
