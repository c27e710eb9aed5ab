/*
 * Holds the views and the view-model slot of the campaign scanning screen, so that a concrete
 * binding can hand them all over in one constructor call. The constructor forwards the binding
 * component, root view and observed-field count to ViewDataBinding. It then stores each view
 * argument in the public final field of the same name. Callers reach the views through these
 * fields, while viewModel stays protected for subclasses to set and read.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractCampaignScanningBinding extends ViewDataBinding {

    public final androidx.constraintlayout.widget.Group group;
    public final android.widget.TextView label;
    public final android.widget.ImageButton closeIcon;
    public final android.widget.Button submitButton;
    public final android.widget.TextView offerTitle;
    public final android.view.View offerAddedBackground;
    public final com.lannezo.ringringstore.view.BarcodeScannerProgressBar progressBar;
    public final io.fotoapparat.view.CameraView cameraView;
    public final com.lannezo.ringringstore.view.ProductScannerOverlayView overlayView;
    /**
     * Starts null and is assigned only by a subclass setter; CampaignScanningBinding null-checks
     * it before every read and every click action.
     */
    protected com.lannezo.ringringstore.campaign.coupons.ProductScannerViewModel viewModel;
    /**
     * Arguments are matched to fields by position only. A subclass that swapped two views of the
     * same type, such as offersText and label, would still compile and would fill the wrong
     * fields.
     */
    protected AbstractCampaignScanningBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.Group group
        , android.widget.TextView offersText
        , android.widget.TextView label
        , io.fotoapparat.view.CameraView cameraView
        , android.widget.ImageButton closeIcon
        , android.widget.FrameLayout closeIconFrame
        , android.widget.ImageButton scanButton
        , com.lannezo.ringringstore.loader.Loader loader
        , android.widget.Button submitButton
        , androidx.constraintlayout.widget.ConstraintLayout viewfinderLayout
        , android.widget.ImageButton backButton
        , android.widget.TextView offerTitle
        , android.widget.ImageView offerImage
        , android.view.View offerAddedBackground
        , android.widget.TextView offerAddedTitle
        , com.lannezo.ringringstore.view.BarcodeScannerProgressBar progressBar
        , android.widget.TextView scanText
        , android.widget.TextView titleText
        , com.lannezo.ringringstore.view.ProductScannerOverlayView overlayView
        ) {
        // localFieldCount sizes the base class's table of observed fields; CampaignScanningBinding
        // passes 8, one slot for each LiveData it registers.
        super(bindingComponent, root, localFieldCount);
        this.group = group;
        this.offersText = offersText;
        this.label = label;
        this.cameraView = cameraView;
        this.closeIcon = closeIcon;
        this.closeIconFrame = closeIconFrame;
        this.scanButton = scanButton;
        this.loader = loader;
        this.submitButton = submitButton;
        this.viewfinderLayout = viewfinderLayout;
        this.backButton = backButton;
        this.offerTitle = offerTitle;
        this.offerImage = offerImage;
        this.offerAddedBackground = offerAddedBackground;
        this.offerAddedTitle = offerAddedTitle;
        this.progressBar = progressBar;
        this.scanText = scanText;
        this.titleText = titleText;
        this.overlayView = overlayView;
    }

    /**
     * These fields are declared after the constructor, which Java allows; each is still final and
     * assigned exactly once there.
     */
    public final android.widget.TextView offersText;
    public final android.widget.ImageButton scanButton;
    public final com.lannezo.ringringstore.loader.Loader loader;
    public final androidx.constraintlayout.widget.ConstraintLayout viewfinderLayout;
    public final android.widget.ImageButton backButton;
    public final android.widget.ImageView offerImage;
    public final android.widget.TextView offerAddedTitle;
    public final android.widget.TextView scanText;
    public final android.widget.TextView titleText;
    public final android.widget.FrameLayout closeIconFrame;
}
