/*
 * Holds the views of the help dialog, a ConstraintLayout with title and body texts, an image and a
 * text background view, plus the HelpDialogViewModel shown. The constructor sets the view fields
 * once. dialogHelpItem is written only by the subclass setter, whose rebind fills the title and
 * body from the model's observable values.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.helpdialog.HelpDialogViewModel;

public abstract class DialogHelpBinding extends ViewDataBinding {
    public final ConstraintLayout root;
    public final TextView titleText;
    public final ImageView image;
    public final View textBackground;
    public final TextView bodyText;
    protected HelpDialogViewModel dialogHelpItem;

    protected DialogHelpBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout root, TextView titleText, ImageView image, View textBackground,
            TextView bodyText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.root = root;
        this.titleText = titleText;
        this.image = image;
        this.textBackground = textBackground;
        this.bodyText = bodyText;
    }
}
