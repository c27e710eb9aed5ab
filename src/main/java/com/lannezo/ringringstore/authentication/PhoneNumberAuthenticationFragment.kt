/*
 * Shows a dialog for entering a phone number. The number is formatted as it is typed for the
 * selected calling country, and the terms and privacy text carry tappable links. newInstance
 * places a PhoneEntryViewModel.State in the arguments under "state". onViewCreated wires the view
 * model's events and LiveData to the views. Country events from the shared UpdateViewModel go into
 * this screen's view model, and accountEvent values go back out through
 * sharedViewModel.setPhoneNumber. Each callingCountry value replaces the active text watcher and
 * reformats the stored raw number.
 */
package com.lannezo.ringringstore.authentication

import android.animation.LayoutTransition
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.UrlSpan
import com.lannezo.ringringstore.base.BaseDialogFragment
import com.lannezo.ringringstore.databinding.PhoneNumberAuthenticationBinding
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.extensions.hideKeyboard
import com.lannezo.ringringstore.extensions.showKeyboard
import com.lannezo.ringringstore.model.CallingCountry
import com.lannezo.ringringstore.observable.SavedStateHolder
import com.lannezo.ringringstore.phone.PhoneInfoProvider
import com.lannezo.ringringstore.viewmodel.PhoneEntryViewModel
import com.lannezo.ringringstore.viewmodel.UpdateViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PhoneNumberAuthenticationFragment : BaseDialogFragment() {

    private val phoneNumberUtils: PhoneInfoProvider by inject()
    override val viewModel by viewModel<PhoneEntryViewModel> { parametersOf(SavedStateHolder.from(this)) }
    override val sharedViewModel by sharedViewModel<UpdateViewModel>()
    protected val binding: PhoneNumberAuthenticationBinding by bindingProperty(layoutRes = R.layout.fragment_phone_number_authentication)
    /**
     * Holds the watcher currently attached to phoneNumberInput, so bindPhoneNumber can detach it
     * before adding another. It is null until the first country is bound.
     */
    private var textWatcher: TextWatcher? = null

    companion object {
        fun newInstance(
            accountType: String,
            authTokenType: String,
            initialPhoneNumber: String,
            defaultCallingCountry: CallingCountry,
            explanation: String,
        ): PhoneNumberAuthenticationFragment {
            // A number with any other character is dropped whole, not cleaned. For example, "+44
            // 20 7946" passes unchanged, but "+1 (555)" becomes empty.
            val phoneNumber = if (!isValidPhoneNumber(initialPhoneNumber)) String.emptyString() else initialPhoneNumber
            return PhoneNumberAuthenticationFragment().apply {
                arguments = bundleOf("state" to PhoneEntryViewModel.State(callingCountry = defaultCallingCountry, initialPhoneNumber = phoneNumber, accountType = accountType, authTokenType = authTokenType, explanation = explanation))
            }
        }

        // Accepts only ASCII digits, '+' and whitespace.
        private fun isValidPhoneNumber(phoneNumber: String): Boolean {
            // all returns true for an empty string, so an empty initial number counts as valid.
            return phoneNumber.all { it in '0'..'9' || it == '+' || it.isWhitespace() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.parentLayout.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
        tintCompoundDrawable(binding.actionText)
        setupTermsText(binding.termsTextView)

        // A calling country picked elsewhere reaches this screen's view model through the shared
        // view model.
        observeEvents(
            sharedViewModel.getCallingCountryEvent(),
            viewModel::setCallingCountry
        )
        observeEvents(
            viewModel.continueEvent, {
                showDialog()
            }
        )
        observeEvents(
            viewModel.sendEvent, {
                // Puts the cursor after the last character whenever sendEvent fires.
                val length = binding.phoneNumberInput.text.length
                binding.phoneNumberInput.setSelection(length)
            }
        )
        observeEvents(
            viewModel.accountEvent,
            sharedViewModel::setPhoneNumber
        )

        observeLiveData(viewModel.callingCountry, { callingCountry -> bindPhoneNumber(binding.phoneNumberInput, callingCountry) })
        // The dialog's subscription is added to disposables, so it is disposed together with the
        // fragment's other subscriptions.
        observeEvents(viewModel.errorDialogEvent, { it.show(requireActivity()).subscribe().addTo(disposables) })
        observeLiveData(
            viewModel.isLoading, { isLoading ->
                if (isLoading) {
                    binding.phoneNumberInput.isEnabled = false
                    binding.phoneNumberInput.hideKeyboard()
                    binding.phoneNumberInput.clearFocus()
                } else {
                    binding.phoneNumberInput.isEnabled = true
                    binding.phoneNumberInput.requestFocus()
                    binding.phoneNumberInput.showKeyboard()
                }
            }
        )
    }

    private fun bindPhoneNumber(phoneNumberInput: EditText, callingCountry: CallingCountry) {
        // Removing the old watcher first keeps two region formatters from rewriting the same text.
        textWatcher?.let {
            phoneNumberInput.removeTextChangedListener(it)
        }
        textWatcher = phoneNumberUtils.createTextWatcher(callingCountry.regionCode)
        phoneNumberInput.addTextChangedListener(textWatcher)
        // The raw number is read from view model state before the field is cleared, so the
        // clearing below cannot lose it.
        val oldText = viewModel.state.rawPhoneNumber
        // Clearing and then setting the text sends the whole normalized number through the new
        // watcher as a fresh change, so it is formatted for the new region.
        phoneNumberInput.setText(String.emptyString())
        phoneNumberInput.setText(phoneNumberUtils.normalizeNumber(oldText))
        val length = phoneNumberInput.text.length
        // Moves the cursor to the end of the reformatted text.
        phoneNumberInput.setSelection(length)
    }

    private fun showDialog() {
        val dialog = CountrySelectorFragment.newInstance(viewModel.state.callingCountry)
        dialog.show(requireFragmentManager(), "dialog")
    }

    private fun tintCompoundDrawable(button: TextView) {
        // Index 2 of compoundDrawables is the right-hand drawable; the array order is left, top,
        // right, bottom. Wrapping it allows DrawableCompat to tint it.
        val compoundDrawableClear = DrawableCompat.wrap(button.compoundDrawables[2])
        DrawableCompat.setTint(compoundDrawableClear, ContextCompat.getColor(requireActivity(), R.color.dark_cyan))
        // Only the right slot is filled, so any left, top or bottom drawable is cleared.
        button.setCompoundDrawablesWithIntrinsicBounds(null, null, compoundDrawableClear, null)
    }

    private fun setupTermsText(textView: TextView) {
        val termsOfUseText = viewModel.termsOfUseText
        val privacyPolicyText = viewModel.privacyPolicyText
        // Both link texts are inserted into the sign_in_terms format, so buildTermsSpan can locate
        // them by text search.
        val string = requireContext().getString(R.string.sign_in_terms, termsOfUseText, privacyPolicyText)
        val termsSpan = UrlSpan(viewModel.termsOfUseUrl, ContextCompat.getColor(requireActivity(), R.color.dark_cyan))
        val privacyPolicySpan = UrlSpan(viewModel.privacyPolicyUrl, ContextCompat.getColor(requireActivity(), R.color.dark_cyan))
        val termsString = buildTermsSpan(
            termsText = string,
            termsOfUseText,
            privacyPolicyText,
            termsSpan,
            privacyPolicySpan
        )
        // LinkMovementMethod makes the ClickableSpans respond to taps. The transparent highlight
        // hides the selection color shown on a tap.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
        textView.text = termsString
    }

    private fun buildTermsSpan(
        termsText: CharSequence,
        termsPattern: String,
        policyPattern: String,
        termsSpan: ClickableSpan,
        policySpan: ClickableSpan,
    ): CharSequence {
        // indexOf finds only the first occurrence, so each span covers the first match of its
        // pattern. For example, in "Accept Terms and Privacy" the pattern "Terms" gives a start of
        // 7 and an end of 12.
        val termStart = termsText.indexOf(termsPattern)
        val termEnd = termStart + termsPattern.length

        val policyStart = termsText.indexOf(policyPattern)
        val policyEnd = policyStart + policyPattern.length

        val spannableString = SpannableString(termsText)
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a span is not added to
        // that span.
        spannableString.setSpan(termsSpan, termStart, termEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(policySpan, policyStart, policyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }
}
