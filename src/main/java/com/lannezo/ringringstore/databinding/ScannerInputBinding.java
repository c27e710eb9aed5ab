/*
 * Binds a scrollable screen with an input field, a hint, a validity label, a Lottie animation and
 * a submit button to an OtpVerificationViewModel, plus an included toolbar. The binding is two-way
 * for the input: the model's codeText is written into the field, and each edit goes back into
 * codeText through inverseBindingListener. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings then reads and re-registers the dirty
 * LiveData, updates the views and finally runs the toolbar binding; submit button clicks reach the
 * model through onItemClick.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The views live in the ScannerPanelBinding superclass; this class adds the root scroll view, the
 * submit button, the listeners and the update logic.
 */
public class ScannerInputBinding extends com.lannezo.ringringstore.databinding.ScannerPanelBinding implements com.lannezo.ringringstore.listener.ClickListener.Callback {

    /**
     * Eight slots, matching the bindings array; the toolbar layout is included inside slot 1, the
     * container, and lands in slot 7.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Every bound view here is found by tag, so no id lookup table is needed.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[]{"toolbar"}, new int[]{7}, new int[]{com.lannezo.ringringstore.R.layout.toolbar});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    /**
     * Slot 6; it shows resendText and its click calls onResendClick.
     */
    @NonNull
    private final android.widget.TextView submitButton;
    /**
     * Created with source id 1 and attached to the submit button on a full rebind.
     */
    @NonNull
    private final android.view.View.OnClickListener clickCallback;
    // Inverse Binding Event Handlers

    private androidx.databinding.InverseBindingListener inverseBindingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.codeText.getValue()
            //         is viewModel.codeText.setValue(codeTextGetValue)
            java.lang.String codeTextGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEditText);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel viewModel = mViewModel;
            // viewModel.codeText != null
            boolean viewModelCodeTextJavaLangObjectNull = false;



            // With no model set, the typed text is not stored anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.codeText
                com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel.State, java.lang.String> viewModelCodeText = viewModel.getCodeText();

                // A model whose codeText is null also drops the typed text.
                viewModelCodeTextJavaLangObjectNull = (viewModelCodeText) != (null);
                if (viewModelCodeTextJavaLangObjectNull) {



                    viewModelCodeText.setValue((java.lang.String) codeTextGetValue);
                }
            }
        }
    };

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills an eight-entry array from the inflated tree, which the private constructor
     * unpacks.
     */
    public ScannerInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * The 9 passed up is the number of observable slots, matching local field ids 0 to 8 in
     * onFieldChange.
     */
    private ScannerInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.lannezo.ringringstore.databinding.AbstractToolbarBinding) bindings[7]
            );
        // Clears the tags mapBindings used to find each view, now that the views are held in
        // fields.
        this.lottieAnimation.setTag(null);
        this.inputEditText.setTag(null);
        this.label.setTag(null);
        this.hintText.setTag(null);
        this.container.setTag(null);
        // Slot 0 is the root ScrollView.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.submitButton = (android.widget.TextView) bindings[6];
        this.submitButton.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new com.lannezo.ringringstore.listener.ClickListener(this, 1);
        // Schedules the first full bind, which also installs the text watcher and click listener.
        invalidateAll();
    }

    /**
     * Every mask in executeBindings includes 0x400, so this single bit refreshes all eight values
     * and reattaches the listeners; the toolbar is invalidated too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work here means either a dirty bit in this binding or pending bindings in the
     * toolbar.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 3, the view model, is accepted; any other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x200 is in every per-value mask (0x601 to 0x700) but not in the bare 0x400 test, so a
     * new model refreshes all values and registrations without reattaching the listeners.
     */
    public void setViewModel(@Nullable com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local id n maps to dirty bit 1 << n; for example case 6, the resend text, sets 0x40 and case
     * 8 sets 0x100. Returning true requests a rebind, and an unknown id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCodeText((com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel.State, java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelResendEnabled((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCodeDrawableEndResource((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeToolbar((com.lannezo.ringringstore.databinding.AbstractToolbarBinding) object, fieldId);
            case 4 :
                return onChangeViewModelLabelText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelInvalidLabelVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelResendText((androidx.lifecycle.MediatorLiveData<java.lang.CharSequence>) object, fieldId);
            case 7 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelResendOtpVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the bit; other field ids are ignored and request no rebind. Each
     * handler below follows the same pattern.
     */
    private boolean onChangeViewModelCodeText(com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel.State, java.lang.String> ViewModelCodeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResendEnabled(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelResendEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCodeDrawableEndResource(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelCodeDrawableEndResource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is left out of 0x7f7 and every view mask; the rebind it requests still ends with
     * executeBindingsOn for the toolbar.
     */
    private boolean onChangeToolbar(com.lannezo.ringringstore.databinding.AbstractToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabelText(androidx.lifecycle.LiveData<java.lang.String> ViewModelLabelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInvalidLabelVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelInvalidLabelVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResendText(androidx.lifecycle.MediatorLiveData<java.lang.CharSequence> ViewModelResendText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelResendOtpVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelResendOtpVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are taken and cleared under the lock, so changes arriving during the pass set new bits
     * and trigger another pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCodeTextGetValue = null;
        java.lang.String viewModelLabelTextGetValue = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        int viewModelResendOtpVisibleGetValueViewVISIBLEViewGONE = 0;
        // The model is read once into a local, so the whole pass uses one model even if
        // setViewModel runs meanwhile.
        com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelInvalidLabelVisible = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelCodeDrawableEndResource = null;
        int viewModelCodeDrawableEndResourceGetValue = 0;
        java.lang.CharSequence viewModelResendTextGetValue = null;
        boolean viewModelResendEnabledGetValue = false;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelResendEnabled = null;
        com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel.State, java.lang.String> viewModelCodeText = null;
        boolean viewModelLoadingGetValueViewModelLoadingGetValueViewINVISIBLEViewModelLoadingGetValueViewVISIBLE = false;
        androidx.lifecycle.MediatorLiveData<java.lang.CharSequence> viewModelResendText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        boolean viewModelInvalidLabelVisibleGetValue = false;
        int viewModelInvalidLabelVisibleGetValueViewVISIBLEViewINVISIBLE = 0;
        boolean viewModelResendOtpVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelLabelText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelResendOtpVisible = null;

        // 0x7f7 covers the full rebind 0x400, the model 0x200 and the eight LiveData bits, leaving
        // out only the toolbar's 0x8.
        if ((dirtyFlags & 0x7f7L) != 0) {


                // codeText is a LiveProperty registered in slot 0; its value goes into the input
                // field.
                if ((dirtyFlags & 0x601L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.codeText
                            viewModelCodeText = viewModel.getCodeText();
                        }
                    // Moves the slot 0 observer onto the current codeText, or removes it when the
                    // model or property is null.
                    updateLiveDataRegistration(0, viewModelCodeText);


                    if (viewModelCodeText != null) {
                        // read viewModel.codeText.getValue()
                        viewModelCodeTextGetValue = viewModelCodeText.getValue();
                    }
                }
                // safeUnbox turns a null value into false, so the submit button is disabled until
                // resendEnabled holds true.
                if ((dirtyFlags & 0x602L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.resendEnabled
                            viewModelResendEnabled = viewModel.getResendEnabled();
                        }
                    updateLiveDataRegistration(1, viewModelResendEnabled);


                    if (viewModelResendEnabled != null) {
                        // read viewModel.resendEnabled.getValue()
                        viewModelResendEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelResendEnabled.getValue());
                    }
                }
                // A null Integer unboxes to 0, which is what setEndDrawableRes then receives.
                if ((dirtyFlags & 0x604L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.codeDrawableEndResource
                            viewModelCodeDrawableEndResource = viewModel.getCodeDrawableEndResource();
                        }
                    updateLiveDataRegistration(2, viewModelCodeDrawableEndResource);


                    if (viewModelCodeDrawableEndResource != null) {
                        // read viewModel.codeDrawableEndResource.getValue()
                        viewModelCodeDrawableEndResourceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCodeDrawableEndResource.getValue());
                    }
                }
                // The label text is shown in hintText.
                if ((dirtyFlags & 0x610L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.labelText
                            viewModelLabelText = viewModel.getLabelText();
                        }
                    updateLiveDataRegistration(4, viewModelLabelText);


                    if (viewModelLabelText != null) {
                        // read viewModel.labelText.getValue()
                        viewModelLabelTextGetValue = viewModelLabelText.getValue();
                    }
                }
                // The invalid label uses VISIBLE or INVISIBLE, so it keeps its space when hidden;
                // null counts as false.
                if ((dirtyFlags & 0x620L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.invalidLabelVisible
                            viewModelInvalidLabelVisible = viewModel.getInvalidLabelVisible();
                        }
                    updateLiveDataRegistration(5, viewModelInvalidLabelVisible);


                    if (viewModelInvalidLabelVisible != null) {
                        // read viewModel.invalidLabelVisible.getValue()
                        viewModelInvalidLabelVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelInvalidLabelVisible.getValue());
                    }
                    if((dirtyFlags & 0x620L) != 0) {
                        if(viewModelInvalidLabelVisibleGetValue) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                        // read viewModel.invalidLabelVisible.getValue() ? View.VISIBLE : View.INVISIBLE
                        viewModelInvalidLabelVisibleGetValueViewVISIBLEViewINVISIBLE = ((viewModelInvalidLabelVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // The resend text becomes the submit button's text.
                if ((dirtyFlags & 0x640L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.resendText
                            viewModelResendText = viewModel.getResendText();
                        }
                    updateLiveDataRegistration(6, viewModelResendText);


                    if (viewModelResendText != null) {
                        // read viewModel.resendText.getValue()
                        viewModelResendTextGetValue = viewModelResendText.getValue();
                    }
                }
                // Despite the local's long name, it only holds the unboxed loading flag, false
                // when null; it starts or stops the Lottie animation.
                if ((dirtyFlags & 0x680L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.getLoading();
                        }
                    updateLiveDataRegistration(7, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    viewModelLoadingGetValueViewModelLoadingGetValueViewINVISIBLEViewModelLoadingGetValueViewVISIBLE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                }
                // Here false or null gives View.GONE, so the hidden submit button also gives up
                // its layout space.
                if ((dirtyFlags & 0x700L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.resendOtpVisible
                            viewModelResendOtpVisible = viewModel.getResendOtpVisible();
                        }
                    updateLiveDataRegistration(8, viewModelResendOtpVisible);


                    if (viewModelResendOtpVisible != null) {
                        // read viewModel.resendOtpVisible.getValue()
                        viewModelResendOtpVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelResendOtpVisible.getValue());
                    }
                    if((dirtyFlags & 0x700L) != 0) {
                        if(viewModelResendOtpVisibleGetValue) {
                                dirtyFlags |= 0x4000L;
                        }
                        else {
                                dirtyFlags |= 0x2000L;
                        }
                    }


                        // read viewModel.resendOtpVisible.getValue() ? View.VISIBLE : View.GONE
                        viewModelResendOtpVisibleGetValueViewVISIBLEViewGONE = ((viewModelResendOtpVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x680L) != 0) {
            // The animation's running state follows loading through setLottieRunning.
            com.lannezo.ringringstore.view.ViewUtilsKt.setLottieRunning(this.lottieAnimation, viewModelLoadingGetValueViewModelLoadingGetValueViewINVISIBLEViewModelLoadingGetValueViewVISIBLE);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // Writes codeText into the field; the same text already present is left unchanged,
            // which keeps the two-way binding from looping.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEditText, viewModelCodeTextGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // Sets the field's end drawable from the resource id read above, 0 when none was
            // available.
            com.lannezo.ringringstore.view.ViewUtilsKt.setEndDrawableRes(this.inputEditText, viewModelCodeDrawableEndResourceGetValue);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // Installed once on a full rebind: no before, on or after callbacks, only the inverse
            // listener, which fires on text changes.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, inverseBindingListener);
            // The click listener never changes, so it is attached only under the full-rebind bit.
            this.submitButton.setOnClickListener(clickCallback);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // The label is the view whose visibility follows invalidLabelVisible.
            this.label.setVisibility(viewModelInvalidLabelVisibleGetValueViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, viewModelLabelTextGetValue);
        }
        // The submit button's text, visibility and enabled state come from three separate LiveData
        // and update independently.
        if ((dirtyFlags & 0x640L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitButton, viewModelResendTextGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {
            this.submitButton.setVisibility(viewModelResendOtpVisibleGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            this.submitButton.setEnabled(viewModelResendEnabledGetValue);
        }
        // Runs the toolbar's pending bindings after this binding's own views are updated.
        executeBindingsOn(this.toolbarBinding);
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {

        // localize variables for thread safety
        // viewModel
        com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // The submit button's click reaches the model here.
            viewModel.onResendClick();
        }
    }
}
