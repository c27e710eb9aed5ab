package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.lannezo.ringringstore.observable.LiveProperty;
import com.lannezo.ringringstore.view.AnimationButton;
import com.lannezo.ringringstore.view.FixedAspectRatioView;
import com.lannezo.ringringstore.viewmodel.PhoneEntryViewModel;

/**
 * Binds PhoneEntryViewModel to the phone entry views. Checkbox and click callbacks come back by
 * source id: 1 is actionText, 2 is termsCheckBox, 3 is submitButton.
 */
public class PhoneNumberAuthenticationBindingImpl extends PhoneNumberAuthenticationBinding implements com.lannezo.ringringstore.listener.CheckedChangeListener.Callback, com.lannezo.ringringstore.listener.ClickListener.Callback {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // These views have ids but no binding expressions, and they map to bindings slots 5 to 11.
        // Slots 0 to 4 hold the tagged views that carry expressions, with 0 being the root
        // ScrollView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lannezo.ringringstore.R.id.fragment_phone_number_authentication_parent, 5);
        sViewsWithIds.put(com.lannezo.ringringstore.R.id.fragment_phone_number_authentication_parent_imageview, 6);
        sViewsWithIds.put(com.lannezo.ringringstore.R.id.fragment_phone_number_authentication_parent_guideline, 7);
        sViewsWithIds.put(com.lannezo.ringringstore.R.id.fragment_phone_number_authentication_parent_container, 8);
        sViewsWithIds.put(com.lannezo.ringringstore.R.id.fragment_phone_number_authentication_divider_line, 9);
        sViewsWithIds.put(com.lannezo.ringringstore.R.id.fragment_phone_number_authentication_terms_text_view, 10);
        sViewsWithIds.put(com.lannezo.ringringstore.R.id.fragment_phone_number_authentication_dummy, 11);
    }

    private final android.widget.CompoundButton.OnCheckedChangeListener termsCheckedListener;
    private final android.view.View.OnClickListener submitClickListener;
    private final android.view.View.OnClickListener sendCodeClickListener;

    // Inverse Binding Event Handlers

    private InverseBindingListener phoneNumberInverseBindingListener = new InverseBindingListener() {
        // Copies the EditText text into viewModel.phoneNumberText on every edit. The edit is
        // dropped when no view model or phone number property is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumberText.value
            //         is viewModel.phoneNumberText.setValue((java.lang.String) callbackArg_0)
            String meAsString = TextViewBindingAdapter.getTextString(phoneNumberInput);
            PhoneEntryViewModel viewModel = PhoneNumberAuthenticationBindingImpl.this.viewModel;
            // 	 viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                LiveProperty<PhoneEntryViewModel.Field, String> phoneNumberText = viewModel.getPhoneNumberText();
                // 	 viewModel.phoneNumberText != null
                boolean viewModelPhoneNumberTextJavaLangObjectNull = (phoneNumberText) != (null);
                if (viewModelPhoneNumberTextJavaLangObjectNull) {

                    phoneNumberText.setValue(meAsString);
                }
            }
        }
    };
    /**
     * Dirty bits: 0x1 canContinue, 0x2 phone number, 0x4 loading, 0x8 calling code, 0x10 view
     * model replaced, 0x20 full rebind. The field starts with every bit set, and the constructor's
     * invalidateAll replaces that with 0x20.
     */
    private long dirtyFlags = -1L;

    public PhoneNumberAuthenticationBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The twelve slots cover indices 0 to 11, which the private constructor casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private PhoneNumberAuthenticationBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        // The 4 matches the LiveData slots registered in executeBindings: 0 canContinue, 1
        // phoneNumberText, 2 isLoading, 3 callingCode.
        super(bindingComponent, root, 4
            , (TextView) bindings[1]
            , (View) bindings[9]
            , (View) bindings[11]
            , (ConstraintLayout) bindings[5]
            , (ConstraintLayout) bindings[8]
            , (Guideline) bindings[7]
            , (FixedAspectRatioView) bindings[6]
            , (EditText) bindings[2]
            , (ScrollView) bindings[0]
            , (AnimationButton) bindings[4]
            , (CheckBox) bindings[3]
            , (TextView) bindings[10]
        );
        // The binding tags are only needed for mapBindings to find these views, so they are
        // cleared afterwards.
        this.actionText.setTag(null);
        this.phoneNumberInput.setTag(null);
        this.scrollView.setTag(null);
        this.submitButton.setTag(null);
        this.termsCheckBox.setTag(null);
        setRootTag(root);
        // listeners
        this.termsCheckedListener = new com.lannezo.ringringstore.listener.CheckedChangeListener(this, 2);
        // The second argument is the source id handed back to the callbacks. Id 3 routes
        // submitButton to requestOneTimePassword, and id 1 routes actionText to emitContinue.
        this.submitClickListener = new com.lannezo.ringringstore.listener.ClickListener(this, 3);
        this.sendCodeClickListener = new com.lannezo.ringringstore.listener.ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting 0x20 alone forces a full rebind, because every mask in executeBindings
            // includes that bit.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((PhoneEntryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(PhoneEntryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // A new view model sets 0x10. Every value mask includes that bit, so all four LiveData
            // are read and registered again.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Returning true tells the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((MediatorLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelPhoneNumber((LiveProperty) object, fieldId);
            case 2 :
                return onChangeViewModelAnimating((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelTermsText((LiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(MediatorLiveData<Boolean> ViewModelEnabled, int fieldId) {
        // fieldId 0 is a change of the LiveData value. Any other id is ignored and causes no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhoneNumber(LiveProperty<PhoneEntryViewModel.Field, String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAnimating(LiveData<Boolean> ViewModelAnimating, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelTermsText(LiveData<String> ViewModelTermsText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A change that arrives during binding then
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // field declarations
        PhoneEntryViewModel viewModel = this.viewModel;
        String viewModelPhoneNumberPrimitiveValue = null;
        boolean viewModelAnimatingPrimitiveValue = false;
        MediatorLiveData<Boolean> viewModelEnabled = null;
        LiveData<String> viewModelTermsText = null;
        boolean viewModelEnabledPrimitiveValue = false;
        LiveData<Boolean> viewModelAnimating = null;
        LiveProperty<PhoneEntryViewModel.Field, String> viewModelPhoneNumber = null;
        String viewModelTermsTextPrimitiveValue = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 is this value's own bit 0x1 plus 0x10 (view model replaced) plus 0x20 (full
            // rebind). The 0x34, 0x32 and 0x38 masks follow the same pattern.
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.canContinue
                    viewModelEnabled = viewModel.getCanContinue();
                }
                // This runs even when the LiveData is null, so a replaced or cleared view model
                // stops being observed.
                updateLiveDataRegistration(0, viewModelEnabled);

                // read viewModel.canContinue.getValue()
                viewModelEnabledPrimitiveValue = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isLoading
                    viewModelAnimating = viewModel.getIsLoading();
                }
                updateLiveDataRegistration(2, viewModelAnimating);

                // read viewModel.isLoading.getValue()
                viewModelAnimatingPrimitiveValue = ViewDataBinding.safeUnbox(viewModelAnimating != null ? viewModelAnimating.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.phoneNumberText
                    viewModelPhoneNumber = viewModel.getPhoneNumberText();
                }
                updateLiveDataRegistration(1, viewModelPhoneNumber);

                if (viewModelPhoneNumber != null) {
                    // read viewModel.phoneNumberText.value
                    viewModelPhoneNumberPrimitiveValue = viewModelPhoneNumber.getValue();
                }
            }
            // Slot 3 observes getCallingCode, and its value becomes the actionText label.
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.callingCode
                    viewModelTermsText = viewModel.getCallingCode();
                }
                updateLiveDataRegistration(3, viewModelTermsText);

                // read viewModel.callingCode.getValue()
                viewModelTermsTextPrimitiveValue = viewModelTermsText != null ? viewModelTermsText.getValue() : null;
            }
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // Listeners are attached only on a full rebind. They read this.viewModel when fired,
            // so swapping view models needs no rewiring.
            this.actionText.setOnClickListener(this.sendCodeClickListener);
            // The inverse listener pushes edits back to the view model.
            // TextViewBindingAdapter.setText skips text equal to the current content, which keeps
            // the two directions from feeding each other.
            TextViewBindingAdapter.setTextWatcher(this.phoneNumberInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, phoneNumberInverseBindingListener);
            this.submitButton.setOnClickListener(this.submitClickListener);
            CompoundButtonBindingAdapter.setListeners(this.termsCheckBox, this.termsCheckedListener, (InverseBindingListener) null);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            TextViewBindingAdapter.setText(this.actionText, viewModelTermsTextPrimitiveValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.phoneNumberInput, viewModelPhoneNumberPrimitiveValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.submitButton.setEnabled(viewModelEnabledPrimitiveValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.submitButton.setAnimating(viewModelAnimatingPrimitiveValue);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void onCheckedChange(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        PhoneEntryViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // sourceId is not checked because termsCheckBox is the only checked-change source. The new
        // checked state goes to setTermsAgreed.
        if (viewModelJavaLangObjectNull) {
            viewModel.setTermsAgreed(callbackArg_1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        PhoneEntryViewModel viewModel;
        // Source ids match the listener constructors: 1 is actionText and 3 is submitButton. Any
        // other id does nothing.
        switch (sourceId) {
            case 1: {
                viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.emitContinue();
                }
                break;
            }
            case 3: {
                viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.requestOneTimePassword();
                }
                break;
            }
        }
    }
}
