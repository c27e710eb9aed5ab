/*
 * Shows an offer-creation form backed by CreateOfferViewModel, which Koin builds from the
 * activity-scoped CouponViewModel and a State. newInstance packs month, year, price and flags into
 * a parcelable State under the "state" argument. Once the view exists, observers load the
 * thumbnail, show or hide a persistent retry snackbar, and open help dialogs from one-shot events.
 */
package com.lannezo.ringringstore.campaign.details

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.base.BaseDialogFragment
import com.lannezo.ringringstore.campaign.coupons.CouponViewModel
import com.lannezo.ringringstore.campaign.coupons.CreateOfferViewModel
import com.lannezo.ringringstore.databinding.CampaignCreateOfferBindingImpl
import com.lannezo.ringringstore.extensions.dpToPx
import com.lannezo.ringringstore.helpdialog.HelpDialogFragment
import com.lannezo.ringringstore.image.Image
import com.google.android.material.snackbar.Snackbar
import com.bumptech.glide.Glide
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CreateOfferFragment : BaseDialogFragment()  {

    override val viewModel: CreateOfferViewModel by viewModel {
        parametersOf(sharedViewModel, restoreState(CreateOfferViewModel.State()))
    }

    override val sharedViewModel: CouponViewModel by sharedViewModel()

    protected val binding: CampaignCreateOfferBindingImpl by bindingProperty(R.layout.campaigns_fragment_create_offer)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layout = binding.toolbarLayout
        // The layout's LayoutTransition is used directly, so the layout must declare one; CHANGING
        // also animates children that resize.
        layout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)

        ViewCompat.requestApplyInsets(binding.root)


        observeLiveData(viewModel.thumbnail) { image ->
            if (image != null) loadOfferImage(image, binding.emptyImage)
        }
        observeLiveData(viewModel.isPersistentRetrySnackbarVisible()) { snackbarVisible ->
            if (snackbarVisible) {
                // Built once and reused while the flag stays true; Retry calls loadProduct.
                if (snackbar == null) {
                    snackbar = Snackbar.make(binding.scrollView, "Connection error", Snackbar.LENGTH_INDEFINITE)
                        .setAction("Retry") { viewModel.loadProduct() }
                }
                // Repeated true emissions do not show the same snackbar again.
                if (snackbar!!.isShown.not()) {
                    snackbar!!.show()
                }
            } else {
                snackbar?.dismiss()
                // Clearing the reference makes the next true emission build a fresh snackbar on
                // the current scroll view.
                snackbar = null
            }
        }


        observeEvents(viewModel.helpDialog) {
            HelpDialogFragment.newInstance(it).show(requireFragmentManager(), "help_dialog")
        }
    }

    override fun onResume() {
        // Adjust-resize shrinks the window above the keyboard, and state-hidden keeps the keyboard
        // closed on entry.
        requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE or SOFT_INPUT_STATE_HIDDEN)
        super.onResume()
    }

    private fun loadOfferImage(image: Image, emptyImage: ImageView) {
        if (image == Image.NoImage) {
            emptyImage.setImageResource(R.drawable.create_offer_image_placeholder)
            binding.emptyImage.background = null
        } else {
            // The square target is the view width less dpToPx(10): a 300 px view with dpToPx
            // returning 20 loads at 280 x 280, center-cropped.
            val imageSize = emptyImage.width - requireContext().dpToPx(10)
            Glide.with(this)
                .load(image.bitmap)
                .override(imageSize)
                .centerCrop()
                .into(binding.emptyImage)
            binding.emptyImage.background = ContextCompat.getDrawable(requireContext(), R.drawable.rectangle_rounded_white)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(firstMonth: Int, firstYear: Int, moveToDate: Boolean, initialDecimals: Int = 0, initialPrice: Int = 0): CreateOfferFragment {
            val fragment = CreateOfferFragment()
            val arguments = Bundle()
            // State takes year before month by position; both are Int, so swapping them would
            // still compile.
            val state = CreateOfferViewModel.State(firstYear, firstMonth, initialPrice, moveToDate, placementId = initialDecimals)
            arguments.putParcelable("state", state)
            fragment.arguments = arguments

            return fragment
        }
    }
}
