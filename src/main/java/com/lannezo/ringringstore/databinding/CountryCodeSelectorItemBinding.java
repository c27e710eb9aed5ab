/*
 * Holds the views of one country row: a ConstraintLayout root, dial-code and name texts, a
 * guideline and a selection icon, plus the CountryItem being shown. The view fields are fixed at
 * construction. countryCodeItem is written only through the subclass setter, which also schedules
 * the rebind that refreshes these views.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.viewmodel.CountryItem;

public abstract class CountryCodeSelectorItemBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    public final TextView codeText;
    public final Guideline guideline;
    public final TextView nameText;
    public final ImageView selectorIcon;
    protected CountryItem countryCodeItem;

    protected CountryCodeSelectorItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout root, TextView codeText, Guideline guideline, TextView nameText,
            ImageView selectorIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.codeText = codeText;
        this.guideline = guideline;
        this.nameText = nameText;
        this.selectorIcon = selectorIcon;
    }
}
