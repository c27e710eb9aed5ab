/*
 * Binds an action card layout, with an icon, two texts and one button, to a ResultViewModel held
 * by BaseCardBinding. Four LiveData values from the view model each get an observer slot and a
 * dirty bit. A change to one of them rereads and redraws only its own view, while a new view model
 * or a full refresh redraws all four. The button's single click listener forwards to performAction
 * on whatever view model is set at click time.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lannezo.ringringstore.viewmodel.ResultViewModel;

public class ActionCardBinding extends BaseCardBinding implements com.lannezo.ringringstore.listener.ClickListener.Callback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mClickCallback;
    /**
     * Bits 0x1 title, 0x2 button text, 0x4 icon resource and 0x8 description come from LiveData
     * changes; 0x10 is a new view model and 0x20 a full refresh. The initial -1 is replaced by
     * 0x20 in the constructor.
     */
    private long mDirtyFlags = -1;

    public ActionCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root layout, 1 the icon, 2 and 3 the primary and secondary text and
        // 4 the button; no includes or id-only views are needed.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActionCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
        );
        this.actionButton.setTag(null);
        this.rootLayout.setTag(null);
        this.secondaryText.setTag(null);
        this.icon.setTag(null);
        this.primaryText.setTag(null);
        setRootTag(root);
        // listeners
        mClickCallback = new com.lannezo.ringringstore.listener.ClickListener(this, 1);
        // run bindings
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every branch in executeBindings tests a mask that contains 0x20, so this one bit
            // redraws all views and reattaches the listener.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    // Variable Setters
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the id of the viewModel variable
        if (3 == variableId) {
            variableSet = true;
            {
                setViewModel((com.lannezo.ringringstore.viewmodel.ResultViewModel) variable);
            }
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ResultViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x10 is in the masks 0x31, 0x32, 0x34 and 0x38, so all four LiveData values are
            // fetched from the new view model and re-registered, while the listener stays as it
            // is.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 3 match the updateLiveDataRegistration calls in executeBindings: title,
        // button text, icon resource and description.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeViewModelButtonText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 2 :
                return onChangeViewModelIconRes((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelDescription((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed object
    private boolean onChangeViewModelTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonText(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconRes(androidx.lifecycle.LiveData<java.lang.Integer> ViewModelIconRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDescription(androidx.lifecycle.LiveData<java.lang.CharSequence> ViewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            // Snapshot and clear under the lock, so bits set by a change during this pass start a
            // new pass rather than being wiped.
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelIconResGetValue1 = null;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelIconRes = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelButtonText = null;
        java.lang.CharSequence viewModelTitleGetValue = null;
        java.lang.CharSequence viewModelButtonTextGetValue = null;
        com.lannezo.ringringstore.viewmodel.ResultViewModel viewModel = this.viewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIconResGetValue = 0;
        java.lang.CharSequence viewModelDescriptionGetValue = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelDescription = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> viewModelTitle = null;

        // 0x3f is all six bits, so this outer test skips the fetching only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each inner mask is one LiveData bit plus 0x30. For example, a description change
            // sets 0x8, which matches only 0x38, so just the description is refetched and
            // re-registered.
            if ((dirtyFlags & 0x31L) != 0) {
                    viewModelTitle = null;
                if (viewModel != null) {
                    viewModelTitle = viewModel.getActionTitle();
                }

                // Registering in slot 0 makes a later change to this LiveData call onFieldChange
                // with id 0. A null LiveData, as when no view model is set, replaces any earlier
                // one.
                updateLiveDataRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                    viewModelButtonText = null;
                if (viewModel != null) {
                    viewModelButtonText = viewModel.getButtonText();
                }

                updateLiveDataRegistration(1, viewModelButtonText);


                if (viewModelButtonText != null) {
                    viewModelButtonTextGetValue = viewModelButtonText.getValue();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                    viewModelIconRes = null;
                if (viewModel != null) {
                    viewModelIconRes = viewModel.getActionImageResource();
                }

                updateLiveDataRegistration(2, viewModelIconRes);


                if (viewModelIconRes != null) {
                    viewModelIconResGetValue1 = viewModelIconRes.getValue();
                }


                // safeUnbox turns a null Integer into 0, so a missing LiveData or an unset value
                // gives resource id 0 rather than a NullPointerException.
                androidxDatabindingViewDataBindingSafeUnboxViewModelIconResGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIconResGetValue1);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                    viewModelDescription = null;
                if (viewModel != null) {
                    viewModelDescription = viewModel.getActionDescription();
                }

                updateLiveDataRegistration(3, viewModelDescription);


                if (viewModelDescription != null) {
                    viewModelDescriptionGetValue = viewModelDescription.getValue();
                }
            }
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The button shows the value of getButtonText, which is held in viewModelButtonText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, viewModelButtonTextGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The listener does not depend on the view model, so it is set only on a full refresh.
            this.actionButton.setOnClickListener(mClickCallback);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Views are written in a different order from the one used to read the values; each
            // write depends only on its own mask, so the order has no effect.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, viewModelDescriptionGetValue);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.icon.setImageResource(androidxDatabindingViewDataBindingSafeUnboxViewModelIconResGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryText, viewModelTitleGetValue);
        }
    }

    @Override
    public final void onItemClick(int callbackId, android.view.View view) {
        // Read at click time, so a click before setViewModel, or after it was set to null, does
        // nothing.
        com.lannezo.ringringstore.viewmodel.ResultViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.performAction();
        }
    }
}
