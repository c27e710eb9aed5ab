/*
 * Binds a download result to a CouponInfoItem. Its success flag switches every view between a
 * success look, dark green with success drawables, and an error look, dark red with error
 * drawables, and its message fills the text. Bit 0x1 marks a newly set item and 0x2 a full
 * invalidate, and either one recomputes and rewrites all four views in one pass. Nothing is
 * observed, so the item is read only after the setter or invalidateAll runs.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.view.DashedLineView;
import com.lannezo.ringringstore.viewmodel.CouponInfoItem;

public class DownloadStatusBindingImpl extends DownloadStatusBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id map is needed, because all five slots, the root and four bound views, are filled
        // without it.
        sViewsWithIds = null;
    }

    // views
    private final ConstraintLayout rootLayout;

    /**
     * All bits are set until invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1;

    public DownloadStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DownloadStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 0 means no observed fields. Slot 4 is the border and slot 3 the message, so they are
        // reordered for the base constructor.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (ImageView) bindings[2]
                , (DashedLineView) bindings[4]
                , (TextView) bindings[3]
                );
        this.background.setTag(null);
        this.icon.setTag(null);
        this.border.setTag(null);
        this.message.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // Only id 3 is handled; other ids return false.
        if (3 == variableId) {
            setDownloadStatus((CouponInfoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null: success then stays false, so the views take the error look with a null
     * message.
     */
    public void setDownloadStatus(CouponInfoItem DownloadStatus) {
        this.downloadStatus = DownloadStatus;
        synchronized(this) {
            // Every call marks 0x1 and requests a rebind, even for the same item.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence downloadStatusMessage = null;
        android.graphics.drawable.Drawable backgroundAndroidDrawableCouponBgSucces = null;
        boolean downloadStatusSuccess = false;
        int borderAndroidColorDarkGreenBorderAndroidColorDarkRed = 0;
        android.graphics.drawable.Drawable iconAndroidDrawableL8xxxDownloadSucce = null;
        int messageAndroidColorDarkGreenMessageAndroidColorDarkRed = 0;
        // A local copy keeps the whole pass on one item.
        com.lannezo.ringringstore.viewmodel.CouponInfoItem downloadStatus = this.downloadStatus;

        // Mask 0x3 covers both bits, so any pending work recomputes all four styled values
        // together.
        if ((dirtyFlags & 0x3L) != 0) {



                // Both values are read once, so all views agree on a single success state.
                if (downloadStatus != null) {
                    // read downloadStatus.isSuccess()
                    downloadStatusSuccess = downloadStatus.isSuccess();
                    // read downloadStatus.getMessage()
                    downloadStatusMessage = downloadStatus.getMessage();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(downloadStatusSuccess) {
                            dirtyFlags |= 0x8L | 0x20L | 0x80L | 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x4L | 0x10L | 0x40L | 0x100L;
                    }
                }


                // success ? @color/dark_green : @color/dark_red
                messageAndroidColorDarkGreenMessageAndroidColorDarkRed = (downloadStatusSuccess) ? getColorFromResource(message, R.color.dark_green) : getColorFromResource(message, R.color.dark_red);

                // success ? @drawable/l_8xxx_download_success : @drawable/l_8xxx_download_error
                iconAndroidDrawableL8xxxDownloadSucce = (downloadStatusSuccess) ? getDrawableFromResource(this.icon, R.drawable.l_8xxx_download_success) : getDrawableFromResource(this.icon, R.drawable.l_8xxx_download_error);
                // success ? @drawable/c_coupon_bg_success : @drawable/c_coupon_bg_error
                backgroundAndroidDrawableCouponBgSucces = (downloadStatusSuccess) ? getDrawableFromResource(this.background, R.drawable.c_coupon_bg_success) : getDrawableFromResource(this.background, R.drawable.c_coupon_bg_error);

                // success ? @color/dark_green : @color/dark_red
                borderAndroidColorDarkGreenBorderAndroidColorDarkRed = (downloadStatusSuccess) ? getColorFromResource(border, R.color.dark_green) : getColorFromResource(border, R.color.dark_red);
        }
        // For a successful item, dirtyFlags 0x1 gives 0x1 & 0x3 = 1, so the views get background
        // c_coupon_bg_success, the success icon, and dark green for the border and text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.background, backgroundAndroidDrawableCouponBgSucces);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, iconAndroidDrawableL8xxxDownloadSucce);
            // The border colour is set through the dashed view's own setColor, not through a
            // binding adapter.
            this.border.setColor(borderAndroidColorDarkGreenBorderAndroidColorDarkRed);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, downloadStatusMessage);
            this.message.setTextColor(messageAndroidColorDarkGreenMessageAndroidColorDarkRed);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
