package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lannezo.ringringstore.about.licenses.LicenseDetailViewModel;
import com.lannezo.ringringstore.observable.LiveProperty;

/**
 * Shows the text held by the view model's getLicense() property in licenseText, which sits
 * inside scrollView.
 */
public class LicenseDetailBinding extends BaseLicensesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // dirty flags: 0x1 viewModel.license, 0x2 viewModel, 0x4 everything
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ScrollView scrollView;
    @NonNull
    private final TextView licenseText;

    public LicenseDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: boundItems[0] is scrollView and boundItems[1] is licenseText. With
        // sViewsWithIds null, only views tagged for binding are collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private LicenseDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] boundItems) {
        // One observed field; slot 0 is the getLicense() property registered in
        // executeBindings.
        super(bindingComponent, root, 1);
        this.scrollView = (android.widget.ScrollView) boundItems[0];
        this.scrollView.setTag(null);
        this.licenseText = (android.widget.TextView) boundItems[1];
        this.licenseText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills licenseText even before any
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough: 0x4 alone passes the 0x7 mask in
            // executeBindings, so every value is re-read.
            mDirtyFlags = 0x4L;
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
        // Id 3 is the only variable accepted; any other id returns false and leaves the binding
        // unchanged.
        if (3 == variableId) {
            setLicense((com.lannezo.ringringstore.about.licenses.LicenseDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLicense(@Nullable com.lannezo.ringringstore.about.licenses.LicenseDetailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLicenseText((com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.about.licenses.LicenseDetailViewModel.LicenseDetailState, java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLicenseText(@Nullable com.lannezo.ringringstore.observable.LiveProperty<com.lannezo.ringringstore.about.licenses.LicenseDetailViewModel.LicenseDetailState, java.lang.CharSequence> viewModelDialog, int fieldId) {
        // Only fieldId 0 (the whole value changed) marks the text dirty; other field ids report no
        // change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a change that arrives while views
            // are being updated sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LicenseDetailViewModel viewModel = this.viewModel;

        java.lang.CharSequence licenseText = null;

        if ((dirtyFlags & 0x7L) != 0) {

            LiveProperty<LicenseDetailViewModel.LicenseDetailState, java.lang.CharSequence> viewModelLicense = viewModel != null ? viewModel.getLicense() : null;
            // Moves slot 0's observer to the current property; with a null view model nothing is
            // observed.
            updateLiveDataRegistration(0, viewModelLicense);

            if (viewModelLicense != null) {
                licenseText = viewModelLicense.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // A null view model, property or value leaves licenseText null, which empties the
            // TextView.
            TextViewBindingAdapter.setText(this.licenseText, licenseText);
        }
    }
}
