package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the scanner screen's views and two view models. No values are bound here; subclasses do
 * that.
 */
public abstract class RadarBaseBinding extends ViewDataBinding {
    protected com.lannezo.ringringstore.viewmodel.OffersScannerViewModel offersScannerViewModel;
    protected com.lannezo.ringringstore.viewmodel.ScannerViewModel scannerViewModel;
    // views
    @NonNull
    public final com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbar;
    @NonNull
    public final android.widget.Button retryButton;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final com.lannezo.ringringstore.view.Radar radar;
    @NonNull
    public final android.widget.TextView statusText;
    @NonNull
    public final com.lannezo.ringringstore.databinding.AbstractTotalStitchesBinding footer;

    /**
     * toolbar and footer are included bindings, not views; the rest are views from the layout.
     */
    protected RadarBaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, int localFieldCount
        , @NonNull com.lannezo.ringringstore.databinding.AbstractToolbarBinding toolbar
        , @NonNull android.widget.Button retryButton
        , @NonNull android.widget.TextView titleText
        , @NonNull android.view.View divider
        , @NonNull android.widget.TextView subtitleText
        , @NonNull com.lannezo.ringringstore.view.Radar radar
        , @NonNull android.widget.TextView statusText
        , @NonNull com.lannezo.ringringstore.databinding.AbstractTotalStitchesBinding footer
    ) {
        super(bindingComponent, root, localFieldCount);
        // views
        this.toolbar = toolbar;
        // Registers the included toolbar binding with this one, so its rebinds and lifecycle
        // follow this binding.
        setContainedBinding(this.toolbar);
        this.retryButton = retryButton;
        this.titleText = titleText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.radar = radar;
        this.statusText = statusText;
        this.footer = footer;
        // The footer binding is registered the same way as the toolbar.
        setContainedBinding(this.footer);
    }
}
