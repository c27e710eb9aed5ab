/*
 * Binds one LiveData<CharSequence> to the title of a Toolbar that is itself the layout root.
 * setTitle and LiveData change notifications set bit 0x1, and invalidateAll sets 0x2. Whenever
 * either bit is set, executeBindings passes the current value to toolbar.setTitle.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public class ToolbarBinding extends AbstractToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There are no id lookups: the single-slot bindings array holds only the root Toolbar.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One LiveData observation slot, slot 0, which is used for the title.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.Toolbar) bindings[0]
            );
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 falls inside the 0x3 mask, so it forces the title to be rewritten.
                mDirtyFlags = 0x2L;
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
        if (6 == variableId) {
            setTitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(androidx.lifecycle.LiveData<java.lang.CharSequence> Title) {
        updateLiveDataRegistration(0, Title);

        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<CharSequence> Title, int fieldId) {
        // Only field id 0, the id a LiveData change arrives with, marks the bit; returning true
        // asks the base class for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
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
        androidx.lifecycle.LiveData<java.lang.CharSequence> Title = mTitle;
        java.lang.CharSequence titleValue = null;

        if ((dirtyFlags & 0x3L) != 0) {
                if (Title != null) {
                    // read Title.getValue()
                    titleValue = Title.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.toolbar.setTitle(titleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
