/*
 * Builds the scan binding from an inflated root. mapBindings collects six views, the base class
 * keeps five of them and this class keeps the root ConstraintLayout. invalidateAll sets bit 0x2
 * and executeBindings clears the flags without writing to any view, and setViewModel only stores
 * the model.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.view.CircleHoleOverlayView;
import com.lannezo.ringringstore.viewmodel.CodeScanViewModel;

import io.fotoapparat.view.CameraView;

public class ScanBindingImpl extends ScanBinding {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Assigns slots 1 to 5 by layout id; slot 0 of the six-slot array holds the root layout.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.camera_view, 1);
		sViewsWithIds.put(R.id.viewfinder_layout, 2);
		sViewsWithIds.put(R.id.viewfinder, 3);
		sViewsWithIds.put(R.id.scan_text, 4);
		sViewsWithIds.put(R.id.close_icon, 5);
	}


	public ScanBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
	}


	private ScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (CameraView) bindings[1]
				, (ImageButton) bindings[5]
				, (TextView) bindings[4]
				, (ImageView) bindings[3]
				, (CircleHoleOverlayView) bindings[2]
		);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);

		setRootTag(root);
		invalidateAll();
	}

	/**
	 * This initializer runs before the constructor body, so the invalidateAll call there replaces
	 * -1 with 0x2.
	 */
	private long mDirtyFlags = -1;
	// views
	private final ConstraintLayout rootLayout;

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any set bit counts as pending; executeBindings resets the flags to 0 on every pass,
			// so this turns false after one pass.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// 3 is the binding variable id of the view model
		if (3 == variableId) {
			setViewModel((CodeScanViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(CodeScanViewModel viewModel) {
			// Sets no dirty bit and requests no rebind.
			this.viewModel = viewModel;
	}


	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
	}


	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}


}
