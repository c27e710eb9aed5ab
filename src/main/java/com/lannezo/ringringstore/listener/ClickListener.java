/*
 * Turns a view click into Callback.onItemClick with the position fixed at construction, so one
 * callback can serve several views; a null callback fails on the first click.
 */
package com.lannezo.ringringstore.listener;

import android.view.View;

/**
 * A simple listener wrapper for views
 */
public final class ClickListener implements View.OnClickListener {

	final Callback listener;
	final int position;

	public ClickListener(Callback callback, int position) {
		this.listener = callback;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		listener.onItemClick(position, view);
	}

	public interface Callback {

		void onItemClick(int position, View view);

	}
}
