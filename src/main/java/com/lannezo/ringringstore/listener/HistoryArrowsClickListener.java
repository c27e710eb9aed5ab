/*
 * Passes a HistoryArrows segment click to Callback.onArrowClick with the view and state unchanged,
 * adding the position fixed at construction first, so one callback can tell which arrows view
 * fired.
 */
package com.lannezo.ringringstore.listener;

import android.view.View;

import com.lannezo.ringringstore.view.HistoryArrows;

public final class HistoryArrowsClickListener implements HistoryArrows.OnSegmentClickListener {

    final Callback listener;
    final int position;

    public HistoryArrowsClickListener(Callback callback, int position) {
        this.listener = callback;
        this.position = position;
    }

    @Override
    public void onSegmentClick(View view, int state) {
        listener.onArrowClick(position, view, state);
    }

    public interface Callback {

        void onArrowClick(int position, View layoutView, int state);

    }
}
