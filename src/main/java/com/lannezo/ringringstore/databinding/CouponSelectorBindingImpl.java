/*
 * Binds a coupon tile to an ImmCouponViewModel: the item's image URL is loaded into the thumbnail,
 * and its retryable flag picks the background drawable. Two dirty bits exist, 0x1 for a newly set
 * item and 0x2 for a full invalidate, and both lead to the same single pass. The item is read once
 * per pass and is not observed. A change inside the same item object therefore shows only after
 * setCouponItem or invalidateAll runs again.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.view.DashedLineView;
import com.lannezo.ringringstore.viewmodel.ImmCouponViewModel;

public class CouponSelectorBindingImpl extends CouponSelectorBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Five views without bound data are looked up by id into slots 3 to 7; the root,
        // background and thumbnail take slots 0 to 2.
        sViewsWithIds.put(R.id.coupon_selector_guideline, 3);
        sViewsWithIds.put(R.id.selector_cover, 4);
        sViewsWithIds.put(R.id.coupon_top_stitches, 5);
        sViewsWithIds.put(R.id.coupon_bottom_stitches, 6);
        sViewsWithIds.put(R.id.coupon_description, 7);
    }

    /**
     * Starts with all bits set, so a pending bind is reported until invalidateAll narrows it to
     * 0x2.
     */
    private long mDirtyFlags = -1;

    public CouponSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CouponSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 0 means no observed fields. Slots are handed over in base-constructor order, so
        // bindings[6] is the bottom stitches and bindings[5] the top stitches.
        super(bindingComponent, root, 0
                , (DashedLineView) bindings[6]
                , (TextView) bindings[7]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (View) bindings[1]
                , (Guideline) bindings[3]
                , (DashedLineView) bindings[5]
                , (View) bindings[4]
                );
        // Clears the tags on the three views that executeBindings writes, then stores this binding
        // on the root.
        this.thumbnail.setTag(null);
        this.root.setTag(null);
        this.background.setTag(null);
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
        // Only variable id 3 is handled; others return false and leave the item unchanged.
        if (3 == variableId) {
            setCouponItem((ImmCouponViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each call marks bit 0x1 and requests a rebind, even if the same item is set again.
     */
    public void setCouponItem(ImmCouponViewModel CouponItem) {
        this.couponItem = CouponItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean couponItemRetryable = false;
        android.graphics.drawable.Drawable backgroundAndroidDrawableFlagYellowBackgroundAndroidDrawableCheckmarkOfferBg = null;
        java.lang.String couponItemImgUrl = null;
        // A local copy keeps the whole pass on one item.
        com.lannezo.ringringstore.viewmodel.ImmCouponViewModel couponItem = this.couponItem;

        // Mask 0x3 covers both bits, so either a new item or a full rebind recomputes the image
        // URL and the background.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, retryable stays false and the image URL stays null, so the tile
                // shows the checkmark background.
                if (couponItem != null) {
                    // read couponItem.isRetryable()
                    couponItemRetryable = couponItem.isRetryable();
                    // read couponItem.getImgUrl()
                    couponItemImgUrl = couponItem.getImgUrl();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(couponItemRetryable) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // Retryable coupons get the yellow flag drawable; all others get the checkmark
                // offer background.
                backgroundAndroidDrawableFlagYellowBackgroundAndroidDrawableCheckmarkOfferBg =
                        (couponItemRetryable) ?
                        getDrawableFromResource(this.background, R.drawable.c_flag_yellow)
                        :
                        getDrawableFromResource(this.background, R.drawable.c_checkmark_offer_bg)
                        ;
        }
        // Uses the same mask as above, so views are written exactly when their values were
        // computed. For dirtyFlags 0x1, 0x1 & 0x3 = 1, and both views update.
        if ((dirtyFlags & 0x3L) != 0) {

            // The placeholder drawable is resolved from resources on every pass and handed to
            // loadImage together with the URL.
            com.lannezo.ringringstore.view.ViewUtilsKt.loadImage(this.thumbnail, couponItemImgUrl, getDrawableFromResource(this.thumbnail, R.drawable.l_6_xxx_thumbnail_placeholder));
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.background, backgroundAndroidDrawableFlagYellowBackgroundAndroidDrawableCheckmarkOfferBg);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
