/*
 * Forwards a TimebarView event to Callback.onTimebarSelected, adding the position set at
 * construction before the view and event type, so a single callback can tell several timebars
 * apart.
 */
package com.lannezo.ringringstore.listener;

import android.view.View;

import com.lannezo.ringringstore.view.timebar.TimebarView;

/**
 * A simple listener wrapper for views
 */
public final class TimebarSelectListener implements TimebarView.OnEventListener {

	final Callback listener;
	final int position;

	public TimebarSelectListener(Callback callback, int position) {
		this.listener = callback;
		this.position = position;
	}

	@Override
	public void onTimebarEvent(View layoutView, TimebarView.EventType type) {
		listener.onTimebarSelected(position, layoutView, type);
	}

	public interface Callback {

		void onTimebarSelected(int position, View layoutView, TimebarView.EventType type);

	}
}
