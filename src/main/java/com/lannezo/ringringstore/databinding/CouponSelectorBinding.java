/*
 * Holds the views of one coupon tile: a thumbnail, a description, a background view, a selector
 * cover and guideline, and dashed stitch lines above and below, all inside a ConstraintLayout
 * root. It also keeps the ImmCouponViewModel being shown, which only the subclass setter writes.
 * That setter triggers the rebind that updates the thumbnail and background, while the view fields
 * stay as set at construction.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.view.DashedLineView;
import com.lannezo.ringringstore.viewmodel.ImmCouponViewModel;

public abstract class CouponSelectorBinding extends ViewDataBinding {
    public final DashedLineView bottomStitches;
    public final TextView description;
    public final ImageView thumbnail;
    public final ConstraintLayout root;
    public final View background;
    public final Guideline selectorGuideline;
    public final DashedLineView topStitches;
    public final View selectorCover;
    protected ImmCouponViewModel couponItem;

    protected CouponSelectorBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, DashedLineView bottomStitches, TextView description, ImageView thumbnail,
            ConstraintLayout root, View background, Guideline selectorGuideline,
            DashedLineView topStitches, View selectorCover) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomStitches = bottomStitches;
        this.description = description;
        this.thumbnail = thumbnail;
        this.root = root;
        this.background = background;
        this.selectorGuideline = selectorGuideline;
        this.topStitches = topStitches;
        this.selectorCover = selectorCover;
    }
}
