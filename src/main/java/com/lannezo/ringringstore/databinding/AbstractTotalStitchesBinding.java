/*
 * Binds a total label and a stitches count, each a LiveData<CharSequence>, into two TextViews set
 * off by a plain divider view and a DashedLineView. TodaysTotalBinding implements the abstract
 * setters. It keeps each LiveData in mTotalLabel or mStitchesText and writes the current values
 * into totalLabel and stitchesText on rebind.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public abstract class AbstractTotalStitchesBinding extends ViewDataBinding {
    /**
     * Both stay null until their setter runs. A null LiveData leaves its text view with null text.
     */
    protected LiveData<CharSequence> mTotalLabel;
    protected LiveData<CharSequence> mStitchesText;
    public final android.widget.TextView totalLabel;
    public final android.view.View divider;
    public final android.widget.TextView stitchesText;
    public final com.lannezo.ringringstore.view.DashedLineView dashedLine;

    protected AbstractTotalStitchesBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView totalLabel
        , android.view.View divider
        , android.widget.TextView stitchesText
        , com.lannezo.ringringstore.view.DashedLineView dashedLine
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.totalLabel = totalLabel;
        this.divider = divider;
        this.stitchesText = stitchesText;
        this.dashedLine = dashedLine;
    }
    public abstract void setStitchesText(LiveData<CharSequence> stitchesText);

    public abstract void setTotalLabel(LiveData<CharSequence> totalLabel);

}
