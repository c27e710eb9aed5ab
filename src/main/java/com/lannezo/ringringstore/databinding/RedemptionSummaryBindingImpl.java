/*
 * Binds a RedemptionBarViewModel to a summary layout. setSummary stores the model and marks it
 * dirty, and the framework later calls executeBindings, which copies counts and texts into the
 * progress bar and three text views. Dirty state is a bit set guarded by the instance lock: 0x1
 * means the model changed, 0x2 means a full rebind. The submit button's click goes through a
 * ClickListener to onItemClick, which calls signalDone on the current model.
 */
package com.lannezo.ringringstore.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lannezo.ringringstore.R;
import com.lannezo.ringringstore.listener.ClickListener;
import com.lannezo.ringringstore.view.CustomProgressBar;
import com.lannezo.ringringstore.viewmodel.RedemptionBarViewModel;

public class RedemptionSummaryBindingImpl extends DetailBaseBinding implements ClickListener.Callback {

	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps layout ids to slots 6 to 13 of the 14-slot array that mapBindings builds.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();

	static {
		sViewsWithIds.put(R.id.redemption_activity_summary_constraint, 6);
		sViewsWithIds.put(R.id.horizontal_guideline, 7);
		sViewsWithIds.put(R.id.grey_background_view, 8);
		sViewsWithIds.put(R.id.redemption_value_label, 9);
		sViewsWithIds.put(R.id.offers_redeemed_label, 10);
		sViewsWithIds.put(R.id.offers_rejected_label, 11);
		sViewsWithIds.put(R.id.tooltip_none_redeemed, 12);
		sViewsWithIds.put(R.id.tooltip_all_redeemed, 13);
	}

	/**
	 * Starts at -1 so every bit reads as dirty until the constructor's invalidateAll narrows it to
	 * 0x2.
	 */
	private long mDirtyFlags = -1;
	private final View.OnClickListener mCallback;

	public RedemptionSummaryBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
	}

	private RedemptionSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0, (CustomProgressBar) bindings[2],
				(Button) bindings[5], (View) bindings[8], (Guideline) bindings[7],
				(TextView) bindings[3],
				(TextView) bindings[10],
				(TextView) bindings[4],
				(TextView) bindings[11],
				(ConstraintLayout) bindings[6],
				(FrameLayout) bindings[0],
				(TextView) bindings[1], (TextView) bindings[9]
				, (View) bindings[13]
				, (View) bindings[12]
		);
		this.progressBar.setTag(null);
		this.submitButton.setTag(null);
		this.titleText.setTag(null);
		this.valueText.setTag(null);
		this.holder.setTag(null);
		this.amountText.setTag(null);
		setRootTag(root);
		this.mCallback = new ClickListener(this, 1);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Setting 0x2 alone still passes the 0x3 mask, so a full rebind refreshes the texts
			// and counts and also attaches the click listener.
			mDirtyFlags = 0x2L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Any id other than 3 returns false, telling the caller this binding has no such variable.
		boolean variableSet = true;
		// 3 is the binding variable id of the summary
		if (3 == variableId) {
			setSummary((RedemptionBarViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setSummary(RedemptionBarViewModel summary) {
		this.viewModel = summary;
		synchronized (this) {
			mDirtyFlags |= 0x1L;
		}
		// Only bit 0x1 is set, so the next pass updates texts and counts but does not reattach the
		// click listener.
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Flags are taken and cleared under the lock, so a change made while views are being
			// written sets new bits and leads to another pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		String rejectedText = null;
		RedemptionBarViewModel summary = this.viewModel;
		String redeemedText = null;
		int rejectedCount = 0;
		String valueText = null;
		int redeemedCount = 0;

		if ((dirtyFlags & 0x3L) != 0) {


				// With a null model the defaults stay, so all three texts are set to null and both
				// counts to 0.
				if (summary != null) {
					// read summary.redeemedText
					redeemedText = summary.getRedeemedText();
					// read summary.rejectedCount
					rejectedCount = summary.getRejectedCount();
					// read summary.rejectedText
					rejectedText = summary.getRejectedText();
					// read summary.valueText
					valueText = summary.getValueText();
					// read summary.redeemedCount
					redeemedCount = summary.getRedeemedCount();
				}
		}
		if ((dirtyFlags & 0x3L) != 0) {

			this.progressBar.setRedeemedCount(redeemedCount);
			this.progressBar.setRejectedCount(rejectedCount);
			// Pairing by code: titleText shows the redeemed text, valueText the rejected text and
			// amountText the model's value text.
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, redeemedText);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueText, rejectedText);
			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, valueText);
		}
		if ((dirtyFlags & 0x2L) != 0) {

			this.submitButton.setOnClickListener(mCallback);
		}
	}
	// Listener Stub Implementations
	// callback impls
	@Override
	public final void onItemClick(int position, View view) {
		RedemptionBarViewModel summary = this.viewModel;
		// summary != null
		boolean summaryJavaLangObjectNull = false;


		// The model was read once into a local, so a later setSummary cannot null it between this
		// check and the call.
		summaryJavaLangObjectNull = (summary) != (null);
		if (summaryJavaLangObjectNull) {


			summary.signalDone();
		}
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

}
