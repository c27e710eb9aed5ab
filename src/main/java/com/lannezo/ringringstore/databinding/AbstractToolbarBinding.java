/*
 * Binds a LiveData title onto a single appcompat Toolbar. ToolbarBinding implements setTitle by
 * storing the LiveData in mTitle and pushing its current value to toolbar on each rebind.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public abstract class AbstractToolbarBinding extends ViewDataBinding {
    /**
     * Holds the LiveData last passed to setTitle and stays null until a setter runs.
     */
    protected LiveData<CharSequence> mTitle;
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected AbstractToolbarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
    }
    public abstract void setTitle(LiveData<CharSequence> title);

}
