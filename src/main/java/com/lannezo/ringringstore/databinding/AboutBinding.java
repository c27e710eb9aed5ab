package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.viewmodel.AboutViewModel;

public class AboutBinding extends AboutBaseBinding implements com.lannezo.ringringstore.listener.ClickListener.Callback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallbackDonate;
    @Nullable
    private final android.view.View.OnClickListener mCallbackDetails;
    @Nullable
    private final android.view.View.OnClickListener mCallbackClose;
    /**
     * Bit 0x1 means the title LiveData changed, 0x2 the toolbar, 0x4 a new view model and 0x8 a
     * full refresh. Starting at -1 leaves every bit set until the constructor's invalidateAll
     * replaces it with 0x8.
     */
    private long mDirtyFlags = -1;

    static {
        // Eight slots: 0 is the root layout, 1 to 5 the bound text views, 6 the included toolbar
        // layout and 7 the logo found by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"toolbar"}
            , new int[] {6}
            , new int[] {R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.activity_about_logo, 7);
    }
    public AboutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.lannezo.ringringstore.view.FixedAspectRatioView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (com.lannezo.ringringstore.databinding.AbstractToolbarBinding) bindings[6]
        );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.versionView.setTag(null);
        this.descriptionView.setTag(null);
        this.actionView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackDonate = new com.lannezo.ringringstore.listener.ClickListener(this, 3);
        mCallbackDetails = new com.lannezo.ringringstore.listener.ClickListener(this, 2);
        mCallbackClose = new com.lannezo.ringringstore.listener.ClickListener(this, 1);
        // run bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since a full refresh makes any other pending bit redundant:
            // every branch in executeBindings tests a mask that includes 0x8.
            mDirtyFlags = 0x8L;
        }
        // The toolbar keeps its own flags, so it is invalidated too; its pass runs from
        // executeBindingsOn at the end of this binding's pass.
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Variable Setters
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            variableSet = true;
            {
                setViewModel((com.lannezo.ringringstore.viewmodel.AboutViewModel) variable);
            }
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AboutViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the title LiveData registered in executeBindings and slot 1 the toolbar; any
        // other slot leaves the flags untouched and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeToolbar((com.lannezo.ringringstore.databinding.AbstractToolbarBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed object
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeToolbar(com.lannezo.ringringstore.databinding.AbstractToolbarBinding Toolbar, int fieldId) {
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
        synchronized(this) {
            // Copying and then clearing under the lock means a change that lands during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence viewModelNameGetValue = null;
        java.lang.String viewModelVersion = null;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> viewModelName = null;
        java.lang.String viewModelCopyright = null;
        com.lannezo.ringringstore.viewmodel.AboutViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0xcL) != 0) {


            if (viewModel != null) {
                viewModelVersion = viewModel.getVersion();
                viewModelCopyright = viewModel.getCopyright();
            }
        }

        // 0xd adds the title bit. For example, a LiveData update sets only 0x1; 0x1 & 0xd is
        // nonzero, so the title is fetched again, while 0x1 & 0xc is zero.
        if ((dirtyFlags & 0xdL) != 0) {

                viewModelName = null;
            if (viewModel != null) {
                viewModelName = viewModel.getTitle();
            }

            // Observing slot 0 means a later change to this LiveData calls onFieldChange with id
            // 0; a new or null LiveData replaces whatever slot 0 watched before.
            updateLiveDataRegistration(0, viewModelName);


                if (viewModelName != null) {
                    viewModelNameGetValue = viewModelName.getValue();
                }
        }

        if ((dirtyFlags & 0xcL) != 0) {

            // titleView shows getCopyright and actionView shows getVersion.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelCopyright);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionView, viewModelVersion);
        }
        // Listeners are attached only on a full refresh because they are built once in the
        // constructor and do not depend on the view model.
        if ((dirtyFlags & 0x8L) != 0) {

            this.subtitleView.setOnClickListener(mCallbackDonate);
            this.versionView.setOnClickListener(mCallbackClose);
            this.descriptionView.setOnClickListener(mCallbackDetails);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.toolbarBinding.setTitle(viewModelName);
        }
        // Runs the toolbar's pending pass now, so it applies the title set just above within this
        // pass.
        executeBindingsOn(toolbarBinding);
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View view) {
        // The view model is read at click time, so a click while no view model is set does
        // nothing.
        switch(callbackId) {
    case 3: {

            com.lannezo.ringringstore.viewmodel.AboutViewModel viewModel = this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModel.openLicenses();
            }
            break;
    }
    case 2: {

            com.lannezo.ringringstore.viewmodel.AboutViewModel viewModel1 = this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull1 = false;



            viewModelJavaLangObjectNull1 = (viewModel1) != (null);
            if (viewModelJavaLangObjectNull1) {



                viewModel1.openTermsOfService();
            }
            break;
    }
    case 1: {

            com.lannezo.ringringstore.viewmodel.AboutViewModel viewModel2 = this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull2 = false;



            viewModelJavaLangObjectNull2 = (viewModel2) != (null);
            if (viewModelJavaLangObjectNull2) {



                viewModel2.openPrivacyPolicy();
            }
            break;
    }
    }
    }
}
