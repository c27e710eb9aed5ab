/*
 * Binds a title and a subtitle, each a LiveData<CharSequence>, into TextViews inside a
 * ConstraintLayout header. ToolbarSubtitleBinding implements both abstract setters. It keeps each
 * LiveData in mTitle or mSubtitle and copies the current values into the text views when it
 * rebinds.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public abstract class AbstractToolbarSubtitleBinding extends ViewDataBinding {
    /**
     * Both stay null until their setter runs. A null LiveData is bound as null text.
     */
    protected LiveData<CharSequence> mTitle;
    protected LiveData<CharSequence> mSubtitle;
    public final android.widget.TextView subtitleView;
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;

    protected AbstractToolbarSubtitleBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView subtitleView
        , androidx.constraintlayout.widget.ConstraintLayout root
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.subtitleView = subtitleView;
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    public abstract void setSubtitle(LiveData<CharSequence> subtitle);

    public abstract void setTitle(LiveData<CharSequence> title);

}
