/*
 * Adapts SwipeRefreshLayout's argument-less refresh event into Callback.onRefresh with the
 * position stored at construction, so one callback can serve several refresh layouts.
 */
package com.lannezo.ringringstore.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A simple listener wrapper for views
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final Callback listener;
	final int position;

	public RefreshListener(Callback callback, int position) {
		this.listener = callback;
		this.position = position;
	}

	@Override
	public void onRefresh() {
		listener.onRefresh(position);
	}

	public interface Callback {

		void onRefresh(int position);

	}
}
