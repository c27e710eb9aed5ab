/*
 * Binds the campaigns empty-state layout, which has no variables and no observed fields, so
 * binding only finds views and clears dirty state. The public constructor walks the inflated tree
 * once and passes the views up to the base class in a fixed order. It then calls invalidateAll,
 * which schedules executeBindings. That method only resets mDirtyFlags, because no view depends on
 * data.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.view.DashedBezierArrow;

public class CampaignsEmptyStateBindingImpl extends CampaignsEmptyStateBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root
        // layout, so the ids take slots 1 to 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.campaigns_no_campaigns_image, 1);
        sViewsWithIds.put(R.id.campaigns_no_campaign_arrow, 2);
        sViewsWithIds.put(R.id.campaigns_no_campaigns_empty_title, 3);
        sViewsWithIds.put(R.id.campaigns_no_campaigns_empty_subtitle, 4);
    }

    // views
    private final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set, so hasPendingBindings reports true until the first invalidateAll
     * narrows it to the single full-rebind bit 0x1.
     */
    private long mDirtyFlags = -1;

    public CampaignsEmptyStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 5 must cover slots 0 to 4, the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CampaignsEmptyStateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // Slots are reordered to match the base constructor: 2 is the arrow, 4 the subtitle, 3 the
        // title and 1 the image. The 0 is the count of observed fields.
        super(bindingComponent, root, 0,
                (DashedBezierArrow) bindings[2], (TextView) bindings[4], (TextView) bindings[3],
                (ImageView) bindings[1]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag on the root layout before setRootTag stores this binding on the root
        // view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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

    /**
     * Reads and zeroes the flags under the lock so the next request starts clean; there is nothing
     * else to bind.
     */
    @Override protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

    }

    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
