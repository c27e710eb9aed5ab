/*
 * Binds the offers scanner screen's views to two view models. An OffersScannerViewModel feeds the
 * toolbar title and the footer's total label and stitches text. A ScannerViewModel drives the
 * status and title texts, the retry button, the last-redemption subtitle and whether the radar is
 * enabled. Setters and LiveData change callbacks only set bits in mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits in one pass, re-registers the LiveData
 * it reads, pushes the values to the views and then runs the included toolbar and footer bindings;
 * retry clicks come back through onItemClick to the scanner view model.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Implements ClickListener.Callback so the single click listener built in the constructor reports
 * back to onItemClick here.
 */
public class OffersScannerFragmentBinding extends com.lannezo.ringringstore.databinding.RadarBaseBinding implements com.lannezo.ringringstore.listener.ClickListener.Callback {

    /**
     * Nine slots, matching the size of the bindings array; slot 0 (the root layout) includes the
     * toolbar layout into slot 6 and the todays_total_bar layout into slot 7, which reach the
     * superclass as the toolbar and footer bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the gradient view's id to slot 8, which reaches the superclass as a plain View; it has
     * no tag, so it is looked up by id instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"toolbar", "todays_total_bar"}, new int[]{6, 7}, new int[]{com.lannezo.ringringstore.R.layout.toolbar, com.lannezo.ringringstore.R.layout.todays_total_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lannezo.ringringstore.R.id.offers_scanner_fragment_gradient, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * One listener shared by the retry button, created with source id 1; onItemClick does not look
     * at the id.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the single
     * full-rebind bit 0x4000.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree and fills a nine-entry array, indexed as described
     * for sIncludes and sViewsWithIds, which the private constructor then unpacks.
     */
    public OffersScannerFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The 12 passed up is the number of observable slots, matching local field ids 0 to 11 handled
     * in onFieldChange.
     */
    private OffersScannerFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (com.lannezo.ringringstore.databinding.AbstractToolbarBinding) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.lannezo.ringringstore.view.Radar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.lannezo.ringringstore.databinding.AbstractTotalStitchesBinding) bindings[7]
            );
        // Slot 0 is the root ConstraintLayout, kept here because the superclass has no field for
        // it.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags that mapBindings used to find each bound view leaves those tags free
        // for other use once the views are held in fields.
        this.rootLayout.setTag(null);
        this.retryButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.radar.setTag(null);
        this.statusText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback = new com.lannezo.ringringstore.listener.ClickListener(this, 1);
        // Schedules the first full bind, so the views get their values even if no setter is ever
        // called.
        invalidateAll();
    }

    /**
     * Every mask tested in executeBindings includes 0x4000, so this one bit refreshes all views
     * and re-registers all LiveData; the toolbar and footer are invalidated as well so their own
     * views refresh too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        toolbar.invalidateAll();
        footer.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit or either included binding still has
     * pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (footer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Variable id 4 is the offers view model and 3 the scanner view model; any other id returns
     * false so the caller knows the variable was not taken, and a value of the wrong type fails at
     * the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setViewModel((com.lannezo.ringringstore.viewmodel.OffersScannerViewModel) variable);
        }
        else if (3 == variableId) {
            setScannerViewModel((com.lannezo.ringringstore.viewmodel.ScannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1000 appears in the masks 0x5004, 0x5020 and 0x5100, so title, coupons text and
     * savings text are read again from the new model. With null, those LiveData locals stay null,
     * so their slots are registered with null and the toolbar and footer receive null.
     */
    public void setViewModel(@Nullable com.lannezo.ringringstore.viewmodel.OffersScannerViewModel ViewModel) {
        this.offersScannerViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        // Tells anyone observing this binding as an Observable that property 4 changed.
        notifyPropertyChanged(4);
        // Only schedules executeBindings; nothing is pushed to the views until that pass runs.
        super.requestRebind();
    }
    /**
     * Bit 0x2000 is in 0x6e4b and in every scanner sub-mask (0x6001 through 0x6800), so all seven
     * scanner-driven values are read again and re-registered from the new model.
     */
    public void setScannerViewModel(@Nullable com.lannezo.ringringstore.viewmodel.ScannerViewModel ScannerViewModel) {
        this.scannerViewModel = ScannerViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Passed on to the toolbar and footer so their LiveData are observed with the same lifecycle
     * as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        footer.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id n maps to dirty bit 1 << n. For example, case 5 (couponsText) sets 0x20.
        // Returning true asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeScannerViewModelLastRedemptionValue((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeScannerViewModelScanButtonVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeOffersScannerViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeScannerViewModelInstructionDescription((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 4 :
                return onChangeToolbar((com.lannezo.ringringstore.databinding.AbstractToolbarBinding) object, fieldId);
            case 5 :
                return onChangeOffersScannerViewModelCouponsText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 6 :
                return onChangeScannerViewModelShowLastRedemptionValue2((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeFooter((com.lannezo.ringringstore.databinding.AbstractTotalStitchesBinding) object, fieldId);
            case 8 :
                return onChangeOffersScannerViewModelSavingsText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 9 :
                return onChangeScannerViewModelInstructionTitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 10 :
                return onChangeScannerViewModelScanButtonText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 11 :
                return onChangeScannerViewModelListenerRunning((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown local id asks for no rebind.
        return false;
    }
    /**
     * Only fieldId 0 marks the bit and returns true; any other field id is ignored and no rebind
     * is requested. The same pattern repeats in each handler below.
     */
    private boolean onChangeScannerViewModelLastRedemptionValue(androidx.lifecycle.LiveData<java.lang.String> ScannerViewModelLastRedemptionValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScannerViewModelScanButtonVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ScannerViewModelScanButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOffersScannerViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> OffersScannerViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScannerViewModelInstructionDescription(androidx.lifecycle.LiveData<java.lang.CharSequence> ScannerViewModelInstructionDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is tested by no mask in executeBindings; the rebind it requests still ends with
     * executeBindingsOn for the toolbar.
     */
    private boolean onChangeToolbar(com.lannezo.ringringstore.databinding.AbstractToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOffersScannerViewModelCouponsText(androidx.lifecycle.LiveData<java.lang.CharSequence> OffersScannerViewModelCouponsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScannerViewModelShowLastRedemptionValue2(androidx.lifecycle.LiveData<java.lang.Boolean> ScannerViewModelShowLastRedemptionValue2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is likewise tested by no mask; the requested pass ends with executeBindingsOn for
     * the footer.
     */
    private boolean onChangeFooter(com.lannezo.ringringstore.databinding.AbstractTotalStitchesBinding Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOffersScannerViewModelSavingsText(androidx.lifecycle.LiveData<java.lang.CharSequence> OffersScannerViewModelSavingsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScannerViewModelInstructionTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> ScannerViewModelInstructionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScannerViewModelScanButtonText(androidx.lifecycle.LiveData<java.lang.CharSequence> ScannerViewModelScanButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeScannerViewModelListenerRunning(androidx.lifecycle.LiveData<java.lang.Boolean> ScannerViewModelListenerRunning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Taking and zeroing the flags under the lock means a change that arrives during this pass
     * sets fresh bits and leads to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both models are copied into locals once, so every read in this pass uses the same pair
        // even if a setter swaps a model meanwhile.
        com.lannezo.ringringstore.viewmodel.OffersScannerViewModel offersScannerViewModel = this.offersScannerViewModel;
        com.lannezo.ringringstore.viewmodel.ScannerViewModel scannerViewModel = this.scannerViewModel;
        java.lang.String scannerViewModelLastRedemptionValueGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> offersScannerViewModelTitle = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> scannerViewModelInstructionDescription = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> offersScannerViewModelCouponsText = null;
        java.lang.CharSequence offersScannerViewModelSavingsTextGetValue = null;
        java.lang.CharSequence scannerViewModelInstructionDescriptionGetValue = null;
        java.lang.CharSequence scannerViewModelScanButtonTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> scannerViewModelScanButtonVisible = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> scannerViewModelShowLastRedemptionValue2 = null;
        java.lang.Boolean scannerViewModelListenerRunningGetValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> offersScannerViewModelSavingsText = null;
        java.lang.CharSequence scannerViewModelInstructionTitleGetValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> scannerViewModelInstructionTitle = null;
        java.lang.CharSequence offersScannerViewModelTitleGetValue = null;
        boolean scannerViewModelShowLastRedemptionValue2GetValueViewVISIBLEViewGONE = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> scannerViewModelListenerRunning = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> scannerViewModelScanButtonText = null;
        java.lang.CharSequence offersScannerViewModelCouponsTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> scannerViewModelLastRedemptionValue = null;
        boolean scannerViewModelScanButtonVisibleGetValueViewVISIBLEViewINVISIBLE = false;
        boolean scannerViewModelListenerRunningGetValue1 = false;
        int scannerViewModelShowLastRedemptionValue2GetValueViewVISIBLEViewGONEScanButtonRetryVisibilityInt0ScanButtonRetryVisibilityInt8 = 0;
        int scannerViewModelScanButtonVisibleGetValueViewVISIBLEViewINVISIBLEScanButtonRetryVisibilityInt0 = 0;

        // 0x5004 = full rebind 0x4000 | offers view model 0x1000 | title 0x4.
        if ((dirtyFlags & 0x5004L) != 0) {

                // With a null offers model the title LiveData stays null.
                if (offersScannerViewModel != null) {
                    // read offersScannerViewModel.title
                    offersScannerViewModelTitle = offersScannerViewModel.getTitle();
                }
            // Moves the observer in slot 2 onto this LiveData, or removes it when null, so later
            // changes to the title come back as onFieldChange case 2 and set 0x4.
            updateLiveDataRegistration(2, offersScannerViewModelTitle);


                // A null LiveData or a null current value leaves the value local null.
                if (offersScannerViewModelTitle != null) {
                    // read offersScannerViewModel.title.getValue()
                    offersScannerViewModelTitleGetValue = offersScannerViewModelTitle.getValue();
                }
        }
        // 0x5020 is full rebind, offers model or coupons text (0x20); the LiveData is registered
        // in slot 5.
        if ((dirtyFlags & 0x5020L) != 0) {

                if (offersScannerViewModel != null) {
                    // read offersScannerViewModel.couponsText
                    offersScannerViewModelCouponsText = offersScannerViewModel.getCouponsText();
                }
            updateLiveDataRegistration(5, offersScannerViewModelCouponsText);


                if (offersScannerViewModelCouponsText != null) {
                    // read offersScannerViewModel.couponsText.getValue()
                    offersScannerViewModelCouponsTextGetValue = offersScannerViewModelCouponsText.getValue();
                }
        }
        // 0x5100 is full rebind, offers model or savings text (0x100); the LiveData is registered
        // in slot 8.
        if ((dirtyFlags & 0x5100L) != 0) {

                if (offersScannerViewModel != null) {
                    // read offersScannerViewModel.savingsText
                    offersScannerViewModelSavingsText = offersScannerViewModel.getSavingsText();
                }
            updateLiveDataRegistration(8, offersScannerViewModelSavingsText);


                if (offersScannerViewModelSavingsText != null) {
                    // read offersScannerViewModel.savingsText.getValue()
                    offersScannerViewModelSavingsTextGetValue = offersScannerViewModelSavingsText.getValue();
                }
        }
        // 0x6e4b is 0x4000 | 0x2000 | 0x800 | 0x400 | 0x200 | 0x40 | 0x8 | 0x2 | 0x1, the full
        // rebind, the scanner model and its seven LiveData bits; the inner tests then pick which
        // values to refresh. For example, only 0x200 set enters the block and refreshes just the
        // instruction title.
        if ((dirtyFlags & 0x6e4bL) != 0) {


                // 0x6001 adds the lastRedemptionValue bit 0x1 to the full-rebind and scanner-model
                // bits; the result feeds the subtitle text.
                if ((dirtyFlags & 0x6001L) != 0) {
                        if (scannerViewModel != null) {
                            // read scannerViewModel.lastRedemptionValue
                            scannerViewModelLastRedemptionValue = scannerViewModel.getLastRedemptionValue();
                        }
                    updateLiveDataRegistration(0, scannerViewModelLastRedemptionValue);


                    if (scannerViewModelLastRedemptionValue != null) {
                        // read scannerViewModel.lastRedemptionValue.getValue()
                        scannerViewModelLastRedemptionValueGetValue = scannerViewModelLastRedemptionValue.getValue();
                    }
                }
                // safeUnbox turns a missing Boolean into false, so a null model, null LiveData or
                // null value hides the retry button.
                if ((dirtyFlags & 0x6002L) != 0) {
                        if (scannerViewModel != null) {
                            // read scannerViewModel.scanButtonVisible
                            scannerViewModelScanButtonVisible = scannerViewModel.getScanButtonVisible();
                        }
                    updateLiveDataRegistration(1, scannerViewModelScanButtonVisible);


                    if (scannerViewModelScanButtonVisible != null) {
                        // read scannerViewModel.scanButtonVisible.getValue()
                        scannerViewModelScanButtonVisibleGetValueViewVISIBLEViewINVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(scannerViewModelScanButtonVisible.getValue());
                    }
                    if((dirtyFlags & 0x6002L) != 0) {
                        if(scannerViewModelScanButtonVisibleGetValueViewVISIBLEViewINVISIBLE) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }


                        // read scannerViewModel.scanButtonVisible.getValue() ? View.VISIBLE : View.INVISIBLE
                        scannerViewModelScanButtonVisibleGetValueViewVISIBLEViewINVISIBLEScanButtonRetryVisibilityInt0 = ((scannerViewModelScanButtonVisibleGetValueViewVISIBLEViewINVISIBLE) ? (0) : (android.view.View.INVISIBLE));
                }
                // The instruction description is shown in titleText, not in a view of a similar
                // name.
                if ((dirtyFlags & 0x6008L) != 0) {
                        if (scannerViewModel != null) {
                            // read scannerViewModel.instructionDescription
                            scannerViewModelInstructionDescription = scannerViewModel.getInstructionDescription();
                        }
                    updateLiveDataRegistration(3, scannerViewModelInstructionDescription);


                    if (scannerViewModelInstructionDescription != null) {
                        // read scannerViewModel.instructionDescription.getValue()
                        scannerViewModelInstructionDescriptionGetValue = scannerViewModelInstructionDescription.getValue();
                    }
                }
                // Here false or null yields View.GONE (8), so the subtitle also gives up its space
                // in the layout, while true yields 0, which is View.VISIBLE.
                if ((dirtyFlags & 0x6040L) != 0) {
                        if (scannerViewModel != null) {
                            // read scannerViewModel.showLastRedemptionValue
                            scannerViewModelShowLastRedemptionValue2 = scannerViewModel.getShowLastRedemptionValue();
                        }
                    updateLiveDataRegistration(6, scannerViewModelShowLastRedemptionValue2);


                    if (scannerViewModelShowLastRedemptionValue2 != null) {
                        // read scannerViewModel.showLastRedemptionValue.getValue()
                        scannerViewModelShowLastRedemptionValue2GetValueViewVISIBLEViewGONE = androidx.databinding.ViewDataBinding.safeUnbox(scannerViewModelShowLastRedemptionValue2.getValue());
                    }
                    if((dirtyFlags & 0x6040L) != 0) {
                        if(scannerViewModelShowLastRedemptionValue2GetValueViewVISIBLEViewGONE) {
                                dirtyFlags |= 0x40000L;
                        }
                        else {
                                dirtyFlags |= 0x20000L;
                        }
                    }


                        // read scannerViewModel.showLastRedemptionValue.getValue() ? View.VISIBLE : View.GONE
                        scannerViewModelShowLastRedemptionValue2GetValueViewVISIBLEViewGONEScanButtonRetryVisibilityInt0ScanButtonRetryVisibilityInt8 = ((scannerViewModelShowLastRedemptionValue2GetValueViewVISIBLEViewGONE) ? (0) : (android.view.View.GONE));
                }
                // The instruction title ends up in statusText.
                if ((dirtyFlags & 0x6200L) != 0) {
                        if (scannerViewModel != null) {
                            // read scannerViewModel.instructionTitle
                            scannerViewModelInstructionTitle = scannerViewModel.getInstructionTitle();
                        }
                    updateLiveDataRegistration(9, scannerViewModelInstructionTitle);


                    if (scannerViewModelInstructionTitle != null) {
                        // read scannerViewModel.instructionTitle.getValue()
                        scannerViewModelInstructionTitleGetValue = scannerViewModelInstructionTitle.getValue();
                    }
                }
                // The scan button text ends up on the retry button.
                if ((dirtyFlags & 0x6400L) != 0) {
                        if (scannerViewModel != null) {
                            // read scannerViewModel.scanButtonText
                            scannerViewModelScanButtonText = scannerViewModel.getScanButtonText();
                        }
                    updateLiveDataRegistration(10, scannerViewModelScanButtonText);


                    if (scannerViewModelScanButtonText != null) {
                        // read scannerViewModel.scanButtonText.getValue()
                        scannerViewModelScanButtonTextGetValue = scannerViewModelScanButtonText.getValue();
                    }
                }
                // The Boolean is unboxed with safeUnbox, so a null value leaves the radar
                // disabled.
                if ((dirtyFlags & 0x6800L) != 0) {
                        if (scannerViewModel != null) {
                            // read scannerViewModel.listenerRunning
                            scannerViewModelListenerRunning = scannerViewModel.getListenerRunning();
                        }
                    updateLiveDataRegistration(11, scannerViewModelListenerRunning);


                    if (scannerViewModelListenerRunning != null) {
                        // read scannerViewModel.listenerRunning.getValue()
                        scannerViewModelListenerRunningGetValue = scannerViewModelListenerRunning.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(scannerViewModel.listenerRunning.getValue())
                    scannerViewModelListenerRunningGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(scannerViewModelListenerRunningGetValue);
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5004L) != 0) {
            // The toolbar receives the title LiveData object itself rather than its current value.
            this.toolbar.setTitle(offersScannerViewModelTitle);
        }
        // The click listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4000L) != 0) {
            this.retryButton.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0x6400L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the new text equals what
            // it already shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.retryButton, scannerViewModelScanButtonTextGetValue);
        }
        if ((dirtyFlags & 0x6002L) != 0) {
            // Gets 0 (View.VISIBLE) when scanButtonVisible is true and View.INVISIBLE otherwise,
            // so a hidden retry button keeps its space.
            this.retryButton.setVisibility(scannerViewModelScanButtonVisibleGetValueViewVISIBLEViewINVISIBLEScanButtonRetryVisibilityInt0);
        }
        if ((dirtyFlags & 0x6008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, scannerViewModelInstructionDescriptionGetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {
            // The subtitle's visibility and its text come from separate LiveData and are updated
            // under separate masks.
            this.subtitleText.setVisibility(scannerViewModelShowLastRedemptionValue2GetValueViewVISIBLEViewGONEScanButtonRetryVisibilityInt0ScanButtonRetryVisibilityInt8);
        }
        if ((dirtyFlags & 0x6001L) != 0) {
            // The subtitle text comes from lastRedemptionValue. Its visibility comes separately from
            // showLastRedemptionValue.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, scannerViewModelLastRedemptionValueGetValue);
        }
        if ((dirtyFlags & 0x6800L) != 0) {
            // Enabled state only; the radar view is not hidden here.
            this.radar.setEnabled(scannerViewModelListenerRunningGetValue1);
        }
        if ((dirtyFlags & 0x6200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, scannerViewModelInstructionTitleGetValue);
        }
        if ((dirtyFlags & 0x5100L) != 0) {
            // As with the toolbar title, the footer gets the savings LiveData object, not its
            // value.
            this.footer.setTotalLabel(offersScannerViewModelSavingsText);
        }
        if ((dirtyFlags & 0x5020L) != 0) {
            // The footer gets the coupons LiveData object as its stitches text.
            this.footer.setStitchesText(offersScannerViewModelCouponsText);
        }
        // The included bindings run after this binding's setters, so a toolbar title or footer
        // text set above is applied in the same pass.
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.footer);
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {

        // localize variables for thread safety
        // scannerViewModel
        com.lannezo.ringringstore.viewmodel.ScannerViewModel scannerViewModel = this.scannerViewModel;
        // scannerViewModel != null
        boolean scannerViewModelJavaLangObjectNull = false;



        scannerViewModelJavaLangObjectNull = (scannerViewModel) != (null);
        if (scannerViewModelJavaLangObjectNull) {


            // The retry button's click reaches the scanner view model here.
            scannerViewModel.onScanButtonClick();
        }
    }
}
