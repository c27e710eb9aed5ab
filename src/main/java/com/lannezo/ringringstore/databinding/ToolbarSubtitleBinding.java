/*
 * Binds a title and a subtitle LiveData<CharSequence> into text views of a ConstraintLayout
 * header. Setters and LiveData changes set bit 0x1 for the title (slot 0) or 0x2 for the subtitle
 * (slot 1), and invalidateAll sets 0x4. executeBindings copies each flagged value into its view.
 * The title value goes to subtitleText and the subtitle value to subtitleView; titleText, found by
 * id, is not written here.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.lannezo.ringringstore.R;

public class ToolbarSubtitleBinding extends AbstractToolbarSubtitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 3 of the 4-entry bindings array is found by id. Slots 0 to 2 come from binding tags,
     * which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar_subtitle, 3);
    }

    public ToolbarSubtitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ToolbarSubtitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData slots. The root ConstraintLayout is slot 0, subtitleView slot 1,
        // subtitleText slot 2 and titleText slot 3.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.subtitleView.setTag(null);
        this.root.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        else if (2 == variableId) {
            setSubtitle((androidx.lifecycle.LiveData<java.lang.CharSequence>) variable);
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
    public void setSubtitle(androidx.lifecycle.LiveData<java.lang.CharSequence> Subtitle) {
        updateLiveDataRegistration(1, Subtitle);

        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitle((LiveData<CharSequence>) object, fieldId);
            case 1 :
                return onChangeSubtitle((LiveData<CharSequence>) object, fieldId);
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
    private boolean onChangeSubtitle(LiveData<CharSequence> Subtitle, int fieldId) {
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
        // Snapshot and clear happen under the lock, so a change made during this pass is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.CharSequence> Title = mTitle;
        androidx.lifecycle.LiveData<java.lang.CharSequence> Subtitle = mSubtitle;
        java.lang.CharSequence titleValue = null;
        java.lang.CharSequence subtitleValue = null;

        if ((dirtyFlags & 0x5L) != 0) {
                if (Title != null) {
                    // read Title.getValue()
                    titleValue = Title.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
                if (Subtitle != null) {
                    // read Subtitle.getValue()
                    subtitleValue = Subtitle.getValue();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitleValue);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, titleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
