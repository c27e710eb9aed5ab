/*
 * Binds one CouponItem to a campaign details row. The long description goes into the title as
 * HTML, the thumbnail into the product image, and the redemption and goal texts into the redeemed
 * and saved values. setCampaign, or setVariable with id 3, stores the item and sets dirty bit 0x1,
 * while invalidateAll sets bit 0x2. Either bit makes executeBindings read the four getters and
 * push their values to the views. The six remaining views are found by id and exposed without
 * bindings.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;

public class CampaignDetailsItemBinding extends CampaignDetailsItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the six views without expressions are listed by id. Slots 1 to 4 hold the bound views,
     * which mapBindings locates by their layout tags instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.campaign_details_item_product_background, 5);
        sViewsWithIds.put(R.id.campaign_details_horizontal_barrier, 6);
        sViewsWithIds.put(R.id.campaign_details_item_divider, 7);
        sViewsWithIds.put(R.id.campaign_details_item_saved_label, 8);
        sViewsWithIds.put(R.id.campaign_details_item_vertical_divider, 9);
        sViewsWithIds.put(R.id.campaign_details_item_redeemed_label, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CampaignDetailsItemBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root at 0, the four bound views at 1 to 4, and the six id-mapped views at
        // 5 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CampaignDetailsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (com.lannezo.ringringstore.view.DashedLineView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            );
        // These four views were found through their layout tags, and the tags are cleared once
        // mapping is done.
        this.titleText.setTag(null);
        this.productImage.setTag(null);
        this.redeemedValue.setTag(null);
        this.savedValue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass binds whatever mCampaign holds, which is still null at this
        // point.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means rebind everything. It is kept apart from the campaign bit 0x1, but
                // executeBindings tests both with the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 3 is the binding variable id of the campaign
        if (3 == variableId) {
            // A value of any other type throws ClassCastException here. A null campaign is
            // accepted.
            setCampaign((com.lannezo.ringringstore.campaign.coupons.CouponItem) variable);
        }
        else {
            // Ids other than 3 return false, so callers can tell that the variable does not belong
            // to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setCampaign(com.lannezo.ringringstore.campaign.coupons.CouponItem Campaign) {
        // The field is written before the dirty bit is set, so any pass that sees bit 0x1 also
        // sees the new item.
        this.mCampaign = Campaign;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts for the campaign.
        notifyPropertyChanged(3);
        // Only schedules a pass. Calling executePendingBindings applies the change at once.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because this snapshot and reset share setCampaign's lock, a campaign set during a
            // pass leaves a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String campaignGoalText = null;
        java.lang.String campaignRedemptionText = null;
        java.lang.String campaignLongDescription = null;
        java.lang.String campaignThumbnailUrl = null;
        // The field is read once into a local, so every view in this pass gets values from the
        // same item.
        com.lannezo.ringringstore.campaign.coupons.CouponItem campaign = mCampaign;

        // Example: right after construction, dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so the views
        // bind. With no campaign set, all four values stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                // When the campaign is null, every local stays null and the four setters below
                // receive null.
                if (campaign != null) {
                    // read campaign.redemptionText
                    campaignRedemptionText = campaign.getRedemptionText();
                    // read campaign.goalText
                    campaignGoalText = campaign.getGoalText();
                    // read campaign.longDescription
                    campaignLongDescription = campaign.getLongDescription();
                    // read campaign.thumbnailUrl
                    campaignThumbnailUrl = campaign.getThumbnailUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The title gets the long description as HTML. campaignThumbnailUrl is the image argument, followed
            // by the no-photo and placeholder drawables in that order.
            com.lannezo.ringringstore.view.ViewUtilsKt.setHtmlText(this.titleText, campaignLongDescription);
            com.lannezo.ringringstore.view.ViewUtilsKt.loadImageWithPlaceholder(this.productImage, campaignThumbnailUrl, getDrawableFromResource(productImage, R.drawable.ic_no_photo_40), getDrawableFromResource(productImage, R.drawable.ic_photo_placeholder_40));
            // TextViewBindingAdapter.setText skips the update when the new text matches the
            // current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.redeemedValue, campaignRedemptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.savedValue, campaignGoalText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Campaign
        flag 1 (0x2L): null
    flag mapping end*/
}
