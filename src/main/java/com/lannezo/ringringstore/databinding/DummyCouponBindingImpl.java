/*
 * Binds the placeholder coupon layout, which has one variable, an EmptyItem, but no bound data.
 * Construction finds the seven views and schedules a first bind. executeBindings then only clears
 * the dirty flags, so no view is written here and every part of the tile's look comes from the
 * layout.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.view.DashedLineView;
import com.lannezo.ringringstore.viewmodel.EmptyItem;

public class DummyCouponBindingImpl extends DummyCouponBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each of the six non-root views is looked up by id into slots 1 to 6; slot 0 is the root.
        sViewsWithIds.put(R.id.coupon_top_stitches, 1);
        sViewsWithIds.put(R.id.coupon_bottom_stitches, 2);
        sViewsWithIds.put(R.id.dummy_coupon_thumbnail_view, 3);
        sViewsWithIds.put(R.id.dummy_coupon_savings_view, 4);
        sViewsWithIds.put(R.id.dummy_coupon_description_view, 5);
        sViewsWithIds.put(R.id.dummy_coupon_description2_view, 6);
    }

    /**
     * All bits are set until invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1;

    public DummyCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private DummyCouponBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 0 means no observed fields; the base order takes the bottom stitches first, from
        // slot 2.
        super(bindingComponent, root, 0
                , (DashedLineView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (DashedLineView) bindings[1]
                , (View) bindings[6]
                , (View) bindings[5]
                , (View) bindings[4]
                , (View) bindings[3]
                );
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is handled and returns true; other ids return false.
        if (3 == variableId) {
            setDummyCouponItem((EmptyItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the item: no dirty bit is set and no rebind is requested, since executeBindings
     * reads nothing from it.
     */
    public void setDummyCouponItem(EmptyItem DummyCouponItem) {
        this.dummyCouponItem = DummyCouponItem;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags so hasPendingBindings turns false; there is nothing to bind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
