/*
 * Forwards a CompoundButton's checked change to a Callback, adding the position fixed at
 * construction so one callback can tell several buttons apart; a null callback throws on the first
 * change.
 */
package com.lannezo.ringringstore.listener;

import android.widget.CompoundButton;

/**
 * A simple listener wrapper for views
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final Callback listener;
	final int position;

	public CheckedChangeListener(Callback callback, int position) {
		this.listener = callback;
		this.position = position;
	}

	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		listener.onCheckedChange(position, buttonView, isChecked);
    }

	public interface Callback {

		void onCheckedChange(int position, CompoundButton view, boolean isChecked);
	}
}
