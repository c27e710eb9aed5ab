/*
 * An authenticated view model that publishes a selected campaign, wrapped in an Event, on a
 * LiveData stream that the screen observes to open a dialog. It also connects the inherited
 * notifications to showNotification through a MessageRelay.
 */
package com.lannezo.ringringstore.campaign.coupons

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.model.campaigns.CampaignDto
import com.lannezo.ringringstore.viewmodel.AuthenticatedViewModel

class CampaignListViewModel2 (authenticationProvider: AuthenticationManager) : AuthenticatedViewModel<Any>(authenticationProvider) {
    /**
     * Built from the inherited notifications source and this class's showNotification callback;
     * MessageRelay decides what gets forwarded.
     */
    val messageRelay = MessageRelay(notifications, ::showNotification)
    private val campaignsLiveData = MutableLiveData<Event<CampaignDto>>()
    val openCampaignEvent: LiveData<Event<CampaignDto>>
        get() = campaignsLiveData

    fun showCampaignDialog(campaignDTO: CampaignDto) {
        // postValue allows calls from any thread, and observers get the value later on the main
        // thread. Rapid calls may coalesce, so only the last campaign is delivered.
        campaignsLiveData.postValue(Event(campaignDTO))
    }
}
