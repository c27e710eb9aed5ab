/*
 * Shows a NamedItem's name in the single TextView of a list row. No LiveData is observed, so the
 * text changes only when setItem or invalidateAll sets a bit and the next executeBindings reads
 * item.getName().
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

public class CampaignRewardItemBinding extends AbstractRewardItemBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView textView;

    public CampaignRewardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Two slots: the root LinearLayout at 0 and the TextView at 1; no id-only views are
        // mapped, hence the null sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private long mDirtyFlags = -1L;
    private CampaignRewardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-bind bit and 0x1 the item bit; the single mask 0x3 in
                // executeBindings matches either one.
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
        // Id 3 is the item variable here; other ids return false.
        if (3 == variableId) {
            setItem((com.lannezo.ringringstore.campaign.coupons.NamedItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(com.lannezo.ringringstore.campaign.coupons.NamedItem item) {
        this.item = item;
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
        java.lang.CharSequence itemName = null;
        com.lannezo.ringringstore.campaign.coupons.NamedItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves itemName null, and the TextView is then given null text,
                // which clears any earlier name.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, itemName);
        }
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object localFieldObj, int fieldId
    ) {
        // Nothing is observed, so every change report returns false and never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
