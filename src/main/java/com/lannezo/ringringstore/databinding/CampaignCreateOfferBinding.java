/*
 * Declares the abstract base of a data binding for a screen. It stores five view references handed
 * in through the constructor, plus a protected view model slot for a concrete subclass to fill and
 * read while binding. The constructor passes the binding component, the root view and the count of
 * observed fields to ViewDataBinding, then stores the views.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel;
import com.lannezo.ringringstore.view.AnimationButton;
import com.lannezo.ringringstore.view.BarcodeView;

public abstract class CampaignCreateOfferBinding extends ViewDataBinding {

    /**
     * Never assigned here, so it holds null until a subclass sets it, and a subclass must check it
     * before reading.
     */
    protected BarcodeViewModel viewModel;
    public final ConstraintLayout rootLayout;
    public final BarcodeView barcodeView;
    public final AnimationButton actionButton;
    public final AppCompatEditText editText;
    public final TextView titleText;

    protected CampaignCreateOfferBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout, BarcodeView barcodeView, AnimationButton actionButton, AppCompatEditText editText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.barcodeView = barcodeView;
        this.actionButton = actionButton;
        this.editText = editText;
        this.titleText = titleText;
    }

}
