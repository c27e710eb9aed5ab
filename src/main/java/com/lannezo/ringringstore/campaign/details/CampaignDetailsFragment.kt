/*
 * Shows one campaign flight's coupons in a list driven by CampaignCouponsViewModel, whose state is
 * built with a SavedStateHolder from this fragment; newInstance supplies that state as a parcel
 * under the "state" argument key. Item emissions from the view model replace the adapter contents,
 * and the view model also serves as the adapter's item listener. The toolbar's sort item opens a
 * popup that writes sort order and criterion back into the view model. Refresh events start the
 * add-offer flow, going through a camera permission screen when needed, and coupon click events
 * open the same offer activity for editing that coupon.
 */
package com.lannezo.ringringstore.campaign.details

import android.Manifest
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.SortPopup
import com.lannezo.ringringstore.activity.CameraPermissionActivity
import com.lannezo.ringringstore.base.BaseDialogFragment
import com.lannezo.ringringstore.campaign.activity.AddOfferActivity
import com.lannezo.ringringstore.campaign.adapters.CampaignDetailsAdapter
import com.lannezo.ringringstore.campaign.coupons.CampaignCouponsViewModel
import com.lannezo.ringringstore.campaign.coupons.CampaignListViewModel2
import com.lannezo.ringringstore.databinding.CampaignListBinding
import com.lannezo.ringringstore.model.DateTimeRange
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.model.campaigns.Campaign
import com.lannezo.ringringstore.model.campaigns.Coupon
import com.lannezo.ringringstore.model.campaigns.Flight
import com.lannezo.ringringstore.observable.SavedStateHolder
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.utils.SafeLinearLayoutManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CampaignDetailsFragment : BaseDialogFragment() {

    protected override val sharedViewModel: CampaignListViewModel2 by sharedViewModel()
    /**
     * The view model receives a SavedStateHolder over this fragment, typed to the State that
     * newInstance stores in the arguments.
     */
    protected override val viewModel: CampaignCouponsViewModel by viewModel {
        parametersOf(SavedStateHolder.from<CampaignCouponsViewModel.State>(this))
    }

    protected val binding: CampaignListBinding by bindingProperty(R.layout.fragment_campaign_details)

    private val permissionChecker: PermissionManager by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding.toolbar.toolbar

        setupToolbar(toolbar)

        val recyclerView = binding.recyclerView

        val adapter = setupRecyclerView(recyclerView)

        // Each emitted list is handed whole to the adapter.
        observeLiveData(viewModel.getItemsLive()) {
            adapter.submitItems(it)
        }

        // Refresh events start a new offer for the campaign and flight held in the current view
        // model state, with source id 94.
        observeEvents(viewModel.getRefreshEvents()) {
            with(viewModel.state) {
                startAddOffer(campaignOldId, flightId, 94)
            }
        }

        // Coupon click events carry the clicked coupon, which is opened in the offer activity for
        // editing.
        observeEvents(viewModel.getCouponClicks()) {
            with(viewModel) {
                with(state) {
                    startEditOffer(campaignOldId, flightId, 94, coupon = it)
                }
            }
        }
    }

    private fun onToolbarMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.campaign_details_menu_sort -> {
                // The popup is anchored to the sort menu item's own view, looked up in the
                // fragment view.
                val menuItemView = view!!.findViewById<View>(R.id.campaign_details_menu_sort)
                SortPopup(
                    requireActivity(),
                    viewModel.getSortCriteria(),
                    viewModel.state.sortOrder
                ).apply {
                    // Popup changes go straight into the view model; the criterion is passed on by
                    // its id alone.
                    setOnSortOrderChangedListener(viewModel::setSortOrder)
                    setOnSortCriterionChangedListener { sortCriterion ->
                        viewModel.setSortCriteria(sortCriterion.id)
                    }
                }.showAt(menuItemView)
            }
        }
        // Returns true for every item, so each menu click is reported as handled.
        return true
    }

    private fun setupToolbar(toolbar: Toolbar) {
        toolbar.setNavigationIcon(R.drawable.c_back_icon)
        toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        toolbar.inflateMenu(R.menu.campaign_details_menu)
        toolbar.setOnMenuItemClickListener(::onToolbarMenuItemClick)
    }

    private fun setupRecyclerView(view: RecyclerView): CampaignDetailsAdapter {
        view.layoutManager = SafeLinearLayoutManager(requireActivity())
        val adapter = CampaignDetailsAdapter(viewLifecycleOwner).apply {
            // The view model receives the adapter's item callbacks.
            setItemListener(viewModel)
        }
        view.adapter = adapter
        // Declares that content changes do not alter the RecyclerView's own size.
        view.setHasFixedSize(true)
        return adapter
    }

    private fun startAddOffer(campaignOldId: Int, flightId: Int, sourceId: Int) {
        val offerIntent = AddOfferActivity.createIntent(
            requireActivity(),
            campaignOldId,
            flightId,
            sourceId
        )

        // With camera permission the offer activity starts directly; otherwise
        // CameraPermissionActivity is given the prepared intent to start once permission is dealt
        // with.
        when (permissionChecker.hasPermissions(Manifest.permission.CAMERA)) {
            true -> startActivity(offerIntent)
            false -> CameraPermissionActivity.start(
                requireActivity(),
                offerIntent
            )
        }
    }

    /**
     * Opens the offer activity past its scanner for the coupon's first redeem product oid, so the
     * coupon needs at least one, since first() throws on an empty list. Edit mode needs both an
     * enabled coupon and an open campaign, while activeCouponId depends only on the campaign: for
     * a disabled coupon in an open campaign, isEditMode is false but activeCouponId is the
     * coupon's oldId; in a closed campaign it is 0.
     */
    private fun startEditOffer(
        campaignOldId: Int,
        flightId: Int,
        sourceId: Int,
        coupon: Coupon
    ) = AddOfferActivity.startActivity(
        requireActivity(),
        campaignOldId,
        flightId,
        sourceId,
        coupon.redeemProductOids.first(),
        skipScannerFragment = true,
        isEditMode = coupon.enabled && viewModel.state.campaignIsOpen,
        activeCouponId = if (viewModel.state.campaignIsOpen) coupon.oldId else 0
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Packs every value into a single CampaignCouponsViewModel.State parcel under the "state"
         * key; note the State constructor takes the open flag before the active dates.
         */
        fun newInstance(
            campaignOldId: Int,
            flightId: Int,
            campaignName: String,
            campaignValue: Money,
            campaignActiveDates: DateTimeRange,
            isCampaignOpen: Boolean
        ): CampaignDetailsFragment = CampaignDetailsFragment().apply {
            arguments = Bundle().apply {
                putParcelable(
                    "state",
                    CampaignCouponsViewModel.State(
                        campaignOldId,
                        flightId,
                        campaignName,
                        campaignValue,
                        isCampaignOpen,
                        campaignActiveDates
                    )
                )
            }
        }

        /**
         * Builds the state from the campaign's and flight's oldIds, the campaign name and active
         * period, then delegates to the overload above.
         */
        fun newInstance(
            campaign: Campaign,
            flight: Flight,
            campaignValue: Money = Money()
        ): CampaignDetailsFragment {
            // Open means currently active or not started yet; campaignValue defaults to an empty
            // Money().
            return newInstance(
                campaign.oldId,
                flight.oldId,
                campaign.name,
                campaignValue,
                campaign.activePeriod,
                isCampaignOpen = campaign.isCurrentlyActive || campaign.isUpcoming
            )
        }
    }
}
