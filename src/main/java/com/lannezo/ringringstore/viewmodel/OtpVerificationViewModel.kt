/*
 * Drives a phone-number one-time-password screen: it fills the code from a retrieved SMS or from
 * user input, submits it for a token once six characters are present, and turns failures into
 * state changes and snackbars. Screen data lives in the immutable State, which changes only
 * through reducer objects passed to updateState or to the codeText mutator, and is read back
 * through the property delegates. Resend timing is measured from otpLastRequestedOnEpochMillis.
 * After the first request the resend control appears after 5 seconds; after a resend it appears at
 * once and counts down 30 seconds. Two MediatorLiveData combine the countdown, the resend request
 * flag and the loading flag into the resend label and its enabled state.
 */
package com.lannezo.ringringstore.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import timber.log.Timber
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.RxSchedulers
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.api.NetworkException
import com.lannezo.ringringstore.authenticator.AuthApi
import com.lannezo.ringringstore.authenticator.AuthenticationBundle
import com.lannezo.ringringstore.authenticator.exceptions.AuthenticationException
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.model.PhoneNumber
import com.lannezo.ringringstore.phone.sms.SmsRetrieverManager
import com.lannezo.ringringstore.observable.LiveProperty
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class OtpVerificationViewModel(
    private val resourceProvider: ResourceProvider,
    private val smsListener: SmsRetrieverManager,
    private val authHelper: AuthApi,
    initialState: OtpVerificationViewModel.State
) : BaseViewModel<OtpVerificationViewModel.State>(initialState) {

    private var validIconResource = 0
    private val invalidIconResource = R.drawable.l_2_xxx_invalid_icon
    /**
     * Re-formats the label whenever the phone number in State changes.
     */
    val labelText: LiveData<String> by mapProperty(State::phoneNumber) {
        resourceProvider.getString(R.string.password_verification_label, it.format())
    }
    /**
     * Writes go through OtpReducer, so typing into the field updates both the code and the invalid
     * flag in one state change.
     */
    val codeText: LiveProperty<State, String> by selectPropertyWithMutator(State::oneTimePassword, OtpReducer::reduce)
    /**
     * Chooses the end drawable from invalidOtp: the invalid icon when true, otherwise
     * validIconResource.
     */
    val codeDrawableEndResource: LiveData<Int> by mapProperty(State::invalidOtp) {
        if (it) invalidIconResource else validIconResource
    }
    val invalidLabelVisible: LiveData<Boolean> by selectProperty(State::invalidOtp)
    private val _isLoading: MutableLiveData<Boolean> by mutableLiveData(false)
    val isLoading: LiveData<Boolean> get() = _isLoading
    fun getLoading(): LiveData<Boolean> = _isLoading
    /**
     * True only while a resend login call from onResendClick is in flight; the resend mediators
     * read it with !!, so they rely on its false initial value.
     */
    private val isRequestingOtp: MutableLiveData<Boolean> by mutableLiveData(false)

    private val _authResult = MutableLiveData<Event<AuthenticationBundle>>()
    val authResult: LiveData<Event<AuthenticationBundle>> get() = _authResult

    /**
     * Seconds left before a resend is allowed; 0 or less means allowed. Fed by
     * startResendCountdown and read by both mediators.
     */
    private val canResendOtpIn: MutableLiveData<Long> by mutableLiveData(0L)
    val resendOtpVisible: MutableLiveData<Boolean> by mutableLiveData(false)

    /**
     * Each source observer rebuilds the whole label from its own new value plus the current value
     * of the other source, so either change alone refreshes the text.
     */
    val resendText = MediatorLiveData<CharSequence>().apply {
        addSource(canResendOtpIn, CanResendTimeObserver(this, this@OtpVerificationViewModel))
        addSource(isRequestingOtp, CanResendOtpInObserver(this, this@OtpVerificationViewModel))
    }

    /**
     * Enabled only when no resend is in flight, no countdown remains and no code submission is
     * loading; every observer recomputes from all three current values.
     */
    val resendEnabled = MediatorLiveData<Boolean>().apply {
        addSource(canResendOtpIn, ResendVisibilityFromTimeObserver(this, this@OtpVerificationViewModel))
        addSource(isRequestingOtp, ResendVisibilityFromLoadingObserver(this, this@OtpVerificationViewModel))
        addSource(isLoading, ResendVisibilityFromRequestObserver(this, this@OtpVerificationViewModel))
    }

    private val errorEvents = MutableLiveData<Event<Unit>>()
    private val errorEventsExposed: MutableLiveData<Event<Unit>> = errorEvents

    /**
     * Reacts to code edits and to each new request timestamp in State; the SMS listener started
     * here is closed again in onCleared.
     */
    init {
        observe(codeText, this::codeTextChanged)
        observe(
            selectProperty(State::otpLastRequestedOnEpochMillis),
            this::otpRequested
        )
        smsListener.start(SmsCodeReader(codeText))
    }

    /**
     * Puts the first six digits of a retrieved SMS into the code field, which then submits itself.
     */
    private class SmsCodeReader(private val codeText: LiveProperty<State, String>) : SmsRetrieverManager.SmsCodeListener {
        override fun onCodeReceived(code: String) {
            // Takes the first run of six consecutive digits anywhere in the message; a message
            // with none leaves the field unchanged.
            Regex("\\d{6}").find(code)?.let { codeText.setValue(it.value) }
        }
    }

    override fun onCleared() {
        smsListener.close()
        super.onCleared()
    }

    private fun codeTextChanged(code: String?) {
        // Only an exact length of six submits, so partial input and the empty string written by
        // the error reducers never trigger a request.
        if (code?.length == 6) { // OTP is 6 digits
            submitOtp()
        }
    }

    /**
     * Sending wins over the countdown, which wins over the plain resend text; for example next =
     * 12 while not sending gives the try-again string formatted with 12.
     */
    private fun buildResendText(next: Long, sending: Boolean): CharSequence = when {
        sending -> resourceProvider.getText(R.string.password_verification_sending_code)
        next > 0 -> resourceProvider.getString(R.string.password_verification_try_again, next)
        else -> resourceProvider.getText(R.string.password_verification_resend_code)
    }

    /**
     * otpResent is false for the first request, so only visibility is delayed. After a successful
     * resend OtpRequestedReducer sets it, which shows the control now and starts the countdown.
     */
    private fun otpRequested(otpLastRequestedOnEpochMillis: Long) {
        if (!state.otpResent) {
            scheduleResendVisible(otpLastRequestedOnEpochMillis)
        } else {
            resendOtpVisible.postValue(true)
            startResendCountdown(otpLastRequestedOnEpochMillis)
        }
    }

    private fun scheduleResendVisible(otpLastRequestedOnEpochMillis: Long) {
        // The 5 second delay is measured from the request time, not from now, so a restored screen
        // waits only for what remains; if that time has already passed, the control shows
        // immediately.
        val resendDelaySeconds = remainingSeconds(otpLastRequestedOnEpochMillis, 5)
        if (resendDelaySeconds > 0) {
            // The timer emits off the main thread, hence postValue rather than setting the value
            // directly.
            Observable.timer(resendDelaySeconds, TimeUnit.SECONDS)
                .subscribe {
                    resendOtpVisible.postValue(true)
                }
                .addTo(disposables)
        } else {
            resendOtpVisible.postValue(true)
        }
    }

    private fun startResendCountdown(otpLastRequestedOnEpochMillis: Long) {
        val delaySeconds = remainingSeconds(otpLastRequestedOnEpochMillis, 30)
        if (delaySeconds > 0) {
            // Emits delaySeconds down to 0, once per second. interval gives 0,1,2…, mapped to
            // 1,2,3…; startWith adds an immediate 0, take keeps delaySeconds + 1 items, and
            // RemainingSecondsMapper subtracts each from the total. With delaySeconds = 3 the
            // values are 3, 2, 1, 0 at 0, 1, 2 and 3 seconds.
            Observable.interval(1, TimeUnit.SECONDS, RxSchedulers.computation())
                .map(IncrementSecondsMapper::increment)
                .startWith(0L)
                .take(delaySeconds + 1)
                .map(RemainingSecondsMapper(delaySeconds)::remaining)
                .subscribe {
                    canResendOtpIn.postValue(it)
                }
                .addTo(disposables)
        } else {
            canResendOtpIn.postValue(0)
        }
    }

    /**
     * Elapsed seconds are truncated by integer division, so a request 12,500 ms ago with delta 30
     * gives 30 − 12 = 18; the result is zero or negative once delta seconds have passed.
     */
    private fun remainingSeconds(startTimeMillis: Long, delta: Long) =
        delta - org.threeten.bp.Instant.now().toEpochMilli().minus(startTimeMillis).div(1000)

    private object IncrementSecondsMapper {
        fun increment(it: Long) = it + 1
    }

    private class RemainingSecondsMapper(private val totalSeconds: Long) {
        fun remaining(it: Long) = totalSeconds - it
    }

    private fun submitOtp() {
        // Reads the code back from State, where codeText stores it.
        val code = state.oneTimePassword
        // OTP is expected to only contain numbers
        if (!code.all(Char::isDigit)) {
            onAuthenticationError(AuthenticationException.Generic("Invalid OTP"))
            return
        }

        authenticate(state.phoneNumber.format(false), code)
    }

    private fun authenticate(phoneNumber: String, token: String) {
        // isLoading stays true from subscription until success, error or disposal; the same
        // formatted number is passed as both the first and the third argument.
        authHelper.fetchToken(phoneNumber, token, phoneNumber, state.accountType, state.authTokenType)
            .observeOn(RxSchedulers.mainThread())
            .doOnSubscribe { _isLoading.postValue(true) }
            .doFinally { _isLoading.postValue(false) }
            .subscribe(this::onSuccessfulAuthentication, this::onAuthenticationError)
            .addTo(disposables)
    }

    private fun onAuthenticationError(e: Throwable) {
        Timber.d(e)
        // InvalidUserType is tested first so it gets its own branch ahead of the broader
        // AuthenticationException case. It clears the code but leaves invalidOtp unset, and shows
        // the exception message or an empty one. Every other failure clears the code and flags it
        // invalid, which shows the invalid icon and label.
        when (e) {
            is AuthenticationException.InvalidUserType -> {
                updateState(InvalidUserTypeReducer::reduce)
                val message = e.message ?: String.emptyString()
                showNotification(
                    SimpleSnackbarMessage(
                        message,
                        SnackbarMessage.Duration.LONG
                    )
                )
            }
            is AuthenticationException -> updateState(AuthenticationErrorReducer::reduce)
            is NetworkException -> updateState(NetworkErrorReducer::reduce)
            else -> updateState(GenericErrorReducer::reduce)
        }
    }

    private object InvalidUserTypeReducer {
        fun reduce(it: State) =
            it.copy(oneTimePassword = String.emptyString())
    }

    private object AuthenticationErrorReducer {
        fun reduce(it: State) =
            it.copy(oneTimePassword = String.emptyString(), invalidOtp = true)
    }

    private object NetworkErrorReducer {
        fun reduce(it: State) =
            it.copy(oneTimePassword = String.emptyString(), invalidOtp = true)
    }

    private object GenericErrorReducer {
        fun reduce(it: State) =
            it.copy(oneTimePassword = String.emptyString(), invalidOtp = true)
    }

    private fun onSuccessfulAuthentication(bundle: AuthenticationBundle) {
        _authResult.postValue(Event(bundle))
    }

    fun onResendClick() {
        // Resend is ignored while a code submission or another resend is running; both reads use
        // !! and rely on the false initial values.
        if (isLoading.value!!) {
            return // don't try this while waiting on another request
        }
        if (isRequestingOtp.value!!) {
            return // don't try this while waiting on another request
        }
        // Asks for a fresh code with an empty second argument. On success OtpRequestedReducer
        // stamps the time and sets otpResent, which re-runs otpRequested and starts the 30 second
        // countdown. On failure only a snackbar is shown and the countdown is unchanged.
        authHelper.login(state.phoneNumber.format(false), String.emptyString())
            .observeOn(RxSchedulers.mainThread())
            .doOnSubscribe {
                isRequestingOtp.postValue(true)
            }
            .doFinally {
                isRequestingOtp.postValue(false)
            }
            .subscribe(
                { updateState(OtpRequestedReducer::reduce) },
                {
                    showNotification(SimpleSnackbarMessage("Connection error"))
                }
            )
            .addTo(disposables)
    }

    private object OtpRequestedReducer {
        /**
         * The new timestamp is the value observed in init, so this state change is what triggers
         * otpRequested.
         */
        fun reduce(it: State) = it.copy(otpLastRequestedOnEpochMillis = org.threeten.bp.Instant.now().toEpochMilli(), otpResent = true)
    }

    private object OtpReducer {
        /**
         * invalidOtp stays true only while the entered code is blank, so the first typed character
         * clears the error; for example, invalidOtp true and otp "4" give false.
         */
        fun reduce(state: State, otp: String) = state.copy(oneTimePassword = otp, invalidOtp = state.invalidOtp && otp.isBlank())
    }

    /**
     * Parcelable by hand: writeToParcel and CREATOR must keep the same field order, and booleans
     * travel as ints, with any nonzero value read back as true.
     */
    data class State(val phoneNumber: PhoneNumber, val authTokenType: String, val accountType: String, val initialPhoneNumber: String, val otpLastRequestedOnEpochMillis: Long, val otpResent: Boolean = false, val oneTimePassword: String = String.emptyString(), val invalidOtp: Boolean = false) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            phoneNumber.writeToParcel(parcel, 0)
            parcel.writeString(authTokenType)
            parcel.writeString(accountType)
            parcel.writeString(initialPhoneNumber)
            parcel.writeLong(otpLastRequestedOnEpochMillis)
            parcel.writeInt(if (otpResent) 1 else 0)
            parcel.writeString(oneTimePassword)
            parcel.writeInt(if (invalidOtp) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<State> {
                override fun createFromParcel(parcel: Parcel): State {
                    return State(
                        PhoneNumber.CREATOR.createFromParcel(parcel),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<State?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    private class CanResendTimeObserver(
        private val mediator: MediatorLiveData<CharSequence>,
        private val viewModel: OtpVerificationViewModel
    ) : Observer<Long> {
        override fun onChanged(canResendTime: Long) = onCanResendTimeChanged(canResendTime)

        fun onCanResendTimeChanged(canResendTime: Long) {
            // Pairs the new countdown value with the current resend flag.
            mediator.value = viewModel.buildResendText(canResendTime, viewModel.isRequestingOtp.value!!)
        }
    }

    private class CanResendOtpInObserver(
        private val mediator: MediatorLiveData<CharSequence>,
        private val viewModel: OtpVerificationViewModel
    ) : Observer<Boolean> {
        override fun onChanged(requestingOtp: Boolean) = onRequestingOtpChanged(requestingOtp)

        fun onRequestingOtpChanged(requestingOtp: Boolean) {
            // Pairs the new resend flag with the current countdown value.
            mediator.value = viewModel.buildResendText(viewModel.canResendOtpIn.value!!, requestingOtp)
        }
    }

    private class ResendVisibilityFromTimeObserver(
        private val mediator: MediatorLiveData<Boolean>,
        private val viewModel: OtpVerificationViewModel
    ) : Observer<Long> {
        override fun onChanged(canResendTime: Long) = onResendTimeChangedForVisibility(canResendTime)

        fun onResendTimeChangedForVisibility(canResendTime: Long) {
            mediator.value = viewModel.isResendAllowed(canResendTime, viewModel.isRequestingOtp.value!!, viewModel.isLoading.value!!)
        }
    }

    /**
     * Despite its name, this observer is attached to isRequestingOtp, and
     * ResendVisibilityFromRequestObserver is attached to isLoading. Each passes its new value in
     * the matching slot of isResendAllowed.
     */
    private class ResendVisibilityFromLoadingObserver(
        private val mediator: MediatorLiveData<Boolean>,
        private val viewModel: OtpVerificationViewModel
    ) : Observer<Boolean> {
        override fun onChanged(requestingOtp: Boolean) = onLoadingChangedForVisibility(requestingOtp)

        fun onLoadingChangedForVisibility(requestingOtp: Boolean) {
            mediator.value = viewModel.isResendAllowed(viewModel.canResendOtpIn.value!!, requestingOtp, viewModel.isLoading.value!!)
        }
    }

    private class ResendVisibilityFromRequestObserver(
        private val mediator: MediatorLiveData<Boolean>,
        private val viewModel: OtpVerificationViewModel
    ) : Observer<Boolean> {
        override fun onChanged(loading: Boolean) = onRequestChangedForVisibility(loading)

        fun onRequestChangedForVisibility(loading: Boolean) {
            mediator.value = viewModel.isResendAllowed(viewModel.canResendOtpIn.value!!, viewModel.isRequestingOtp.value!!, loading)
        }
    }

    /**
     * Example: canResendTime 0, not sending and not loading gives true; any positive countdown
     * gives false.
     */
    private fun isResendAllowed(canResendTime: Long, sending: Boolean, loading: Boolean) = !sending && canResendTime <= 0 && !loading

    companion object
}
