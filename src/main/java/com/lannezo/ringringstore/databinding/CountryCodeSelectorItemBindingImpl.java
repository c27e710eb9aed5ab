/*
 * Binds one country row to a CountryItem: the dial code and name become text, and the item's
 * selected LiveData drives both the root's selected state and whether the selector icon shows.
 * Three dirty bits drive the work: 0x1 when the selected LiveData reports a change, 0x2 when a new
 * item is set, and 0x4 for a full invalidate. executeBindings takes and clears these bits under
 * the lock and re-registers the LiveData as observed field 0. It then writes only the views whose
 * bits are set.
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
import com.lannezo.ringringstore.viewmodel.CountryItem;

public class CountryCodeSelectorItemBindingImpl extends CountryCodeSelectorItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the guideline is mapped by id, into slot 4; the root, code text, name text and icon
        // fill slots 0 to 3.
        sViewsWithIds.put(R.id.country_code_selector_item_guideline, 4);
    }

    private long mDirtyFlags = -1;

    public CountryCodeSelectorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CountryCodeSelectorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 reserves one observed-field slot, used for the item's selected LiveData. Views are
        // passed in the order the base constructor expects, so the guideline from slot 4 comes
        // third.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (TextView) bindings[1]
                , (Guideline) bindings[4]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
                );
        this.root.setTag(null);
        this.codeText.setTag(null);
        this.nameText.setTag(null);
        this.selectorIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the full-rebind bit. Both masks used in executeBindings, 7 and 6, contain
            // it, so every view is written on the next pass.
            mDirtyFlags = 0x4L;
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
        // Only variable id 3 is handled; any other id returns false so the caller can tell the
        // variable was not applied. A value of the wrong type fails the cast with
        // ClassCastException.
        if (3 == variableId) {
            setCountryCodeItem((CountryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null; executeBindings then treats the row as unselected and sets both texts to null.
     */
    public void setCountryCodeItem(CountryItem CountryCodeItem) {
        this.countryCodeItem = CountryCodeItem;
        synchronized(this) {
            // Bit 0x2 refreshes the texts through mask 6 and also the selection views through mask
            // 7, since a new item may carry a different selected LiveData.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the variable changed, before scheduling the rebind
        // that applies it.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only observed field 0 exists, the selected LiveData; any other id reports no
                // change.
                return onSelectedChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedChanged(androidx.lifecycle.MutableLiveData<Boolean> liveDataSelected, int fieldId) {
        // A fieldId of 0 sets bit 0x1 and returns true, so the base class schedules a rebind; any
        // other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String countryCodeItemDialCode = null;
        int selectorIconVisibility = 0;
        java.lang.String countryCodeItemName = null;
        // Reads the field once into a local so every step of this pass uses the same item.
        com.lannezo.ringringstore.viewmodel.CountryItem countryCodeItem = this.countryCodeItem;
        boolean countryCodeItemSelectedC0 = false;
        androidx.lifecycle.MutableLiveData<Boolean> countryCodeItemSelected = null;

        // Mask 7 matches any of the three bits, so the selection is recomputed on a LiveData
        // change, a new item or a full rebind.
        if ((dirtyFlags & 7) != 0) {


                if (countryCodeItem != null) {
                    // read countryCodeItem.selected
                    countryCodeItemSelected = countryCodeItem.getSelected();
                }
            // Registers the current item's selected LiveData as observed field 0, so its later
            // changes come back through onFieldChange. With a null item, null is passed.
            updateLiveDataRegistration(0, countryCodeItemSelected);


            // safeUnbox turns a null Boolean into false, so a LiveData with no value yet leaves
            // the icon GONE and the root unselected.
            if (countryCodeItemSelected != null) {
                // read the current selected value
                countryCodeItemSelectedC0 = androidx.databinding.ViewDataBinding.safeUnbox(countryCodeItemSelected.getValue());
            }
            if((dirtyFlags & 7) != 0) {
                if(countryCodeItemSelectedC0) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // selected ? View.VISIBLE : View.GONE
                selectorIconVisibility = (countryCodeItemSelectedC0) ? View.VISIBLE : View.GONE;
        }
        // Mask 6 leaves out bit 0x1. For a selection-only change, dirtyFlags 0x1 gives 0x1 & 6 =
        // 0, so the texts are not reread or rewritten.
        if ((dirtyFlags & 6) != 0) {


                if (countryCodeItem != null) {
                    // read countryCodeItem.name
                    countryCodeItemName = countryCodeItem.getName();
                    // read countryCodeItem.dialCode
                    countryCodeItemDialCode = countryCodeItem.getDialCode();
                }
        }
        // The selection views get the value computed above; with no item they get false and
        // View.GONE.
        if ((dirtyFlags & 7) != 0) {

            this.root.setSelected(countryCodeItemSelectedC0);
            this.selectorIcon.setVisibility(selectorIconVisibility);
        }
        // Texts are written only for a new item or a full rebind. For example, dirtyFlags 0x2
        // gives 0x2 & 6 = 2, so both setText calls run.
        if ((dirtyFlags & 6) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeText, countryCodeItemDialCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, countryCodeItemName);
        }
    }
}
