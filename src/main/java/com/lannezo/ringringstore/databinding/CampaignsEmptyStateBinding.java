/*
 * Declares the typed view handles for the campaigns empty-state layout: an arrow, an image, a
 * title and a subtitle. The constructor sets each one once and none is reassigned. The subclass
 * finds these views and passes them in, and no variable or data is held here.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.view.DashedBezierArrow;

public abstract class CampaignsEmptyStateBinding extends ViewDataBinding {
    public final DashedBezierArrow arrow;
    public final TextView subtitle;
    public final TextView title;
    public final ImageView image;

    protected CampaignsEmptyStateBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, DashedBezierArrow arrow, TextView subtitle, TextView title, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrow = arrow;
        this.subtitle = subtitle;
        this.title = title;
        this.image = image;
    }
}
