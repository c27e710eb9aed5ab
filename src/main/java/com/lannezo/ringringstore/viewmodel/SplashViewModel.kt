/*
 * Decides which screen follows the splash screen by running one start-up chain when the view model
 * is created. The chain first checks the security provider through UserRepository, then runs an
 * authentication step chosen from the State flags and the AuthenticationManager's accounts, and
 * maps its result to a NextScreen. A success posts that screen once as an Event for the screen to
 * read through getNextScreenEvent. A failure is logged and shown as an indefinite snackbar, and no
 * screen event is posted.
 */
package com.lannezo.ringringstore.viewmodel

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.RxSchedulers
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.SnackbarMessage
import com.lannezo.ringringstore.authenticator.AuthenticationManager
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.preferences.PrefsAccess
import com.lannezo.ringringstore.u.UserRepository
import com.lannezo.ringringstore.viewmodel2.BaseViewModel
import io.reactivex.Completable
import io.reactivex.Single
import kotlinx.android.parcel.Parcelize

class SplashViewModel(
    private val deviceStorage: PrefsAccess,
    private val authProvider: AuthenticationManager,
    private val securityProviderInstaller: UserRepository,
    private val resourceProvider: ResourceProvider,
    initialState: State
) : BaseViewModel<SplashViewModel.State>(initialState) {

    private val nextScreen = MutableLiveData<Event<NextScreen>>()

    /**
     * The chain starts at construction, so each new instance runs start-up again; its subscription
     * is added to disposables.
     */
    init {
        createAppInitCompletable()
            .andThen(createAuthSingle())
            .map(::determineNextScreen)
            .subscribeOn(RxSchedulers.io())
            .subscribe(
                { onInitializationCompleted(it) },
                { onInitializationFailed(it) }
            )
            .addTo(disposables)
    }

    fun getNextScreenEvent(): LiveData<Event<NextScreen>> = nextScreen


    private fun onInitializationCompleted(screen: NextScreen) {
        nextScreen.postValue(Event(screen))
    }

    private fun onInitializationFailed(e: Throwable) {
        Timber.e(e)
        showNotification(SimpleSnackbarMessage(resourceProvider.getText(R.string.splash_app_init_error), SnackbarMessage.Duration.INDEFINITE))
    }

    /**
     * Branches are tried in order, so softLogout wins over logout. With logout set and accounts
     * present, the accounts are removed before a new account bundle is created. With nothing to
     * do, the result is Bundle.EMPTY, which determineNextScreen treats as no bundle.
     */
    private fun createAuthSingle(): Single<out Any> {
        return when {
            state.softLogout -> authProvider.setAuthenticationSingle(state.explanation)
            state.logout && authProvider.hasAccounts() -> authProvider.removeAccounts().flatMap { authProvider.createAccountBundleAsync() }
            state.logout && !authProvider.hasAccounts() -> authProvider.createAccountBundleAsync()
            !authProvider.hasAuthenticationData() && authProvider.hasAccounts() -> authProvider.setAuthenticationSingle()
            !authProvider.hasAuthenticationData() && !authProvider.hasAccounts() -> authProvider.createAccountBundleAsync()
            else -> Single.just(Bundle.EMPTY)
        }
    }

    // A failed security provider installation is only logged and does not stop the start-up
    private fun createAppInitCompletable(): Completable = securityProviderInstaller.checkAvailability().doOnError {
        Timber.e(it)
    }.onErrorComplete()

    /**
     * Example: with key_skipPermissionsActivity true and a non-empty Bundle, the result is
     * AuthBundleScreen(bundle, HomeScreen). With Bundle.EMPTY, or a result that is not a Bundle,
     * it is just HomeScreen.
     */
    private fun determineNextScreen(o: Any): NextScreen {
        val nextScreen = if (deviceStorage.getBoolean("key_skipPermissionsActivity")) NextScreen.HomeScreen else NextScreen.PermissionsScreen
        return when {
            o is Bundle && o != Bundle.EMPTY -> NextScreen.AuthBundleScreen(o, nextScreen)
            else -> nextScreen
        }
    }

    sealed class NextScreen {
        object HomeScreen : NextScreen()
        object PermissionsScreen : NextScreen()
        class AuthBundleScreen(val authBundle: Any, val nextScreen: NextScreen) : NextScreen()
    }

    @Parcelize
    data class State(val logout: Boolean = false,
                     val softLogout: Boolean = false,
                     val explanation: String = String.emptyString()) : Parcelable
}
