/*
 * Binds a CouponItem to the inactive variant of the campaign details row. It fills the same four
 * views as the active row. The thumbnail, however, is loaded through
 * loadImageWithPlaceholderAndGrayscale with a final argument of true. It also maps an extra
 * overlay and label that no expression touches. Dirty bit 0x1 marks a new campaign and bit 0x2 a
 * full rebind, and executeBindings acts when either bit is set.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;

public class CampaignDetailsItemInactiveBinding extends CampaignDetailsItemInactiveBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 to 10 match the active row, and slots 11 and 12 add the overlay and the label, so
     * mapBindings receives 13 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.campaign_details_item_product_background, 5);
        sViewsWithIds.put(R.id.campaign_details_horizontal_barrier, 6);
        sViewsWithIds.put(R.id.campaign_details_item_divider, 7);
        sViewsWithIds.put(R.id.campaign_details_item_saved_label, 8);
        sViewsWithIds.put(R.id.campaign_details_item_vertical_divider, 9);
        sViewsWithIds.put(R.id.campaign_details_item_redeemed_label, 10);
        sViewsWithIds.put(R.id.campaign_details_item_inactive_overlay, 11);
        sViewsWithIds.put(R.id.campaign_details_item_inactive_label, 12);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CampaignDetailsItemInactiveBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private CampaignDetailsItemInactiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order: barrier 6, divider 7, label
        // 12, overlay 11, title 2, background 5, image 1, redeemed label 10, redeemed value 4,
        // saved label 8, saved value 3 and vertical divider 9.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (com.lannezo.ringringstore.view.DashedLineView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            );
        // These four bound views were located through their layout tags, and the tags are cleared
        // after mapping.
        this.titleText.setTag(null);
        this.productImage.setTag(null);
        this.redeemedValue.setTag(null);
        this.savedValue.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks a full rebind, so the first pass runs with mCampaign still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit. The mask 0x3 in executeBindings treats it the
                // same as a campaign change.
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
            // Any other type throws ClassCastException here, while null is accepted.
            setCampaign((com.lannezo.ringringstore.campaign.coupons.CouponItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCampaign(com.lannezo.ringringstore.campaign.coupons.CouponItem Campaign) {
        // The item is stored before its bit is set, so a pass that sees bit 0x1 reads the new
        // value.
        this.mCampaign = Campaign;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with id 3, the same id that setVariable accepts.
        notifyPropertyChanged(3);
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
            // Snapshot and reset share one lock with setCampaign, so an update made mid-pass sets
            // a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String campaignGoalText = null;
        java.lang.String campaignRedemptionText = null;
        java.lang.String campaignLongDescription = null;
        java.lang.String campaignThumbnailUrl = null;
        com.lannezo.ringringstore.campaign.coupons.CouponItem campaign = mCampaign;

        // Example: setCampaign alone leaves 0x1, and 0x1 & 0x3 = 0x1, so the four getters are
        // read.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null campaign leaves all four locals null, and the setters below receive null.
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

            com.lannezo.ringringstore.view.ViewUtilsKt.setHtmlText(this.titleText, campaignLongDescription);
            // Receives the same two drawables as the active row, in the same order, followed by
            // true.
            com.lannezo.ringringstore.view.ViewUtilsKt.loadImageWithPlaceholderAndGrayscale(this.productImage, campaignThumbnailUrl, getDrawableFromResource(productImage, R.drawable.ic_no_photo_40), getDrawableFromResource(productImage, R.drawable.ic_photo_placeholder_40), true);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.redeemedValue, campaignRedemptionText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.savedValue, campaignGoalText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): campaign
        flag 1 (0x2L): null
    flag mapping end*/
}
