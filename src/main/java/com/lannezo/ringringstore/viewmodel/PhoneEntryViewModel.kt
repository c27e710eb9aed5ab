/*
 * Drives a phone-number entry screen that asks the server for a one-time password for a number
 * built from the chosen calling country and the typed digits. Screen data sits in State, held
 * through the base class, and the public LiveData values are derived from it, while loading and
 * one-shot events live in their own MutableLiveData. requestOneTimePassword raises isLoading while
 * the request runs. On success it emits accountEvent; on failure it sends the error to a dialog or
 * a snackbar. The companion picks a starting country from the SIM, then the locale, then a
 * default.
 */
package com.lannezo.ringringstore.viewmodel

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.RxSchedulers
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.api.HttpException
import com.lannezo.ringringstore.api.NetworkException
import com.lannezo.ringringstore.authenticator.AuthApi
import com.lannezo.ringringstore.authenticator.exceptions.AuthenticationException
import com.lannezo.ringringstore.update.UpdateDialog
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.model.CallingCountry
import com.lannezo.ringringstore.model.PhoneNumber
import com.lannezo.ringringstore.phone.PhoneInfoProvider
import com.lannezo.ringringstore.phone.SimCountryProvider
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import kotlinx.android.parcel.Parcelize
import java.util.Locale

class PhoneEntryViewModel(
    private val authHelper: AuthApi,
    private val phoneNumberUtils: PhoneInfoProvider,
    private val resourceProvider: ResourceProvider,
    initialState: State
) : BaseViewModel<PhoneEntryViewModel.State>(initialState) {

    private val callingCountryProperty = selectProperty(State::callingCountry)

    val callingCountry: LiveData<CallingCountry> = callingCountryProperty
    /**
     * Formats the country code for display, so a country code of 44 shows as "+44".
     */
    val callingCode: LiveData<String> = mapProperty(State::callingCountry) { "+${it.countryCode}" }
    /**
     * The mutator copies State with the new text, so writes through this property change the
     * rawPhoneNumber that requestOneTimePassword reads.
     */
    val phoneNumberText by selectPropertyWithMutator(State::rawPhoneNumber) { state, prop -> state.copy(rawPhoneNumber = prop) }

    private val mutableContinueEvent = MutableLiveData<Event<Unit>>()
    val continueEvent: LiveData<Event<Unit>> = mutableContinueEvent

    private val mutableSendEvent = MutableLiveData<Event<Unit>>()
    val sendEvent: LiveData<Event<Unit>> = mutableSendEvent

    val termsOfUseText = resourceProvider.getString(R.string.terms_of_use)
    val privacyPolicyText = resourceProvider.getString(R.string.privacy_policy)

    val termsOfUseUrl = "https://assets.app.example/legal/tos.html"
    val privacyPolicyUrl = "https://assets.app.example/legal/privacy.html"

    private val mutableIsLoading = mutableLiveData(false)
    @get:JvmName("getIsLoading")
    val isLoading: LiveData<Boolean> = mutableIsLoading

    // Continuing needs a non-blank number, no request in flight and agreed terms.
    private val mutableCanContinue = MediatorLiveData<Boolean>().apply {
        addSource(selectProperty(State::rawPhoneNumber)) {
            // Each source recomputes the flag from its own new value plus the current values of
            // the other two; mutableIsLoading starts as false, so the non-null assertion holds
            // from the first call.
            postValue(!it.isBlank() && !mutableIsLoading.value!! && state.termsAgreed)
        }
        addSource(isLoading) {
            // Fires when loading toggles, so the flag drops to false for the whole time a request
            // is in flight.
            postValue(!state.rawPhoneNumber.isBlank() && !it!! && state.termsAgreed)
        }
        addSource(selectProperty(State::termsAgreed)) {
            postValue(!state.rawPhoneNumber.isBlank() && !mutableIsLoading.value!! && it)
        }
    }

    val canContinue: MediatorLiveData<Boolean> = mutableCanContinue

    private val mutableAccountEvent = MutableLiveData<Event<PhoneNumber>>()
    val accountEvent: LiveData<Event<PhoneNumber>> = mutableAccountEvent

    private val mutableErrorDialogEvent = MutableLiveData<Event<UpdateDialog>>()
    val errorDialogEvent: LiveData<Event<UpdateDialog>> = mutableErrorDialogEvent

    init {
        // A non-empty explanation passed in the initial state is shown once, as a long snackbar,
        // when the view model is created.
        if (state.explanation.isNotEmpty())
            showNotification(SimpleSnackbarMessage(state.explanation, SnackbarMessage.Duration.LONG))
    }

    /**
     * Builds the full number by prefixing the normalized input with "+" and the country code, so
     * code 49 and a normalized 301234 send "+49301234". A blank input returns with no feedback.
     */
    fun requestOneTimePassword() {
        val rawPhoneNumber = state.rawPhoneNumber

        if (rawPhoneNumber.isBlank())
            return

        val callingCountry = state.callingCountry
        val phoneNumber = phoneNumberUtils.normalizeNumber(rawPhoneNumber)
        val fullPhoneNumber = "+${callingCountry.countryCode}${phoneNumber}"

        // doFinally comes after observeOn, so on success or error the loading flag is cleared on
        // the main thread, where setting value directly is allowed.
        authHelper
            .login(fullPhoneNumber, String.emptyString())
            .observeOn(RxSchedulers.mainThread())
            .doOnSubscribe { mutableIsLoading.value = true }
            .doFinally { mutableIsLoading.value = false }
            .subscribe({ onOneTimePasswordRequested(rawPhoneNumber, callingCountry) }, this::onOneTimePasswordRequestFailed)
            .addTo(disposables)
    }

    private fun onOneTimePasswordRequested(rawPhoneNumber: String, callingCountry: CallingCountry) {
        // The number and country the request was made with are passed on, so edits made in flight
        // do not change the number the code was sent to.
        mutableAccountEvent.value = Event(PhoneNumber.create(rawPhoneNumber, callingCountry))
    }

    /**
     * A 404 HttpException or an AuthenticationException counts as an invalid number and opens a
     * dialog. A NetworkException shows a connection snackbar. Anything else, including an
     * HttpException with another status such as 500, goes to the unknown-error snackbar.
     */
    private fun onOneTimePasswordRequestFailed(ex: Throwable) {
        if (ex is HttpException && ex.statusCode == 404)
            handleInvalidNumber(ex)
        else if (ex is AuthenticationException)
            handleInvalidNumber(ex)
        else if (ex is NetworkException)
            handleConnectionError(ex)
        else
            handleUnknownError(ex)
    }

    /**
     * Logs at warning level and emits a cancelable dialog with a fixed "OK" button; the number
     * typed so far is kept.
     */
    private fun handleInvalidNumber(ex: Throwable) {
        Timber.w(ex)
        val errorHeader = resourceProvider.getText(R.string.invalid_phone_number_dialog_header)
        val errorMessage = resourceProvider.getText(R.string.invalid_phone_number_dialog_body)
        mutableErrorDialogEvent.value = Event(
            UpdateDialog(
                message = errorMessage,
                title = errorHeader,
                positiveButtonLabel = "OK",
                cancelable = true
            )
        )
    }

    private fun handleConnectionError(ex: Throwable) {
        Timber.w(ex)

        val message =
            resourceProvider.getText(R.string.authentication_connection_error)

        showNotification(SimpleSnackbarMessage(message))
    }

    /**
     * Unlike the other handlers, this one logs at error level, because the failure matched no
     * known case.
     */
    private fun handleUnknownError(ex: Throwable) {
        Timber.e(ex)

        val message = resourceProvider.getText(R.string.unknown_error)

        showNotification(SimpleSnackbarMessage(message))
    }

    /**
     * Uses postValue, so it can be called from any thread. It does not check canContinue, so
     * gating the action is left to the caller.
     */
    fun emitContinue() {
        mutableContinueEvent.postValue(Event(Unit))
    }

    fun setCallingCountry(callingCountry: CallingCountry) {
        updateState { it.copy(callingCountry = callingCountry) }
    }

    fun setTermsAgreed(agreed: Boolean) {
        updateState { state.copy(termsAgreed = agreed) }
    }

    companion object {
        // Tries the SIM country first, then the device locale, then the default country.
        fun detectCallingCountry(
            simDataProvider: SimCountryProvider,
            phoneNumberUtils: PhoneInfoProvider
        ): CallingCountry {
            return detectFromSim(simDataProvider, phoneNumberUtils)
                ?: detectFromLocale(phoneNumberUtils)
                ?: CallingCountry.DEFAULT
        }

        /**
         * An IllegalArgumentException from getPhoneInfo counts as no match and yields null, so the
         * next fallback is tried; any other exception propagates to the caller.
         */
        private fun detectFromSim(
            simDataProvider: SimCountryProvider,
            phoneNumberUtils: PhoneInfoProvider
        ): CallingCountry? {
            val simCountry = simDataProvider.simCountry
            return try {
                phoneNumberUtils.getPhoneInfo(simCountry)
            } catch (ex: IllegalArgumentException) {
                null
            }
        }

        private fun detectFromLocale(phoneNumberUtils: PhoneInfoProvider) =
            try {
                // Uses the default locale's country code, which can be empty; an empty code is
                // then handled only by the same IllegalArgumentException path as any other lookup
                // failure.
                val country = Locale.getDefault().country
                phoneNumberUtils.getPhoneInfo(country)
            } catch (ex: IllegalArgumentException) {
                null
            }
    }

    /**
     * Parcelable, so the state can be written to a Bundle and restored. accountType, authTokenType
     * and explanation have no defaults, so every caller must supply them.
     */
    @Parcelize
    data class State(
        val rawPhoneNumber: String = String.emptyString(),
        val callingCountry: CallingCountry = CallingCountry.DEFAULT,
        val initialPhoneNumber: String = String.emptyString(),
        val accountType: String,
        val authTokenType: String,
        val explanation: String,
        val termsAgreed: Boolean = false
    ) : Parcelable
}
