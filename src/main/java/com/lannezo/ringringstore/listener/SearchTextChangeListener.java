/*
 * Relays each text change from a CustomSearchView to Callback.onSearchTextChanged, putting the
 * position fixed at construction before the view, text, start, before and count, which pass
 * through untouched. One callback can thus serve several search views.
 */
package com.lannezo.ringringstore.listener;

import android.view.View;

import com.lannezo.ringringstore.view.CustomSearchView;

public final class SearchTextChangeListener implements CustomSearchView.OnTextChangedListener {

    final Callback listener;
    final int position;

    public SearchTextChangeListener(Callback callback, int position) {
        this.listener = callback;
        this.position = position;
    }

    @Override
    public void onTextChanged(View layoutView, CharSequence s, int start, int before, int count) {
        listener.onSearchTextChanged(position, layoutView, s, start, before, count);
    }

    public interface Callback {

        void onSearchTextChanged(int position, View layoutView, CharSequence s, int start, int before, int count);

    }
}
