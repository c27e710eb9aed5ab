/*
 * Binds the no-campaigns empty state: an image, a title, a subtitle and a DashedBezierArrow found
 * by id under a ConstraintLayout root. The public constructor maps five slots and passes slots 4
 * to 1 to CampaignsNoCampaignsBindingBase. It then clears the root tag and marks the binding
 * dirty. With no variables or expressions, executeBindings only resets the dirty flags.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;

public class CampaignsNoCampaignsBinding extends CampaignsNoCampaignsBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Image goes to slot 1, title to 2, subtitle to 3 and arrow to 4. Slot 0 is the root, so
        // mapBindings is given 5.
        sViewsWithIds.put(R.id.campaigns_no_campaigns_image, 1);
        sViewsWithIds.put(R.id.campaigns_no_campaigns_empty_title, 2);
        sViewsWithIds.put(R.id.campaigns_no_campaigns_empty_subtitle, 3);
        sViewsWithIds.put(R.id.campaigns_no_campaign_arrow, 4);
    }
    // views
    private final ConstraintLayout mboundView0;

    public CampaignsNoCampaignsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private CampaignsNoCampaignsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the base class expects. If the layout holds a different
        // view type at one of these ids, construction fails with ClassCastException.
        super(bindingComponent, root, 0
            , (com.lannezo.ringringstore.view.DashedBezierArrow) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Slot 0 is the root itself. Its tag is cleared so that setRootTag can attach this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. Setting it makes hasPendingBindings true until the next
                // executeBindings.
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
            // The reset is the whole pass, because no expressions depend on the flags.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // No variables exist in this layout, so the value is ignored for every id.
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
