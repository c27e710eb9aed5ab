/*
 * Binds the placeholder version of the future-campaign card. It looks up four views by id and
 * stores them in CampaignCardFuturePlaceholderBindingBase. Construction maps a five-slot array,
 * casts slots 1 to 4 into the base fields, clears the root tag and marks everything dirty. No
 * variables or expressions exist here, so executeBindings only clears the flags and the views keep
 * the content set by the layout or by callers.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;

public class CampaignCardFuturePlaceholderBinding extends CampaignCardFuturePlaceholderBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Offer count goes to slot 4, subtitle to 3, title to 2 and top background to 1. The private
     * constructor reads those same slots for offerCount, subtitle, title and topBackground, so a
     * changed slot number here must be matched there.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.campaign_card_future_placeholder_top_background, 1);
        sViewsWithIds.put(R.id.campaign_card_future_placeholder_title, 2);
        sViewsWithIds.put(R.id.campaign_card_future_placeholder_subtitle, 3);
        sViewsWithIds.put(R.id.campaign_card_future_placeholder_offer_count, 4);
    }
    // views
    private final ConstraintLayout mboundView0;

    public CampaignCardFuturePlaceholderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CampaignCardFuturePlaceholderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root is slot 0. Clearing its tag lets setRootTag attach this binding to it next.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single flag. requestRebind then schedules a pass that will only clear
                // it.
                mDirtyFlags = 0x1L;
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
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset under the same lock that invalidateAll uses, so a
            // concurrent invalidate is never half-applied.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // The layout has no variables, so the value is ignored whatever id is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
