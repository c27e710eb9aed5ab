/*
 * Shows the one-time-code entry screen as a dialog. The factory packs the phone number, account
 * and token types, initial number and last request time into one parcelable view model state under
 * the "state" argument. The view model is built with a saved-state holder made from this fragment,
 * and each of its auth results is passed on to the shared update view model. While the view model
 * reports loading, the code field is locked and the keyboard hidden; when loading ends, the field
 * is unlocked, focused and the keyboard shown again.
 */
package com.lannezo.ringringstore.authentication

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.View
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.base.BaseDialogFragment
import com.lannezo.ringringstore.databinding.ScannerInputBinding
import com.lannezo.ringringstore.extensions.hideKeyboard
import com.lannezo.ringringstore.extensions.showKeyboard
import com.lannezo.ringringstore.extensions.tintNavigationIconRes
import com.lannezo.ringringstore.model.PhoneNumber
import com.lannezo.ringringstore.observable.SavedStateHolder
import com.lannezo.ringringstore.viewmodel.OtpVerificationViewModel
import com.lannezo.ringringstore.viewmodel.UpdateViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.threeten.bp.Instant

class OtpVerificationFragment : BaseDialogFragment(){
    companion object Factory {
        /**
         * The last request time defaults to the moment the factory runs, in epoch milliseconds, so
         * a caller that has just sent a code can leave it out.
         */
        fun newInstance(
            phoneNumber: PhoneNumber,
            accountType: String,
            authTokenType: String,
            initialPhoneNumber: String,
            otpLastRequestedOnEpochMillis: Long = Instant.now().toEpochMilli()
        ): OtpVerificationFragment {
            val fragment = OtpVerificationFragment()
            val bundle = Bundle()
            // State takes authTokenType before accountType, the reverse of this method's parameter
            // order, so keep these positions matched to State and not to newInstance.
            bundle.putParcelable(
                "state",
                OtpVerificationViewModel.State(
                    phoneNumber,
                    authTokenType,
                    accountType,
                    initialPhoneNumber,
                    otpLastRequestedOnEpochMillis
                )
            )
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Koin's sharedViewModel gives the activity-scoped instance, so results forwarded to it reach
     * other screens that use the same view model.
     */
    override val sharedViewModel: UpdateViewModel by sharedViewModel()
    override val viewModel: OtpVerificationViewModel by viewModel { parametersOf(SavedStateHolder.from(this)) }

    protected val binding: ScannerInputBinding by bindingProperty(R.layout.fragment_otp_verification)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // CHANGING transitions are off by default, so without this, children resizing inside the
        // container would jump instead of animating.
        binding.container.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        // This fragment does not act on the auth result itself; each event goes straight to
        // updateState.
        observeEvents(viewModel.authResult, sharedViewModel::updateState)

        binding.toolbarBinding.toolbar.setNavigationIcon(R.drawable.c_back_icon)
        binding.toolbarBinding.toolbar.tintNavigationIconRes(R.color.dark_grey)

        binding.toolbarBinding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // The field is disabled before the keyboard is hidden, and enabled again before
        // requestFocus, because a disabled view cannot take focus.
        observeLiveData(viewModel.isLoading) { isLoading ->
            if (isLoading) {
                binding.inputEditText.isEnabled = false
                binding.inputEditText.hideKeyboard()
                binding.inputEditText.clearFocus()

            } else {
                binding.inputEditText.isEnabled = true
                binding.inputEditText.requestFocus()
                binding.inputEditText.showKeyboard()
            }
        }
    }
}
