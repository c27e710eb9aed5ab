/*
 * Binds a RedemptionViewModel to a bottom bar of two AnimationButtons, three bound text views, a
 * Group and a content ConstraintLayout, and routes the two button clicks back to the view model.
 * Setting the view model, or a change in any of the eleven observed LiveData values, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then snapshots and clears those bits and
 * re-reads only the LiveData whose own bit, the view-model bit or the invalidate bit is set. It
 * re-registers each LiveData in its numbered slot and pushes the values into the views.
 * onFieldChange turns a slot number into that slot's bit, so slot numbers in executeBindings and
 * onFieldChange must stay in step.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.listener.ClickListener;
import com.lannezo.ringringstore.viewmodel.RedemptionViewModel;

/**
 * The view fields used here come from AccountBinding through the super constructor. Implementing
 * ClickListener.Callback lets the two button listeners report clicks back through onItemClick.
 */
public class RedemptionBottomBarBinding extends AccountBinding implements ClickListener.Callback {

    /**
     * There are no included layouts, so mapBindings resolves only views in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 14 of the 15-entry bindings array. These views are located by id
     * alone and receive no bound values; slots 0 to 6 hold the root and the views whose binding
     * tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.redemption_bottom_bar_buttons_guideline, 7);
        sViewsWithIds.put(R.id.buttons_margin_helper, 8);
        sViewsWithIds.put(R.id.buttons_margin_helper2, 9);
        sViewsWithIds.put(R.id.offers_redeemed_label, 10);
        sViewsWithIds.put(R.id.offers_retry_label, 11);
        sViewsWithIds.put(R.id.offers_rejected_label, 12);
        sViewsWithIds.put(R.id.line_differentiator, 13);
        sViewsWithIds.put(R.id.line_differentiator_2, 14);
    }
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Built once with ids 1 and 2, which onItemClick switches on. They are attached to the buttons
     * only when the invalidate bit 0x1000 is set.
     */
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the root view and fills a 15-slot array. The private constructor then
     * casts each slot into a typed view field.
     */
    public RedemptionBottomBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The 11 is the number of LiveData observation slots, indices 0 to 10, used by
     * updateLiveDataRegistration in executeBindings. Each bindings index must hold the type it is
     * cast to, or construction fails with ClassCastException.
     */
    private RedemptionBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 11
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (com.lannezo.ringringstore.view.AnimationButton) bindings[2]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (com.lannezo.ringringstore.view.AnimationButton) bindings[1]
            );
        // These views were located through their binding tags, and the tags are cleared once the
        // references are held.
        this.group.setTag(null);
        this.primaryButton.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.captionText.setTag(null);
        this.contentLayout.setTag(null);
        this.secondaryButton.setTag(null);
        // Stores this binding on the root view so that it can be looked up from the view later.
        setRootTag(root);
        // listeners
        mCallback2 = new ClickListener(this, 2);
        mCallback1 = new ClickListener(this, 1);
        // Ends with a full pass: the 0x1000 bit makes the first executeBindings read every value
        // and attach the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1000L;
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
        if (3 == variableId) {
            setViewModel((com.lannezo.ringringstore.viewmodel.RedemptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.lannezo.ringringstore.viewmodel.RedemptionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading(((LiveData<Boolean>) object), fieldId);
            case 1 :
                return onChangeViewModelButtonText(((LiveData<CharSequence>) object), fieldId);
            case 2 :
                return onChangeViewModelFinishButtonAnimating(((LiveData<Boolean>) object), fieldId);
            case 3 :
                return onChangeViewModelNotRedeemedOffersColor(((LiveData<Integer>) object), fieldId);
            case 4 :
                return onChangeViewModelTotal(((LiveData<Integer>) object), fieldId);
            case 5 :
                return onChangeViewModelEnabled(((LiveData<CharSequence>) object), fieldId);
            case 6 :
                return onChangeViewModelVisible(((LiveData<Boolean>) object), fieldId);
            case 7 :
                return onChangeViewModelNotRedeemedOffersText(((LiveData<CharSequence>) object), fieldId);
            case 8 :
                return onChangeViewModelRetryableOffersText(((LiveData<Boolean>) object), fieldId);
            case 9 :
                return onChangeViewModelRedeemedOffersText(((LiveData<CharSequence>) object), fieldId);
            case 10 :
                return onChangeViewModelRedeemedOffersColor(((LiveData<Boolean>) object), fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the id a LiveData change arrives with, marks the bit; returning true asks
     * the base class to schedule a rebind. Slot 0 sets 0x1, which triggers the 0x1801 block that
     * reads getFinishButtonAnimating for primaryButton.
     */
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 1 sets 0x2, which is picked up by the 0x1802 block that reads getButtonText into
     * primaryButton.
     */
    private boolean onChangeViewModelButtonText(LiveData<CharSequence> ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 2 sets 0x4, which drives the 0x1804 block that reads getRetryMode and sets the Group's
     * visibility.
     */
    private boolean onChangeViewModelFinishButtonAnimating(LiveData<Boolean> ViewModelFinishButtonAnimating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 3 sets 0x8, which drives the 0x1808 block that reads getNotRedeemedOffersColor into
     * descriptionText's text colour.
     */
    private boolean onChangeViewModelNotRedeemedOffersColor(LiveData<Integer> ViewModelNotRedeemedOffersColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 4 sets 0x10, which drives the 0x1810 block that reads getRedeemedOffersColor into
     * titleText's colour.
     */
    private boolean onChangeViewModelTotal(LiveData<Integer> ViewModelTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 5 sets 0x20, which drives the 0x1820 block that reads getRedeemedOffersText into
     * titleText.
     */
    private boolean onChangeViewModelEnabled(LiveData<CharSequence> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 6 sets 0x40, which drives the 0x1840 block that reads getEnabled for both buttons.
     */
    private boolean onChangeViewModelVisible(LiveData<Boolean> ViewModelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 7 sets 0x80, which drives the 0x1880 block that reads getRetryableOffersText into
     * captionText.
     */
    private boolean onChangeViewModelNotRedeemedOffersText(LiveData<CharSequence> ViewModelNotRedeemedOffersText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 8 sets 0x100, which drives the 0x1900 block that reads getVisible for contentLayout's
     * visibility.
     */
    private boolean onChangeViewModelRetryableOffersText(LiveData<Boolean> ViewModelRetryableOffersText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 9 sets 0x200, which drives the 0x1a00 block that reads getNotRedeemedOffersText into
     * descriptionText.
     */
    private boolean onChangeViewModelRedeemedOffersText(LiveData<CharSequence> ViewModelRedeemedOffersText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 0x400, which drives the 0x1c00 block that reads getRetryButtonAnimating for
     * secondaryButton.
     */
    private boolean onChangeViewModelRedeemedOffersColor(LiveData<Boolean> ViewModelRedeemedOffersColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RedemptionViewModel viewModel = this.viewModel;
        boolean primaryAnimating = false;
        CharSequence primaryText = null;
        int groupVisibility = 0;
        int descriptionColor = 0;
        int titleColor = 0;
        CharSequence titleTextValue = null;
        boolean buttonsEnabled = false;
        CharSequence captionTextValue = null;
        int contentVisibility = 0;
        CharSequence descriptionTextValue = null;
        boolean secondaryAnimating = false;
        // The mask 0x1fff covers bits 0x1 through 0x1000. If none of them is set, nothing is read.
        if ((dirtyFlags & 0x1fffL) != 0) {
            // Each mask combines the invalidate bit 0x1000, the view-model bit 0x800 and one slot
            // bit, here 0x1. So this block runs on a full pass, on a new view model, or on a
            // change in slot 0.
            if ((dirtyFlags & 0x1801L) != 0) {
                LiveData<Boolean> viewModelFinishButtonAnimating = null;
                if (viewModel != null) {
                    // read viewModel.finishButtonAnimating
                    viewModelFinishButtonAnimating = viewModel.getFinishButtonAnimating();
                }
                // Re-registering on every run keeps slot 0 observing the current view model's
                // LiveData. When viewModel is null, registering null drops the old observer.
                updateLiveDataRegistration(0, viewModelFinishButtonAnimating);
                // safeUnbox turns a null LiveData or a null value into false, so the button is
                // told to stop animating.
                primaryAnimating = ViewDataBinding.safeUnbox(viewModelFinishButtonAnimating != null ? viewModelFinishButtonAnimating.getValue() : null);
            }
            if ((dirtyFlags & 0x1802L) != 0) {
                LiveData<CharSequence> viewModelButtonText = null;
                if (viewModel != null) {
                    // read viewModel.buttonText
                    viewModelButtonText = viewModel.getButtonText();
                }
                updateLiveDataRegistration(1, viewModelButtonText);
                // A null LiveData or a null value leaves primaryText null.
                if (viewModelButtonText != null) {
                    // read viewModel.buttonText.getValue()
                    primaryText = viewModelButtonText.getValue();
                }
            }
            if ((dirtyFlags & 0x1804L) != 0) {
                LiveData<Boolean> viewModelRetryMode = null;
                if (viewModel != null) {
                    viewModelRetryMode = viewModel.getRetryMode();
                }
                updateLiveDataRegistration(2, viewModelRetryMode);
                boolean groupVisible = ViewDataBinding.safeUnbox(viewModelRetryMode != null ? viewModelRetryMode.getValue() : null);
                if (groupVisible) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
                // A true value gives VISIBLE. False, a null LiveData or a null value gives GONE,
                // so the group stays hidden until retry mode reads true.
                groupVisibility = groupVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1808L) != 0) {
                LiveData<Integer> viewModelNotRedeemedOffersColor = null;
                if (viewModel != null) {
                    // read viewModel.notRedeemedOffersColor
                    viewModelNotRedeemedOffersColor = viewModel.getNotRedeemedOffersColor();
                }
                updateLiveDataRegistration(3, viewModelNotRedeemedOffersColor);
                // A null colour unboxes to 0, which as an ARGB int is fully transparent.
                descriptionColor = ViewDataBinding.safeUnbox(viewModelNotRedeemedOffersColor != null ? viewModelNotRedeemedOffersColor.getValue() : null);
            }
            if ((dirtyFlags & 0x1810L) != 0) {
                LiveData<Integer> viewModelRedeemedOffersColor = null;
                if (viewModel != null) {
                    // read viewModel.redeemedOffersColor
                    viewModelRedeemedOffersColor = viewModel.getRedeemedOffersColor();
                }
                updateLiveDataRegistration(4, viewModelRedeemedOffersColor);
                titleColor = ViewDataBinding.safeUnbox(viewModelRedeemedOffersColor != null ? viewModelRedeemedOffersColor.getValue() : null);
            }
            if ((dirtyFlags & 0x1820L) != 0) {
                LiveData<CharSequence> viewModelRedeemedOffersText = null;
                if (viewModel != null) {
                    // read viewModel.redeemedOffersText
                    viewModelRedeemedOffersText = viewModel.getRedeemedOffersText();
                }
                updateLiveDataRegistration(5, viewModelRedeemedOffersText);
                if (viewModelRedeemedOffersText != null) {
                    // read viewModel.redeemedOffersText.getValue()
                    titleTextValue = viewModelRedeemedOffersText.getValue();
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getEnabled();
                }
                updateLiveDataRegistration(6, viewModelEnabled);
                // One enabled flag drives both buttons, and a null value unboxes to false, which
                // disables them.
                buttonsEnabled = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x1880L) != 0) {
                LiveData<CharSequence> viewModelRetryableOffersText = null;
                if (viewModel != null) {
                    // read viewModel.retryableOffersText
                    viewModelRetryableOffersText = viewModel.getRetryableOffersText();
                }
                updateLiveDataRegistration(7, viewModelRetryableOffersText);
                if (viewModelRetryableOffersText != null) {
                    // read viewModel.retryableOffersText.getValue()
                    captionTextValue = viewModelRetryableOffersText.getValue();
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {
                LiveData<Boolean> viewModelVisible = null;
                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.getVisible();
                }
                updateLiveDataRegistration(8, viewModelVisible);
                boolean contentVisible = ViewDataBinding.safeUnbox(viewModelVisible != null ? viewModelVisible.getValue() : null);
                if (contentVisible) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                // Mapped the same way as the group: only a true value shows contentLayout, and
                // anything else sets it to GONE.
                contentVisibility = contentVisible ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x1a00L) != 0) {
                LiveData<CharSequence> viewModelNotRedeemedOffersText = null;
                if (viewModel != null) {
                    // read viewModel.notRedeemedOffersText
                    viewModelNotRedeemedOffersText = viewModel.getNotRedeemedOffersText();
                }
                updateLiveDataRegistration(9, viewModelNotRedeemedOffersText);
                if (viewModelNotRedeemedOffersText != null) {
                    // read viewModel.notRedeemedOffersText.getValue()
                    descriptionTextValue = viewModelNotRedeemedOffersText.getValue();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {
                LiveData<Boolean> viewModelRetryButtonAnimating = null;
                if (viewModel != null) {
                    viewModelRetryButtonAnimating = viewModel.getRetryButtonAnimating();
                }
                updateLiveDataRegistration(10, viewModelRetryButtonAnimating);
                // A null value unboxes to false, as it does for the primary button.
                secondaryAnimating = ViewDataBinding.safeUnbox(viewModelRetryButtonAnimating != null ? viewModelRetryButtonAnimating.getValue() : null);
            }
        }
        // The view updates run after all reads and use the same masks, so each view is touched
        // only when its value was recomputed in this pass.
        if ((dirtyFlags & 0x1804L) != 0) {
            this.group.setVisibility(groupVisibility);
        }
        if ((dirtyFlags & 0x1802L) != 0) {
            this.primaryButton.setText(primaryText);
        }
        if ((dirtyFlags & 0x1840L) != 0) {
            this.primaryButton.setEnabled(buttonsEnabled);
            this.secondaryButton.setEnabled(buttonsEnabled);
        }
        if ((dirtyFlags & 0x1801L) != 0) {
            this.primaryButton.setAnimating(primaryAnimating);
        }
        // The listeners never change, so they are set only on a full pass (bit 0x1000), not on
        // view-model or LiveData changes.
        if ((0x1000L & dirtyFlags) != 0) {
            this.primaryButton.setOnClickListener(mCallback2);
            this.secondaryButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1810L) != 0) {
            this.titleText.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x1820L) != 0) {
            // TextViewBindingAdapter leaves the view untouched when the new text equals what it
            // already shows.
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
        }
        if ((dirtyFlags & 0x1808L) != 0) {
            this.descriptionText.setTextColor(descriptionColor);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, descriptionTextValue);
        }
        if ((dirtyFlags & 0x1880L) != 0) {
            TextViewBindingAdapter.setText(this.captionText, captionTextValue);
        }
        if ((dirtyFlags & 0x1900L) != 0) {
            this.contentLayout.setVisibility(contentVisibility);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {
            this.secondaryButton.setAnimating(secondaryAnimating);
        }
    }

    @Override
    public final void onItemClick(int sourceId, View view) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel
                com.lannezo.ringringstore.viewmodel.RedemptionViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.retry();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel
                com.lannezo.ringringstore.viewmodel.RedemptionViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The primary button (source 2), the finish button that the summary's transition
                    // starts from, calls finish; the secondary button (source 1) calls retry.
                    viewModel.finish();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
