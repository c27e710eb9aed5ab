/*
 * Base for reward item bindings: it keeps the NamedItem a subclass shows and passes construction
 * straight to ViewDataBinding, with the subclass choosing the observed-field count.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRewardItemBinding extends ViewDataBinding {

    protected com.lannezo.ringringstore.campaign.coupons.NamedItem item;
    protected AbstractRewardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
}
