/*
 * Holds the views of a placeholder coupon tile: a ConstraintLayout root, dashed stitch lines above
 * and below, and plain views standing for the thumbnail, the savings and two description lines. It
 * also keeps an EmptyItem, written only by the subclass setter. None of the views is filled from
 * that item, so the tile always looks the same.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.view.DashedLineView;
import com.lannezo.ringringstore.viewmodel.EmptyItem;

public abstract class DummyCouponBinding extends ViewDataBinding {
    public final DashedLineView bottomStitches;
    public final ConstraintLayout root;
    public final DashedLineView topStitches;
    public final View description2;
    public final View description;
    public final View savings;
    public final View thumbnail;
    protected EmptyItem dummyCouponItem;

    protected DummyCouponBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, DashedLineView bottomStitches, ConstraintLayout root, DashedLineView topStitches,
            View description2, View description, View savings, View thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomStitches = bottomStitches;
        this.root = root;
        this.topStitches = topStitches;
        this.description2 = description2;
        this.description = description;
        this.savings = savings;
        this.thumbnail = thumbnail;
    }
}
