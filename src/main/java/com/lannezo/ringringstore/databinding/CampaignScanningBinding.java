/*
 * Connects the scanning screen's views to a ProductScannerViewModel through eight observed
 * LiveData values. Each LiveData slot, 0 to 7, owns one dirty bit, 0x1 to 0x80. Bit 0x100 marks a
 * new view model and 0x200 a full bind. onFieldChange and setViewModel set bits under the object
 * lock and request a rebind. executeBindings takes and clears them, re-reads only the matching
 * values, re-registers them, and writes visibility, text, enabled, selected and progress state.
 * Three click callbacks share onItemClick and are told apart by ids 1 to 3.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.listener.ClickListener;

public class CampaignScanningBinding extends AbstractCampaignScanningBinding implements ClickListener.Callback {

    /**
     * No included layouts are used.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no expressions get fixed slots 11 to 19, after the tagged views in slots
     * 0 to 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.campaigns_fragment_scanning_camera_view, 11);
        sViewsWithIds.put(R.id.campaigns_fragment_scanning_viewfinder_layout, 12);
        sViewsWithIds.put(R.id.campaigns_fragment_scanning_close_icon_frame, 13);
        sViewsWithIds.put(R.id.campaigns_fragment_scanning_close_icon, 14);
        sViewsWithIds.put(R.id.campaigns_fragment_scanning_title, 15);
        sViewsWithIds.put(R.id.campaigns_fragment_scanning_scan_text, 16);
        sViewsWithIds.put(R.id.campaigns_fragment_scanning_bottom_bar_offers_text, 17);
        sViewsWithIds.put(R.id.campaigns_fragment_scanning_offer_added_layout_image_background, 18);
        sViewsWithIds.put(R.id.campaigns_fragment_scanning_offer_added_layout_title, 19);
    }
    // views
    private final android.widget.FrameLayout rootFrame;

    public CampaignScanningBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 20-slot array, indexes 0 to 19, from view tags and from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Begins with every bit set; invalidateAll at the end of the constructor replaces it with
     * 0x200.
     */
    private long mDirtyFlags = -1L;
    /**
     * Receives the array from mapBindings. The base constructor runs first, so the view fields
     * exist before their tags are cleared below.
     */
    private CampaignScanningBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of LiveData slots used by updateLiveDataRegistration. Array slots are
        // passed in the base constructor's order, not slot order: for example, bindings[17]
        // becomes offersText and bindings[4] becomes label.
        super(bindingComponent, root, 8
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (io.fotoapparat.view.CameraView) bindings[11]
            , (android.widget.ImageButton) bindings[14]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.ImageButton) bindings[1]
            , (com.lannezo.ringringstore.loader.Loader) bindings[10]
            , (android.widget.Button) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (com.lannezo.ringringstore.view.BarcodeScannerProgressBar) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (com.lannezo.ringringstore.view.ProductScannerOverlayView) bindings[12]
            );
        // Slots 0 to 10 have their tags cleared here once mapBindings has placed them; slots 11 to
        // 19 come from sViewsWithIds and are left alone.
        this.group.setTag(null);
        this.label.setTag(null);
        this.scanButton.setTag(null);
        this.loader.setTag(null);
        this.submitButton.setTag(null);
        this.viewfinderLayout.setTag(null);
        this.backButton.setTag(null);
        this.offerTitle.setTag(null);
        this.offerImage.setTag(null);
        this.progressBar.setTag(null);
        // The root FrameLayout is slot 0 and is kept only in this class, not in the base.
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 3);
        mCallback3 = new ClickListener(this, 2);
        // Sets 0x200 and requests a rebind, so the first pass evaluates every expression and wires
        // the three listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is in every mask used in executeBindings, from 0x3ff down to each of 0x301
                // through 0x380, so this one bit forces a complete pass.
                mDirtyFlags = 0x200L;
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
        // Id 3 is viewModel; other ids return false, so the caller knows the variable was not
        // taken.
        if (3 == variableId) {
            setViewModel((com.lannezo.ringringstore.campaign.coupons.ProductScannerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(com.lannezo.ringringstore.campaign.coupons.ProductScannerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x100 is in each per-value mask, 0x301 to 0x380, so a new view model re-reads and
            // re-registers all eight LiveData. It is not part of 0x200, so the click listeners are
            // not set again.
            mDirtyFlags |= 0x100L;
        }
        // notifyPropertyChanged reports variable 3 to observers of this binding; requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId, Object localFieldObj, int fieldId
    ) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 bottomBarProgress, 1
        // isFlashOn, 2 isBottomBarVisible, 3 isFlashIconEnabled, 4 offersCountText, 5 isLoading, 6
        // newOfferLive, 7 isFlashIconVisible. Each handler sets bit 1 shifted left by its slot, so
        // slot 6 sets 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBottomBarProgress((androidx.lifecycle.LiveData<java.lang.Float>) localFieldObj, fieldId);
            case 1 :
                return onChangeViewModelIsFlashOn((androidx.lifecycle.LiveData<java.lang.Boolean>) localFieldObj, fieldId);
            case 2 :
                return onChangeViewModelIsBottomBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) localFieldObj, fieldId);
            case 3 :
                return onChangeViewModelIsFlashIconEnabled((androidx.lifecycle.LiveData<java.lang.Boolean>) localFieldObj, fieldId);
            case 4 :
                return onChangeViewModelOffersCountText((androidx.lifecycle.LiveData<java.lang.String>) localFieldObj, fieldId);
            case 5 :
                return onChangeViewModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) localFieldObj, fieldId);
            case 6 :
                return onChangeViewModelNewOfferLive((androidx.lifecycle.LiveData<com.lannezo.ringringstore.campaign.CampaignTitle>) localFieldObj, fieldId);
            case 7 :
                return onChangeViewModelIsFlashIconVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) localFieldObj, fieldId);
        }
        // An unknown slot reports no change, so no rebind follows.
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change a LiveData reports, marks the bit and returns true;
     * any other field id returns false. The seven handlers below differ only in the bit they set.
     */
    private boolean onChangeViewModelBottomBarProgress(androidx.lifecycle.LiveData<java.lang.Float> ViewModelBottomBarProgress, int fieldId) {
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
    private boolean onChangeViewModelIsFlashOn(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFlashOn, int fieldId) {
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
    private boolean onChangeViewModelIsBottomBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsBottomBarVisible, int fieldId) {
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
    private boolean onChangeViewModelIsFlashIconEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFlashIconEnabled, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelOffersCountText(androidx.lifecycle.LiveData<java.lang.String> ViewModelOffersCountText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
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
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelNewOfferLive(androidx.lifecycle.LiveData<com.lannezo.ringringstore.campaign.CampaignTitle> ViewModelNewOfferLive, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelIsFlashIconVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsFlashIconVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a LiveData change that arrives while
        // views are written sets fresh bits for the next pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel is read once into a local, so every block in this pass uses the same instance
        // even if setViewModel runs meanwhile.
        com.lannezo.ringringstore.campaign.coupons.ProductScannerViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Float> viewModelBottomBarProgress = null;
        java.lang.Float viewModelBottomBarProgressGetValue = null;
        float viewModelBottomBarProgressGetValue1 = 0f;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFlashOn = null;
        java.lang.Boolean viewModelIsFlashOnGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsFlashOnGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBottomBarVisible = null;
        java.lang.Boolean viewModelIsBottomBarVisibleGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarVisibleGetValue = false;
        int viewModelIsBottomBarVisibleGetValueAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFlashIconEnabled = null;
        java.lang.Boolean viewModelIsFlashIconEnabledGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsFlashIconEnabledGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelOffersCountText = null;
        java.lang.String viewModelOffersCountTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsLoading = null;
        java.lang.Boolean viewModelIsLoadingGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = false;
        androidx.lifecycle.LiveData<com.lannezo.ringringstore.campaign.CampaignTitle> viewModelNewOfferLive = null;
        com.lannezo.ringringstore.campaign.CampaignTitle viewModelNewOfferLiveGetValue = null;
        java.lang.String viewModelNewOfferLiveGetValueImageUrl = null;
        java.lang.String viewModelNewOfferLiveGetValueTitle = null;
        boolean viewModelNewOfferLiveGetValueNone = false;
        int viewModelNewOfferLiveGetValueViewGONEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsFlashIconVisible = null;
        java.lang.Boolean viewModelIsFlashIconVisibleGetValue = null;
        boolean androidDatabindingViewDataBindingSafeUnboxViewModelIsFlashIconVisibleGetValue = false;
        int viewModelIsFlashIconVisibleGetValueAndroidViewViewVISIBLEAndroidViewViewGONE = 0;

        // 0x3ff covers bits 0 to 9, which are every bit that the setters and change handlers set.
        if ((dirtyFlags & 0x3ffL) != 0) {


                // 0x301 is bottomBarProgress 0x1, viewModel 0x100 and full bind 0x200; the other
                // per-value masks are built the same way from their own bit.
                if ((dirtyFlags & 0x301L) != 0) {
                        // When viewModel is null, the LiveData stays null, and, like every block
                        // below, this one falls back to the value that a null unboxes or maps to.
                        if (viewModel != null) {
                            // read viewModel.bottomBarProgress
                            viewModelBottomBarProgress = viewModel.getBottomBarProgress();
                        }
                        // Registration runs even with a null LiveData, so an earlier observation
                        // in slot 0 is dropped when the view model is cleared or hands back
                        // another instance.
                        updateLiveDataRegistration(0, viewModelBottomBarProgress);


                        // A null LiveData or a null value unboxes to 0f, which is what progressBar
                        // then receives.
                        if (viewModelBottomBarProgress != null) {
                            // read viewModel.bottomBarProgress.getValue()
                            viewModelBottomBarProgressGetValue = viewModelBottomBarProgress.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.bottomBarProgress.getValue())
                        viewModelBottomBarProgressGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBottomBarProgressGetValue);
                }
                // 0x302 selects on isFlashOn; a null value unboxes to false, so scanButton is
                // shown as not selected.
                if ((dirtyFlags & 0x302L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isFlashOn
                            viewModelIsFlashOn = viewModel.isFlashOn();
                        }
                        updateLiveDataRegistration(1, viewModelIsFlashOn);


                        if (viewModelIsFlashOn != null) {
                            // read viewModel.isFlashOn.getValue()
                            viewModelIsFlashOnGetValue = viewModelIsFlashOn.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFlashOn.getValue())
                        androidDatabindingViewDataBindingSafeUnboxViewModelIsFlashOnGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFlashOnGetValue);
                }
                // 0x304 selects on isBottomBarVisible. Null unboxes to false, which gives GONE
                // for group.
                if ((dirtyFlags & 0x304L) != 0) {

                if(viewModel != null)
                    {
                        // read viewModel.isBottomBarVisible
                        viewModelIsBottomBarVisible = viewModel.isBottomBarVisible();
                    }
                        updateLiveDataRegistration(2, viewModelIsBottomBarVisible);


                        if (viewModelIsBottomBarVisible != null) {
                            // read viewModel.isBottomBarVisible.getValue()
                            viewModelIsBottomBarVisibleGetValue = viewModelIsBottomBarVisible.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomBarVisible.getValue())
                        androidDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBottomBarVisibleGetValue);
                // The branch taken is recorded in the local copy only, as bit 0x2000 for visible
                // or 0x1000 for gone; mDirtyFlags was already cleared, so these bits last only for
                // this pass.
                if((dirtyFlags & 0x304L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarVisibleGetValue) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isBottomBarVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsBottomBarVisibleGetValueAndroidViewViewVISIBLEAndroidViewViewGONE = (androidDatabindingViewDataBindingSafeUnboxViewModelIsBottomBarVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
                // 0x308 selects on isFlashIconEnabled, which decides whether scanButton accepts
                // clicks; null gives false, which means a disabled button.
                if ((dirtyFlags & 0x308L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isFlashIconEnabled
                            viewModelIsFlashIconEnabled = viewModel.isFlashIconEnabled();
                        }
                        updateLiveDataRegistration(3, viewModelIsFlashIconEnabled);


                        if (viewModelIsFlashIconEnabled != null) {
                            // read viewModel.isFlashIconEnabled.getValue()
                            viewModelIsFlashIconEnabledGetValue = viewModelIsFlashIconEnabled.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFlashIconEnabled.getValue())
                        androidDatabindingViewDataBindingSafeUnboxViewModelIsFlashIconEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFlashIconEnabledGetValue);
                }
                // 0x310 selects on offersCountText. Its String goes straight to label, and null clears
                // it.
                if ((dirtyFlags & 0x310L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.offersCountText
                            viewModelOffersCountText = viewModel.getOffersCountText();
                        }
                        updateLiveDataRegistration(4, viewModelOffersCountText);


                        if (viewModelOffersCountText != null) {
                            // read viewModel.offersCountText.getValue()
                            viewModelOffersCountTextGetValue = viewModelOffersCountText.getValue();
                        }
                }
                // 0x320 selects on isLoading, which drives loader's enabled state, not its
                // visibility; null gives false.
                if ((dirtyFlags & 0x320L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isLoading
                            viewModelIsLoading = viewModel.isLoading();
                        }
                        updateLiveDataRegistration(5, viewModelIsLoading);


                        if (viewModelIsLoading != null) {
                            // read viewModel.isLoading.getValue()
                            viewModelIsLoadingGetValue = viewModelIsLoading.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isLoading.getValue())
                        androidDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsLoadingGetValue);
                }
                // 0x340 selects on newOfferLive. The None check compares by identity with the
                // CampaignTitle.PlaceholderCampaignTitle.INSTANCE singleton.
                if ((dirtyFlags & 0x340L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.newOfferLive
                            viewModelNewOfferLive = viewModel.getNewOfferLive();
                        }
                        // Slot 6 is registered before the value is read, so a later change to
                        // newOfferLive sets bit 0x40.
                        updateLiveDataRegistration(6, viewModelNewOfferLive);


                        if (viewModelNewOfferLive != null) {
                            // read viewModel.newOfferLive.getValue()
                            viewModelNewOfferLiveGetValue = viewModelNewOfferLive.getValue();
                        }


                            // A null value leaves title and imageUrl null. Because null is not
                            // CampaignTitle.PlaceholderCampaignTitle, viewfinderLayout still becomes VISIBLE.
                            if (viewModelNewOfferLiveGetValue != null) {
                                // read viewModel.newOfferLive.getValue().imageUrl
                                viewModelNewOfferLiveGetValueImageUrl = viewModelNewOfferLiveGetValue.getImageUrl();
                                // read viewModel.newOfferLive.getValue().title
                                viewModelNewOfferLiveGetValueTitle = viewModelNewOfferLiveGetValue.getTitle();
                            }
                    // viewModel.newOfferLive.getValue() == CampaignTitle.PlaceholderCampaignTitle
                    viewModelNewOfferLiveGetValueNone = ((viewModelNewOfferLiveGetValue) == (com.lannezo.ringringstore.campaign.CampaignTitle.PlaceholderCampaignTitle.INSTANCE));
                    // As with the other visibility choices, 0x8000 marks GONE and 0x4000 marks
                    // VISIBLE, in the local copy and for this pass only.
                    if((dirtyFlags & 0x340L) != 0) {
                        if(viewModelNewOfferLiveGetValueNone) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                    // the offer layout is hidden while there is no new offer
                    viewModelNewOfferLiveGetValueViewGONEViewVISIBLE = ((viewModelNewOfferLiveGetValueNone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // 0x380 selects on isFlashIconVisible. scanButton is driven by three values: this
                // one for visibility, isFlashIconEnabled for enabled and isFlashOn for selected.
                if ((dirtyFlags & 0x380L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isFlashIconVisible
                            viewModelIsFlashIconVisible = viewModel.isFlashIconVisible();
                        }
                        updateLiveDataRegistration(7, viewModelIsFlashIconVisible);


                        // A null LiveData or a null value unboxes to false, which hides
                        // scanButton.
                        if (viewModelIsFlashIconVisible != null) {
                            // read viewModel.isFlashIconVisible.getValue()
                            viewModelIsFlashIconVisibleGetValue = viewModelIsFlashIconVisible.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFlashIconVisible.getValue())
                        androidDatabindingViewDataBindingSafeUnboxViewModelIsFlashIconVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFlashIconVisibleGetValue);
                // 0x800 marks visible and 0x400 marks gone, again only in the local copy.
                if((dirtyFlags & 0x380L) != 0) {
                    if(androidDatabindingViewDataBindingSafeUnboxViewModelIsFlashIconVisibleGetValue) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isFlashIconVisible.getValue()) ? View.VISIBLE : View.GONE
                    viewModelIsFlashIconVisibleGetValueAndroidViewViewVISIBLEAndroidViewViewGONE = (androidDatabindingViewDataBindingSafeUnboxViewModelIsFlashIconVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
        }
        // Writes are grouped by view, and each runs only when its mask matches. For example, a
        // change to offersCountText sets 0x10; of the masks below only 0x310 contains it, so that
        // pass updates label alone.
        if ((dirtyFlags & 0x304L) != 0) {

            // A ConstraintLayout Group applies this visibility to every view it references, so one
            // call shows or hides them together.
            this.group.setVisibility(viewModelIsBottomBarVisibleGetValueAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // A null String clears the label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelOffersCountTextGetValue);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            this.scanButton.setVisibility(viewModelIsFlashIconVisibleGetValueAndroidViewViewVISIBLEAndroidViewViewGONE);
        }
        // Only the full bind sets the listeners. Each click reads this.viewModel when it fires, so
        // a new view model works without rewiring.
        if ((dirtyFlags & 0x200L) != 0) {

            this.scanButton.setOnClickListener(mCallback1);
            this.submitButton.setOnClickListener(mCallback3);
            this.backButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.scanButton.setEnabled(androidDatabindingViewDataBindingSafeUnboxViewModelIsFlashIconEnabledGetValue);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            // Selected state follows isFlashOn, while enabled state and visibility come from the
            // two flash-icon values.
            this.scanButton.setSelected(androidDatabindingViewDataBindingSafeUnboxViewModelIsFlashOnGetValue);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.loader.setEnabled(androidDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetValue);
        }
        // All three offer views are written from the single newOfferLive value read above;
        // viewfinderLayout is hidden only for the placeholder instance.
        if ((dirtyFlags & 0x340L) != 0) {

            this.viewfinderLayout.setVisibility(viewModelNewOfferLiveGetValueViewGONEViewVISIBLE);
            // The title goes through setHtmlText rather than plain setText; the image call
            // receives the URL and a drawable resolved from offerImage's resources.
            com.lannezo.ringringstore.view.ViewUtilsKt.setHtmlText(this.offerTitle, viewModelNewOfferLiveGetValueTitle);
            com.lannezo.ringringstore.view.ViewUtilsKt.loadImage(this.offerImage, viewModelNewOfferLiveGetValueImageUrl, getDrawableFromResource(this.offerImage, com.lannezo.ringringstore.R.drawable.l_11xxx_photo_icon_grey));
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Receives the unboxed float, which is 0f when the value or the LiveData is null.
            this.progressBar.setProgress(viewModelBottomBarProgressGetValue1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int androidViewViewCallback, android.view.View callbackArg_0) {
        // The id comes from the ClickListener that fired: 1 for scanButton, 2 for submitButton, 3
        // for backButton. Other ids match no case and do nothing.
        switch (androidViewViewCallback) {
            case 1: {
                // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
                // viewModel
        com.lannezo.ringringstore.campaign.coupons.ProductScannerViewModel viewModel = this.viewModel;



                // this.viewModel is read at click time, so a click before setViewModel, or after
                // it is set to null, is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.toggleFlash();
                }
                break;
            }
            case 2: {
                // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
                // viewModel
        com.lannezo.ringringstore.campaign.coupons.ProductScannerViewModel viewModel1 = this.viewModel;



                viewModelJavaLangObjectNull1 = (viewModel1) != (null);
                if (viewModelJavaLangObjectNull1) {


                    // Reached from submitButton through mCallback3.
                    viewModel1.emitReset();
                }
                break;
            }
            case 3: {
                // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
                // viewModel
        com.lannezo.ringringstore.campaign.coupons.ProductScannerViewModel viewModel2 = this.viewModel;



                viewModelJavaLangObjectNull2 = (viewModel2) != (null);
                if (viewModelJavaLangObjectNull2) {


                    // Reached from backButton through mCallback2.
                    viewModel2.cancelTimer();
                }
                break;
            }
        }
    }
    // callbacks
    private final View.OnClickListener mCallback1;
    /**
     * Id 3, set on backButton.
     */
    private final View.OnClickListener mCallback2;
    /**
     * Id 2, set on submitButton.
     */
    private final View.OnClickListener mCallback3;
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.bottomBarProgress
        flag 1 (0x2L): viewModel.isFlashOn
        flag 2 (0x4L): viewModel.isBottomBarVisible
        flag 3 (0x8L): viewModel.isFlashIconEnabled
        flag 4 (0x10L): viewModel.offersCountText
        flag 5 (0x20L): viewModel.isLoading
        flag 6 (0x40L): viewModel.newOfferLive
        flag 7 (0x80L): viewModel.isFlashIconVisible
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.isFlashIconVisible.getValue() ? android.view.View.VISIBLE : android.view.View.GONE
        flag 11 (0x800L): viewModel.isFlashIconVisible.getValue() ? android.view.View.VISIBLE : android.view.View.GONE
        flag 12 (0x1000L): viewModel.isBottomBarVisible.getValue() ? android.view.View.VISIBLE : android.view.View.GONE
        flag 13 (0x2000L): viewModel.isBottomBarVisible.getValue() ? android.view.View.VISIBLE : android.view.View.GONE
        flag 14 (0x4000L): viewModel.newOfferLive.getValue() == CampaignTitle.PlaceholderCampaignTitle ? android.view.View.GONE : android.view.View.VISIBLE
        flag 15 (0x8000L): viewModel.newOfferLive.getValue() == CampaignTitle.PlaceholderCampaignTitle ? android.view.View.GONE : android.view.View.VISIBLE
    flag mapping end*/
}
