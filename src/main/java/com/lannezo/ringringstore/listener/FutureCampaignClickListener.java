/*
 * Relays a FutureCampaignCardView card click to Callback.onCardAction, placing the position given
 * at construction before the clicked CampaignInfo so one callback can handle cards from several
 * places.
 */
package com.lannezo.ringringstore.listener;

import com.lannezo.ringringstore.campaign.coupons.CampaignInfo;
import com.lannezo.ringringstore.view.FutureCampaignCardView;

public final class FutureCampaignClickListener implements FutureCampaignCardView.OnCardClickListener {

    final Callback callback;
    final int position;

    public FutureCampaignClickListener(Callback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onCardClick(final CampaignInfo info) {
        callback.onCardAction(position, info);
    }

    public interface Callback {

        void onCardAction(int position, final CampaignInfo info);

    }
}
