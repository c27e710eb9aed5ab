/*
 * Keeps the enter-barcode screen and a BarcodeViewModel in step through a bit set, mDirtyFlags.
 * setViewModel and LiveData changes set bits under the object lock and request a rebind.
 * executeBindings later takes and clears the bits, re-reads only the values whose masks match,
 * re-registers their observation and writes the views. Text typed by the user returns through
 * editTextAttrChanged into the barcode property. The action button's click reaches onItemClick
 * through a ClickListener, which calls checkBarcode.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.listener.ClickListener;

/**
 * Binds the enter-barcode layout to a BarcodeViewModel. canCheck drives whether the action button
 * is enabled, isLoading drives its animation, and viewModel.barcode and the edit text are kept in
 * sync both ways.
 */
public class CampaignEnterBarcodeBinding extends CampaignCreateOfferBinding implements ClickListener.Callback {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives fixed array slots 3 to 5 to views that have ids but no expressions, after the tagged
     * slots 0 to 2; the private constructor reads all six slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.campaigns_fragment_enter_barcode, 3);
        sViewsWithIds.put(R.id.campaigns_fragment_enter_barcode_barcode, 4);
        sViewsWithIds.put(R.id.campaigns_fragment_enter_barcode_label, 5);
    }
    // views
    private final android.widget.FrameLayout rootFrame;
    // listeners
    private androidx.databinding.InverseBindingListener editTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back into viewModel.barcode
            String s = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel viewModel = CampaignEnterBarcodeBinding.this.viewModel;
            // viewModel != null
            boolean viewModelGetBarcodeGetValueJavaLangObjectNull = false;
            // viewModel.getBarcode()
            com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel.BarcodeState, java.lang.String> viewModelGetBarcode = null;
            // With no view model set yet, the typed text is not stored anywhere and stays only in
            // the view.
            viewModelGetBarcodeGetValueJavaLangObjectNull = (viewModel) != (null);
            if (viewModelGetBarcodeGetValueJavaLangObjectNull) {

                viewModelGetBarcode = viewModel.getBarcode();

                boolean viewModelGetBarcodeGetValueJavaLangObjectNull2 = false;
                // The property itself can also be null, in which case the edit is likewise
                // dropped.
                viewModelGetBarcodeGetValueJavaLangObjectNull2 = (viewModelGetBarcode) != (null);
                if (viewModelGetBarcodeGetValueJavaLangObjectNull2) {


                    viewModelGetBarcode.setValue(((java.lang.String) (s)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a six-slot array, indexes 0 to 5, which the
     * private constructor casts into fields.
     */
    public CampaignEnterBarcodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Begins with every bit set, but the constructor's invalidateAll replaces it with 0x10 before
     * any bind runs.
     */
    private long mDirtyFlags = -1L;
    /**
     * Slots are passed by position: bindings[2] is the AnimationButton used as actionButton and
     * bindings[1] the edit text used as editText, while slots 3 to 5 come from sViewsWithIds.
     */
    private CampaignEnterBarcodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed fields: canCheck, isLoading and barcode, registered as ids
        // 0, 1 and 2.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.lannezo.ringringstore.view.BarcodeView) bindings[4]
            , (com.lannezo.ringringstore.view.AnimationButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // mapBindings has already used these tags to place the views, so they are cleared once the
        // views are held in fields.
        this.actionButton.setTag(null);
        this.editText.setTag(null);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        // Sets flag 0x10 and requests a rebind, so the first executeBindings wires the listeners
        // and evaluates every expression.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone forces a full bind because every mask in executeBindings includes it:
                // 0x1f, 0x19, 0x1a, 0x1c and 0x10.
                mDirtyFlags = 0x10L;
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
        // Variable id 3 is viewModel; any other id returns false, so the caller knows the variable
        // was not taken.
        if (3 == variableId) {
            setViewModel((com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x19, 0x1a and 0x1c. A new view model therefore re-reads
            // and re-registers all three LiveData values without rewiring the listeners held under
            // 0x10.
            mDirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged tells observers of this binding that variable 3 changed, and
        // requestRebind schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Returning true tells ViewDataBinding that a rebind is needed; an unknown slot returns false
     * and the change is ignored.
     */
    @Override
    protected boolean onFieldChange(
        int localFieldId, Object localFieldObj, int fieldId
    ) {
        // localFieldId matches the first argument of updateLiveDataRegistration: 0 canCheck, 1
        // isLoading, 2 barcode.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCanCheck((androidx.lifecycle.LiveData<java.lang.Boolean>) localFieldObj, fieldId);
            case 1 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) localFieldObj, fieldId);
            case 2 :
                return onChangeViewModelBarcode((com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel.BarcodeState, java.lang.String>) localFieldObj, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change a LiveData reports, sets bit 0x1; other field ids
     * return false and cause no rebind. The two handlers below follow the same rule with bits 0x2
     * and 0x4.
     */
    private boolean onChangeViewModelCanCheck(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanCheck, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelBarcode(com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel.BarcodeState, java.lang.String> ViewModelBarcode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving while the views are
        // written sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanCheck = null;
        java.lang.Boolean viewModelCanCheckGetValue = null;
        com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel viewModel = this.viewModel;
        com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel.BarcodeState, java.lang.String> viewModelBarcode = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        boolean viewModelCanCheckGetValue1 = false;
        java.lang.String viewModelBarcodeGetValue = null;

        // 0x1f covers all five flags; with none of them set, nothing below is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


                // 0x19 is canCheck 0x1, viewModel 0x8 and full bind 0x10.
                if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.canCheck
                            viewModelCanCheck = viewModel.getCanCheck();
                        }
                        // Called even when the LiveData is null, so an earlier registration in
                        // slot 0 is dropped when the view model is cleared or returns another
                        // instance.
                        updateLiveDataRegistration(0, viewModelCanCheck);


                        // A null LiveData or a null value unboxes to false, so the button is
                        // disabled.
                        if (viewModelCanCheck != null) {
                            // read viewModel.canCheck.getValue()
                            viewModelCanCheckGetValue = viewModelCanCheck.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.canCheck.getValue())
                        viewModelCanCheckGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanCheckGetValue);
                }
                // 0x1a = isLoading 0x2 | 0x8 | 0x10. A null value means the button is not
                // animating.
                if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        updateLiveDataRegistration(1, viewModelIsLoading);


                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.getValue()
                            viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                        androidDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
                }
                // 0x1c is barcode 0x4, 0x8 and 0x10. The String is not unboxed, so a null value
                // reaches setText as null.
                if ((dirtyFlags & 0x1cL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.barcode
                            viewModelBarcode = viewModel.getBarcode();
                        }
                        updateLiveDataRegistration(2, viewModelBarcode);


                        if (viewModelBarcode != null) {
                            // read viewModel.barcode.getValue()
                            viewModelBarcodeGetValue = viewModelBarcode.getValue();
                        }
                }
        }
        // The click listener and the text watcher are set only on a full bind. Clicks and edits
        // read this.viewModel when they fire, so swapping the view model needs no rewiring.
        if ((dirtyFlags & 0x10L) != 0) {

            this.actionButton.setOnClickListener(mCallback1);
            // Only the after-change inverse listener is passed; the before, on and after
            // text-change hooks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.actionButton.setEnabled(viewModelCanCheckGetValue1);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.actionButton.setAnimating(androidDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // TextViewBindingAdapter.setText skips the write when the text is unchanged, so a
            // value that editTextAttrChanged just stored does not reset the cursor or start a
            // loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelBarcodeGetValue);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int androidViewViewCallback, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lannezo.ringringstore.campaign.coupons.BarcodeViewModel viewModel = this.viewModel;



        // A click before any view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.checkBarcode();
        }
    }
    // callbacks
    private final View.OnClickListener mCallback1;
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.canCheck
        flag 1 (0x2L): viewModel.isLoading
        flag 2 (0x4L): viewModel.barcode
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
