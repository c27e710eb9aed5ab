/*
 * Binds a User to a row by writing its display name into userName; the icon is mapped but never
 * set here. setUser stores the user and sets bit 0x1, invalidateAll sets 0x2, and executeBindings
 * takes and clears the flags and reads getDisplayName when either bit is set. No LiveData or
 * observable field is registered, so a later change inside the same User object shows only after
 * setUser or invalidateAll runs again.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lannezo.ringringstore.model.User;

public class UserItemBindingImpl extends UserItemBinding  {


    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only the icon is found by ID, at slot 2. The root (slot 0) and name (slot 1) come from
        // layout tags, which the constructor clears.
        sViewsWithIds.put(com.lannezo.ringringstore.R.id.user_icon, 2);
    }


    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public UserItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private UserItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // 7 is the generated id of the user variable; any other id returns false.
        if (7 == variableId) {
            setUser((User) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(User User) {
        this.user = User;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // field declarations
        User user = this.user;
        String userDisplayName = null;

        // 0x3 joins the user-set bit and the full-rebind bit. A null user leaves userDisplayName
        // null, so the name text is cleared rather than keeping an earlier name.
        if ((dirtyFlags & 0x3L) != 0) {

                    if (user != null) {
                        // read user.displayName
                        userDisplayName = user.getDisplayName();
                    }
                }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.userName, userDisplayName);
        }
    }
}
