/*
 * Hosts the add-offer flow in a single fragment holder, driven by a CouponViewModel built from a
 * CouponState. createIntent packs the launch parameters into that state under the "state" extra.
 * Once authorization succeeds, a fresh start shows either ScanFragment or CreateOfferFragment
 * directly, depending on skipScannerFragment. Three view-model streams then steer navigation: a
 * scanned barcode opens CreateOfferFragment, refreshed coupon ids pop the top fragment, and
 * couponsRefreshed closes the activity. The "campaigns_scope" Koin scope must be created before
 * the base onCreate runs.
 */
package com.lannezo.ringringstore.campaign.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.base.AuthGuardActivity
import com.lannezo.ringringstore.activity.base.binding
import com.lannezo.ringringstore.activity.base.replaceFragmentInHolder
import com.lannezo.ringringstore.campaign.details.CreateOfferFragment
import com.lannezo.ringringstore.campaign.details.ScanFragment
import com.lannezo.ringringstore.campaign.coupons.CouponViewModel
import com.lannezo.ringringstore.databinding.FrameContainerBinding
import org.koin.androidx.scope.ext.android.createScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AddOfferActivity : AuthGuardActivity() {

    /**
     * The view model receives whatever restoreState returns, with a default-constructed
     * CouponState as its argument.
     */
    override val viewModel: CouponViewModel by viewModel {
        parametersOf(restoreState(CouponViewModel.CouponState()))
    }

    override val binding: FrameContainerBinding by binding(R.layout.activity_add_offer)

    override fun authenticatedViewModel() = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so the named scope already exists while the base class's
        // creation logic runs.
        createScope("campaigns_scope")
        super.onCreate(savedInstanceState)
    }

    override fun onAuthorized(savedInstanceState: Bundle?){
        super.onAuthorized(savedInstanceState)
        // Lets content draw under the status bar and keeps the layout from shifting when system
        // bars show or hide.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // Product id and taxonomy id come from the scanned barcode rather than from state.
        // allowBack is set here, unlike for the initial fragments.
        observeResource(viewModel.scannedBarcode) { barcode ->
            replaceFragmentInHolder(
                R.id.activity_add_offer_fragment_holder,
                CreateOfferFragment.newInstance(
                    viewModel.state.productOid,
                    barcode.productOldId,
                    viewModel.state.isEditMode,
                    barcode.taxonomyKvpId
                ),
                allowBack = true
            )
        }

        // A refresh of coupon ids returns one step back, leaving the activity open.
        observeResource(viewModel.refreshedCouponIds) {
            popFragment()
        }

        observeResource(viewModel.couponsRefreshed){
            finish()
        }

        // On recreation the fragment manager restores the existing fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            // Edit path: passes the stored editedProductOldId and activeCouponId, with taxonomy id
            // 0 because no barcode was scanned.
            if (viewModel.state.skipScannerFragment) {
                replaceFragmentInHolder(
                    R.id.activity_add_offer_fragment_holder,
                    CreateOfferFragment.newInstance(
                        viewModel.state.productOid,
                        viewModel.state.editedProductOldId,
                        viewModel.state.isEditMode,
                        0,
                        viewModel.state.activeCouponId
                    )
                )
            } else {
                replaceFragmentInHolder(
                    R.id.activity_add_offer_fragment_holder,
                    ScanFragment.newInstance(
                        viewModel.state.maxOffersCount,
                        viewModel.state.couponOldIds,
                        viewModel.state.flightId
                    )
                )
            }
        }
    }

    /**
     * With the scanner skipped, CreateOfferFragment is the first screen, so back closes the whole
     * activity instead of using the default handling.
     */
    override fun onBackPressed() {
        when {
            viewModel.state.skipScannerFragment -> finish()
            else -> super.onBackPressed()
        }
    }

    companion object {
        fun startActivity(
            context: Context,
            campaignOid: Int,
            flightId: Int,
            maxOffersCount: Int,
            editedProductOldId: Int,
            skipScannerFragment: Boolean,
            isEditMode: Boolean,
            activeCouponId: Int
        ) {
            context.startActivity(createIntent(context, campaignOid, flightId, maxOffersCount, editedProductOldId, skipScannerFragment, isEditMode, activeCouponId))
        }

        /**
         * Defaults describe a new offer. For example, createIntent(ctx, 5, 7, 3) yields a state
         * with skipScannerFragment false and editedProductOldId 0, so the scanner opens first.
         */
        fun createIntent(
            context: Context,
            campaignOid: Int,
            flightId: Int,
            maxOffersCount: Int,
            editedProductOldId: Int = 0,
            skipScannerFragment: Boolean = false,
            isEditMode: Boolean = false,
            activeCouponId: Int = 0
        ): Intent {
            val intent = Intent(context, AddOfferActivity::class.java)
            val state = CouponViewModel.CouponState(
                campaignOid = campaignOid,
                flightId = flightId,
                skipScannerFragment = skipScannerFragment,
                editedProductOldId = editedProductOldId,
                maxOffersCount = maxOffersCount,
                isEditMode = isEditMode,
                activeCouponId = activeCouponId
            )
            intent.putExtra("state", state)
            return intent
        }
    }
}
