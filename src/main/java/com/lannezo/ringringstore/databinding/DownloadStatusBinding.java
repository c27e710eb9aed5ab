/*
 * Holds the views of a coupon download result, a background view, an icon, a dashed border and a
 * message text, plus the CouponInfoItem shown. The constructor sets the view fields once.
 * downloadStatus is written only by the subclass setter, whose rebind styles all four views from
 * that item.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.view.DashedLineView;
import com.lannezo.ringringstore.viewmodel.CouponInfoItem;

public abstract class DownloadStatusBinding extends ViewDataBinding {
    public final View background;
    public final ImageView icon;
    public final DashedLineView border;
    public final TextView message;
    protected CouponInfoItem downloadStatus;

    protected DownloadStatusBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, View background, ImageView icon, DashedLineView border, TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.background = background;
        this.icon = icon;
        this.border = border;
        this.message = message;
    }
}
