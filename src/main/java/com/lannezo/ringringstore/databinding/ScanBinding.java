/*
 * Abstract base for the scan screen binding: it holds final references to the camera view, close
 * button, scan text, viewfinder image and overlay, plus a protected CodeScanViewModel slot for
 * subclasses. The constructor only stores the views it is given and passes the other arguments on
 * to ViewDataBinding.
 */
package com.lannezo.ringringstore.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.view.CircleHoleOverlayView;
import com.lannezo.ringringstore.viewmodel.CodeScanViewModel;

import io.fotoapparat.view.CameraView;

public abstract class ScanBinding extends ViewDataBinding {
	// views
	public final CameraView cameraView;
	public final ImageButton closeIcon;
	public final TextView scanText;
	public final ImageView viewfinder;
	public final CircleHoleOverlayView viewfinderLayout;
	// variables
	protected CodeScanViewModel viewModel;

	protected ScanBinding(DataBindingComponent bindingComponent, View root, int localFieldId
			, CameraView cameraView
			, ImageButton closeIcon
			, TextView scanText
			, ImageView viewfinder
			, CircleHoleOverlayView viewfinderLayout
	) {
		super(bindingComponent, root, localFieldId);
		this.cameraView = cameraView;
		this.closeIcon = closeIcon;
		this.scanText = scanText;
		this.viewfinder = viewfinder;
		this.viewfinderLayout = viewfinderLayout;

	}

}
