/*
 * Abstract binding for a user row, holding an icon ImageView, a name TextView and a protected User
 * that UserItemBindingImpl fills through setUser.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.model.User;

public abstract class UserItemBinding extends ViewDataBinding {


    // views
    public final ImageView userIcon;
    public final TextView userName;


    // variables
    protected User user;

    protected UserItemBinding(DataBindingComponent bindingComponent, View root,
        int localFieldCount, ImageView userIcon, TextView userName) {
        super(bindingComponent, root, localFieldCount);
        this.userIcon = userIcon;
        this.userName = userName;

    }

    public abstract void setUser(User User);

}
