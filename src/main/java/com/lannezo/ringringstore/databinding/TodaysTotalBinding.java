/*
 * Binds two LiveData<CharSequence> values into the total label and stitches text of a
 * ConstraintLayout row. Each setter registers its LiveData in a numbered observation slot, stores
 * it, sets its dirty bit and requests a rebind. A later change in that LiveData reaches
 * onFieldChange and sets the same bit. executeBindings snapshots and clears the bits, then copies
 * the current value of each flagged LiveData into its TextView. Bit 0x4 from invalidateAll forces
 * both to be copied.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;

public class TodaysTotalBinding extends AbstractTotalStitchesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 and 4 of the 5-entry bindings array are found by id. Slots 0 to 2 hold the root and
     * the two text views, whose binding tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.todays_total_fragmentState, 3);
        sViewsWithIds.put(R.id.todays_total_stitches, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout statesView;

    public TodaysTotalBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TodaysTotalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots: slot 0 for the stitches text and slot 1 for the
        // total label.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.lannezo.ringringstore.view.DashedLineView) bindings[4]
            );
        this.statesView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.statesView.setTag(null);
        this.totalLabel.setTag(null);
        this.stitchesText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        if (5 == variableId) {
            setStitchesText((androidx.lifecycle.LiveData<java.lang.CharSequence>) variable);
        }
        else if (1 == variableId) {
            setTotalLabel((androidx.lifecycle.LiveData<java.lang.CharSequence>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStitchesText(androidx.lifecycle.LiveData<java.lang.CharSequence> StitchesText) {
        updateLiveDataRegistration(0, StitchesText);

        this.mStitchesText = StitchesText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setTotalLabel(androidx.lifecycle.LiveData<java.lang.CharSequence> TotalLabel) {
        updateLiveDataRegistration(1, TotalLabel);

        this.mTotalLabel = TotalLabel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStitchesText((LiveData<CharSequence>) object, fieldId);
            case 1 :
                return onChangeTotalLabel((LiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStitchesText(LiveData<CharSequence> StitchesText, int fieldId) {
        // Only field id 0, the id a LiveData change arrives with, marks the bit; returning true
        // asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    private boolean onChangeTotalLabel(LiveData<CharSequence> TotalLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change made during the pass sets bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.CharSequence> StitchesText = mStitchesText;
        androidx.lifecycle.LiveData<java.lang.CharSequence> TotalLabel = mTotalLabel;
        java.lang.CharSequence stitchesTextValue = null;
        java.lang.CharSequence totalLabelValue = null;

        if ((dirtyFlags & 0x5L) != 0) {
                if (StitchesText != null) {
                    // read StitchesText.getValue()
                    stitchesTextValue = StitchesText.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (TotalLabel != null) {
                    // read TotalLabel.getValue()
                    totalLabelValue = TotalLabel.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.totalLabel, totalLabelValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.stitchesText, stitchesTextValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
