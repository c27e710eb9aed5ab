package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.listener.ClickListener;
import com.lannezo.ringringstore.observable.LiveProperty;
import com.lannezo.ringringstore.viewmodel.LoginViewModel;

/**
 * Binds LoginViewModel to the email and password fields, their error layouts and the submit
 * button. Implements ClickListener.Callback so that submitButton clicks reach onItemClick.
 */
public class FragmentMailAuthenticationBinding extends FragmentMailAuthenticationBaseBinding implements ClickListener.Callback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views with an id but no bindings fill slots 6 to 11; bound views take slots 0 to 5. All
        // 12 must match the count passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_mail_authentication_parent, 6);
        sViewsWithIds.put(R.id.fragment_mail_authentication_imageview, 7);
        sViewsWithIds.put(R.id.fragment_mail_authentication_guideline, 8);
        sViewsWithIds.put(R.id.fragment_mail_authentication_container, 9);
        sViewsWithIds.put(R.id.fragment_mail_authentication_terms_text_view, 10);
        sViewsWithIds.put(R.id.fragment_mail_authentication_dummy, 11);
    }
    // writes the typed email back into the view model
    private InverseBindingListener emailInputTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed email text goes into getEmailAddress(), the same property that executeBindings
            // reads back into emailInput through slot 2.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(emailInput);
            LoginViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no view model or no property, the typed text is dropped.
            if (viewModelJavaLangObjectNull) {
                LiveProperty<LoginViewModel.LoginState, java.lang.String> viewModelEmailAddress = viewModel.getEmailAddress();
                boolean viewModelEmailAddressJavaLangObjectNull = (viewModelEmailAddress) != (null);
                if (viewModelEmailAddressJavaLangObjectNull) {
                    viewModelEmailAddress.setValue(callbackArg_0);
                }
            }
        }
    };
    // writes the typed password back into the view model
    private InverseBindingListener passwordInputTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Typed password text goes into getPassword(), the property observed in slot 4.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordInput);
            LoginViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                LiveProperty<LoginViewModel.LoginState, java.lang.String> viewModelPassword = viewModel.getPassword();
                boolean viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    viewModelPassword.setValue(callbackArg_0);
                }
            }
        }
    };
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public FragmentMailAuthenticationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentMailAuthenticationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] boundItems) {
        // Five observed slots, 0 to 4, dispatched in onFieldChange. The boundItems indices must
        // agree with the slot numbers above.
        super(bindingComponent, root, 5
            , (android.widget.LinearLayout) boundItems[9]
            , (android.view.View) boundItems[11]
            , (com.google.android.material.textfield.TextInputEditText) boundItems[2]
            , (com.lannezo.ringringstore.view.CustomTextInputLayout) boundItems[1]
            , (androidx.constraintlayout.widget.Guideline) boundItems[8]
            , (com.lannezo.ringringstore.view.FixedAspectRatioView) boundItems[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) boundItems[6]
            , (com.google.android.material.textfield.TextInputEditText) boundItems[4]
            , (com.lannezo.ringringstore.view.CustomTextInputLayout) boundItems[3]
            , (android.widget.ScrollView) boundItems[0]
            , (com.lannezo.ringringstore.view.AnimationButton) boundItems[5]
            , (android.widget.TextView) boundItems[10]
        );
        // Clears the tags that were used only to locate bound views during mapping.
        this.emailInput.setTag(null);
        this.emailLayout.setTag(null);
        this.passwordInput.setTag(null);
        this.passwordLayout.setTag(null);
        this.scrollView.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        // The id 1 is ignored by onItemClick, so every click lands in submit().
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is part of every mask in executeBindings, so a full pass re-reads all values.
            // It is also the only bit that attaches the text watchers and the click listener.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.lannezo.ringringstore.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.lannezo.ringringstore.viewmodel.LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x20 is in each per-value mask (0x61, 0x62, 0x64, 0x68, 0x70) but does not gate the
            // listener block. A new view model re-reads all five values without re-attaching the
            // watchers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Slot n sets flag 1 << n: 0 password error, 1 email error, 2 emailAddress, 3 loading, 4
        // password.
        switch (localFieldId) {
            case 0 :
                return onChangePasswordError((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEmailError((LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEmail((com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.viewmodel.LoginViewModel.LoginState, java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLoading((LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangePassword((com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.viewmodel.LoginViewModel.LoginState, java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePasswordError(@Nullable LiveData<java.lang.String> viewModelPasswordErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmailError(@Nullable LiveData<java.lang.String> viewModelEmailErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmail(@Nullable com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.viewmodel.LoginViewModel.LoginState, java.lang.String> viewModelEmailAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoading(@Nullable LiveData<java.lang.Boolean> viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePassword(@Nullable com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.viewmodel.LoginViewModel.LoginState, java.lang.String> viewModelPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock so that changes during binding are kept for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelLoadingGetValueViewModelLoadingViewModelGetValueFalse = false;
        LiveData<java.lang.String> viewModelPasswordErrorMessage = null;
        java.lang.String viewModelEmailErrorMessageGetValue = null;
        java.lang.String viewModelEmailAddressValue = null;
        LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.String viewModelPasswordValue = null;
        java.lang.String viewModelPasswordErrorMessageGetValue = null;
        boolean viewModelLoadingGetValue = false;
        LiveData<java.lang.String> viewModelEmailErrorMessage = null;
        java.lang.Boolean viewModelLoadingGetValueViewModelLoadingViewModelGetValue = null;
        LiveProperty<LoginViewModel.LoginState, java.lang.String> viewModelEmailAddress = null;
        LiveProperty<LoginViewModel.LoginState, java.lang.String> viewModelPassword = null;
        LoginViewModel viewModel = mViewModel;

        // 0x7f covers all seven bits; anything dirty enters the block.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 = password error 0x1 | view model 0x20 | everything 0x40.
            if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    viewModelPasswordErrorMessage = viewModel.getPasswordErrorMessage();
                }
                updateLiveDataRegistration(0, viewModelPasswordErrorMessage);

                if (viewModelPasswordErrorMessage != null) {
                    viewModelPasswordErrorMessageGetValue = viewModelPasswordErrorMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (viewModel != null) {
                    viewModelEmailErrorMessage = viewModel.getEmailErrorMessage();
                }
                updateLiveDataRegistration(1, viewModelEmailErrorMessage);

                if (viewModelEmailErrorMessage != null) {
                    viewModelEmailErrorMessageGetValue = viewModelEmailErrorMessage.getValue();
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (viewModel != null) {
                    viewModelEmailAddress = viewModel.getEmailAddress();
                }
                updateLiveDataRegistration(2, viewModelEmailAddress);

                if (viewModelEmailAddress != null) {
                    viewModelEmailAddressValue = viewModelEmailAddress.getValue();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(3, viewModelLoading);

                if (viewModelLoading != null) {
                    viewModelLoadingGetValueViewModelLoadingViewModelGetValue = viewModelLoading.getValue();
                }
                // safeUnbox turns a null Boolean into false, so an unset loading value means the
                // button is enabled and not animating.
                viewModelLoadingGetValue = ViewDataBinding.safeUnbox(viewModelLoadingGetValueViewModelLoadingViewModelGetValue);
                // the button is enabled while not loading
                viewModelLoadingGetValueViewModelLoadingViewModelGetValueFalse = ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!viewModelLoadingGetValue));
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (viewModel != null) {
                    viewModelPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(4, viewModelPassword);

                if (viewModelPassword != null) {
                    viewModelPasswordValue = viewModelPassword.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // The text adapter skips text equal to what is shown, so the watcher writing back the
            // same value does not start a loop.
            TextViewBindingAdapter.setText(this.emailInput, viewModelEmailAddressValue);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Only on a full invalidation; setViewModel alone never re-attaches these.
            TextViewBindingAdapter.setTextWatcher(this.emailInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, emailInputTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, passwordInputTextWatcher);
            this.submitButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            this.emailLayout.setError(viewModelEmailErrorMessageGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            TextViewBindingAdapter.setText(this.passwordInput, viewModelPasswordValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.passwordLayout.setError(viewModelPasswordErrorMessageGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Enabled is the inverse of loading and animating follows loading. Loading true gives
            // a disabled, animating button; false or null gives an enabled, still one.
            this.submitButton.setEnabled(viewModelLoadingGetValueViewModelLoadingViewModelGetValueFalse);
            this.submitButton.setAnimating(viewModelLoadingGetValue);
        }
    }

    @Override
    public final void onItemClick(int callbackArg_0, android.view.View callbackArg_1) {
        com.lannezo.ringringstore.viewmodel.LoginViewModel viewModel = mViewModel;

        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.submit();
        }
    }
    // dirty flags: 0x1 passwordErrorMessage, 0x2 emailErrorMessage, 0x4 emailAddress, 0x8 loading,
    // 0x10 password, 0x20 viewModel, 0x40 everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
