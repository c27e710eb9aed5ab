/*
 * Shows the campaign list and swaps in a campaign's details within one fragment holder, using
 * CampaignListViewModel2. The list fragment is added only on a fresh start. Later, each
 * openCampaignEvent replaces it with CampaignDetailsFragment, built from the event's campaign and
 * flight, with back allowed. Like the add-offer screen, it creates the "campaigns_scope" Koin
 * scope before the base onCreate.
 */
package com.lannezo.ringringstore.campaign.activity

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.base.AuthGuardActivity
import com.lannezo.ringringstore.activity.base.binding
import com.lannezo.ringringstore.activity.base.replaceFragmentInHolder
import com.lannezo.ringringstore.campaign.details.CampaignDetailsFragment
import com.lannezo.ringringstore.campaign.details.CampaignsListFragment
import com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel2
import com.lannezo.ringringstore.databinding.FrameWrapBinding
import org.koin.androidx.scope.ext.android.createScope
import org.koin.androidx.viewmodel.ext.android.viewModel

class CampaignsActivity : AuthGuardActivity() {

    override val viewModel: CampaignListViewModel2 by viewModel()

    override val binding: FrameWrapBinding by binding(R.layout.activity_campaigns)

    override fun authenticatedViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        createScope("campaigns_scope")
        super.onCreate(savedInstanceState)
    }

    override fun onAuthorized(savedInstanceState: Bundle?) {
        super.onAuthorized(savedInstanceState)

        observeResource(viewModel.openCampaignEvent) { detailsState ->
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                val fragment = CampaignDetailsFragment.newInstance(detailsState.campaign, detailsState.flight)
                replaceFragmentInHolder(
                    R.id.campaigns_activity_fragment_holder,
                    fragment, allowBack = true
                )
            }
        }

        // Skipped on recreation because the fragment manager restores the current fragment on its
        // own.
        if (savedInstanceState == null) {
            val fragment = CampaignsListFragment.newInstance()
            replaceFragmentInHolder(R.id.campaigns_activity_fragment_holder, fragment)
        }
    }
}
