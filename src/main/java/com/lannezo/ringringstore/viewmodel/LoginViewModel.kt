/*
 * Holds the login screen's state, checks the entered credentials and requests an auth token from
 * AuthApi. Email, password and their error messages live in a parcelable LoginState that the base
 * class keeps. Edits to the email or password clear that field's error. submit() reads the current
 * values, and validateCredentials writes both error messages. Only when both checks pass does
 * authenticate() subscribe to the token request, switching the loading flag and sending the
 * outcome either to a success event or to one of three error paths.
 */
package com.lannezo.ringringstore.viewmodel

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import com.lannezo.ringringstore.update.UpdateDialog
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.extensions.mutableLiveData
import com.lannezo.ringringstore.observable.LiveProperty
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import kotlinx.android.parcel.Parcelize

class LoginViewModel(
    private val resourceProvider: ResourceProvider,
    private val authHelper: AuthApi,
    initialState: LoginViewModel.LoginState
) : BaseViewModel<LoginViewModel.LoginState>(initialState) {

    /**
     * Parcelable so the whole state can be saved and restored. accountType and authTokenType are
     * passed to fetchToken, and explanation is read once in init.
     */
    @Parcelize
    data class LoginState(
        val email: String = String.emptyString,
        val password: String = String.emptyString,
        val emailErrorMessage: String = String.emptyString,
        val passwordErrorMessage: String = String.emptyString,
        val initialEmail: String = String.emptyString,
        val accountType: String = String.emptyString,
        val authTokenType: String = String.emptyString,
        val explanation: String = String.emptyString
    ) : Parcelable

    /**
     * Each new email value also clears emailErrorMessage, so an old error disappears as soon as
     * the user edits the field, until the next submit.
     */
    val emailAddress: LiveProperty<LoginState, String> by selectPropertyWithMutator(LoginState::email) { state, value ->
        state.copy(
            email = value,
            emailErrorMessage = String.emptyString
        )
    }

    val password: LiveProperty<LoginState, String> by selectPropertyWithMutator(LoginState::password) { state, value ->
        state.copy(
            password = value,
            passwordErrorMessage = String.emptyString
        )
    }

    private val _passwordErrorMessage: LiveProperty<LoginState, String> by selectProperty(LoginState::passwordErrorMessage)

    private val _emailErrorMessage: LiveProperty<LoginState, String> by selectProperty(LoginState::emailErrorMessage)

    /**
     * Starts false. It turns true on subscribe and goes back to false in doFinally, whether the
     * request succeeds, fails or is disposed.
     */
    private val _isLoading: MutableLiveData<Boolean> by mutableLiveData(false)

    private val termsOfUse: String = resourceProvider.getString(R.string.terms_of_use)

    private val privacyPolicy: String = resourceProvider.getString(R.string.privacy_policy)

    private val termsOfUseUrl = "https://assets.example/legal/tos.html"

    private val privacyPolicyUrl = "https://assets.example/legal/privacy.html"

    private val authenticationResult = MutableLiveData<Event<AuthenticationBundle>>()

    private val dialogState = MutableLiveData<Event<UpdateDialog>>()

    init {
        // A state with a non-empty explanation shows it once as a long snackbar when the view
        // model is created.
        if (state.explanation.isNotEmpty()) {
           SimpleSnackbarMessage(state.explanation, SnackbarMessage.Duration.LONG).also {
               showNotification(it)
           }
        }
    }

    fun getPasswordErrorMessage(): LiveData<String> = _passwordErrorMessage

    fun getEmailErrorMessage(): LiveData<String> = _emailErrorMessage

    fun getLoading(): LiveData<Boolean> = _isLoading


    fun submit() {
        // Null LiveData values become empty strings, which then fail validation, so no request is
        // made.
        val email = emailAddress.value ?: String.emptyString
        val password = this.password.value ?: String.emptyString
        // For example, "a@b" with an empty password: the email passes and the password fails, so
        // only the password error is set and authenticate is never called.
        if (validateCredentials(email, password)) {
            authenticate(email, password)
        }
    }

    private fun authenticate(name: String, password: String) {
        // The name is passed both as the first and the third argument, and the account and token
        // types come from the current state.
        val authentication = authHelper.fetchToken(
            name,
            password,
            name, state.accountType,
            state.authTokenType
        )
            .observeOn(RxSchedulers.mainThread())
            .doOnSubscribe { _isLoading.value = true }
            .doFinally { _isLoading.value = false }

        // observeOn earlier in the chain puts the success, error and doFinally callbacks on the
        // main thread, where LiveData values can be set directly.
        val disposable = authentication.subscribe(
            {
                onSuccessfulAuthentication(it)
            },
            {
                onAuthenticationError(it)
            }
        )
        // The subscription is kept in the inherited disposables collection instead of being
        // dropped.
        disposable.addTo(disposables)
    }

    private fun onSuccessfulAuthentication(bundle: AuthenticationBundle) {
        authenticationResult.value = Event(bundle)
    }

    private fun onAuthenticationError(error: Throwable) {
        // AuthenticationException leads to a dialog, NetworkException to a snackbar, and any other
        // error is logged at error level and shown as a generic snackbar.
        when (error) {
            is AuthenticationException -> {
                showInvalidCredentialsError(error)
            }
            is NetworkException -> {
                showConnectionError(error)
            }
            else -> {
                showUnknownError(error)
            }
        }
    }

    private fun showInvalidCredentialsError(error: Throwable) {
        Timber.w(error)
        val title = resourceProvider.getText(R.string.invalid_credentials_dialog_header)
        val message = resourceProvider.getText(R.string.invalid_credentials_dialog_body)

        // Message comes before title in this call, and the dialog is cancelable with a single OK
        // button.
        dialogState.value = Event(UpdateDialog(message, title, "OK", cancelable = true))
    }

    private fun showConnectionError(error: Throwable) {
        Timber.w(error)
        val message = resourceProvider.getText(R.string.authentication_connection_error)
        val content =  SimpleSnackbarMessage(message)
        showNotification(content)
    }

    private fun showUnknownError(error: Throwable) {
        Timber.e(error)
        val message = resourceProvider.getText(R.string.unknown_error)
        val content =  SimpleSnackbarMessage(message)
        showNotification(content)
    }

    /**
     * Both checks always run and both errors are written in one updateState, so a field that is
     * now valid has its earlier error cleared.
     */
    private fun validateCredentials(name: CharSequence, password: CharSequence): Boolean {
        val passwordValid = password.isValidPassword()
        val emailValid = name.isValidEmail()

        val passwordError = if (passwordValid) {
            String.emptyString
        } else resourceProvider.getString(R.string.error_password_empty)
        val nameError = if (emailValid) {
            String.emptyString
        } else resourceProvider.getString(R.string.error_email_invalid)
        updateState { state ->
            state.copy(
                emailErrorMessage = nameError,
                passwordErrorMessage = passwordError
            )
        }
        return emailValid && passwordValid
    }

    private fun CharSequence.isValidEmail() = Regex(".+@.+").matches(this)

    /**
     * Any non-empty password counts as valid; there are no length or content rules.
     */
    private fun CharSequence.isValidPassword() = isNotEmpty()

}
