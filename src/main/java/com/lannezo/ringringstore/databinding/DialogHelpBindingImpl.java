/*
 * Binds the help dialog to a HelpDialogViewModel whose title and body are each a LiveProperty,
 * observed as fields 0 and 1. Four dirty bits are used: 0x1 title changed, 0x2 body changed, 0x4
 * new model and 0x8 full invalidate. executeBindings takes and clears them under the lock and
 * refreshes only the text whose mask matches. It also re-registers that property so later changes
 * arrive through onFieldChange. Title and body are handled apart, so a change to one leaves the
 * other text untouched.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.helpdialog.HelpDialogViewModel;

public class DialogHelpBindingImpl extends DialogHelpBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The inner ConstraintLayout, image and text background carry no bound data and are found
        // by id into slots 3 to 5; slot 0 is the outer FrameLayout.
        sViewsWithIds.put(R.id.dialog_help, 3);
        sViewsWithIds.put(R.id.dialog_help_image, 4);
        sViewsWithIds.put(R.id.dialog_help_text_background, 5);
    }

    // views
    private final FrameLayout frame;

    /**
     * All bits are set until invalidateAll narrows the flags to 0x8.
     */
    private long mDirtyFlags = -1;

    public DialogHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private DialogHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 2 reserves two observed-field slots, one each for the title and body properties. The
        // base root field gets the inner ConstraintLayout from slot 3, not the FrameLayout, which
        // this class keeps privately as frame.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[3]
                , (TextView) bindings[2]
                , (ImageView) bindings[4]
                , (View) bindings[5]
                , (TextView) bindings[1]
                );
        this.titleText.setTag(null);
        this.bodyText.setTag(null);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls in both 0xd and 0xe, so a full rebind rewrites title and body.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is handled; any other id returns false, and a value of the wrong type fails
        // the cast.
        if (3 == variableId) {
            setDialogHelpItem((HelpDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialogHelpItem(HelpDialogViewModel DialogHelpItem) {
        this.dialogHelpItem = DialogHelpItem;
        synchronized(this) {
            // A new model sets 0x4, which both masks include, since both properties may now be
            // different objects.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the title property and field 1 the body; any other id reports no
                // change.
                return onTitleChanged((com.lannezo.ringringstore.observable.LiveProperty<HelpDialogViewModel.State, java.lang.String>) object, fieldId);
            case 1 :
                return onBodyChanged((com.lannezo.ringringstore.observable.LiveProperty<HelpDialogViewModel.State, java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(com.lannezo.ringringstore.observable.LiveProperty<HelpDialogViewModel.State, java.lang.String> liveDataTitle, int fieldId) {
        // Only fieldId 0 marks the title bit 0x1 and asks for a rebind; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onBodyChanged(com.lannezo.ringringstore.observable.LiveProperty<HelpDialogViewModel.State, java.lang.String> liveDataBody, int fieldId) {
        // Follows the same rule for the body, which marks bit 0x2.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleLiveDataValue = null;
        com.lannezo.ringringstore.observable.LiveProperty<HelpDialogViewModel.State, java.lang.String> titleLiveData = null;
        com.lannezo.ringringstore.observable.LiveProperty<HelpDialogViewModel.State, java.lang.String> bodyLiveData = null;
        java.lang.String bodyLiveDataValue = null;
        com.lannezo.ringringstore.helpdialog.HelpDialogViewModel dialogHelpItem = this.dialogHelpItem;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1, 0x4 or 0x8, so the title is reread on its own change, a new model or
                // a full rebind.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (dialogHelpItem != null) {
                            // dialogHelpItem.getDialogTitle()
                            titleLiveData = dialogHelpItem.getDialogTitle();
                        }
                        // Observes the current title property as field 0; with no model, null is
                        // passed.
                        updateLiveDataRegistration(0, titleLiveData);
                    if (titleLiveData != null) {
                        // read the current title value
                        titleLiveDataValue = titleLiveData.getValue();
                    }
                }
                // 0xe is 0x2, 0x4 or 0x8. A body-only change, 0x2, gives 0x2 & 0xd = 0 for the
                // title and 0x2 & 0xe = 2 for the body, so only the body text is rewritten.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (dialogHelpItem != null) {
                            // dialogHelpItem.getBody()
                            bodyLiveData = dialogHelpItem.getBody();
                        }
                        updateLiveDataRegistration(1, bodyLiveData);
                    if (bodyLiveData != null) {
                        // read the current body value
                        bodyLiveDataValue = bodyLiveData.getValue();
                    }
                }
        }
        // Written under the same mask it was read under; a missing model or property leaves a null
        // title.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleLiveDataValue);
        }
        // A missing model or body property gives the body text null.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, bodyLiveDataValue);
        }
    }
}
