/*
 * Keeps an in-memory copy of the current session, loaded from the account repository at
 * construction and reloaded whenever a read finds it empty, and returns Rx Singles that run
 * account operations on IOThread. fetchAuthenticationData hands the same pending Single to callers
 * and reloads the cache when it succeeds. The logout paths invalidate the token, drop the cache
 * and leave navigation to the redirector. Cache reads and writes, and the shared Single field, are
 * guarded by this instance's monitor.
 */
package com.lannezo.ringringstore.authenticator

import android.os.Bundle
import com.lannezo.ringringstore.IOThread
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.authenticator.exceptions.AccountNotFoundException
import com.lannezo.ringringstore.authenticator.exceptions.AuthenticationException
import com.lannezo.ringringstore.extensions.emptyString
import com.crashlytics.android.Crashlytics
import io.reactivex.Single
import java.util.concurrent.Callable

class AuthenticationManager(
    private val accountManager: AccountRepository,
    private val resourceProvider: ResourceProvider,
    private val logoutManager: AuthRedirector
) {
    /**
     * Null means no usable session has been loaded, and reads through getAuthenticationData try
     * loading again while it stays null.
     */
    private var cachedAuthentication: AuthenticationData? = null
    /**
     * The Single returned by fetchAuthenticationData until a subscription to it terminates or is
     * disposed, and null when none is pending.
     */
    private var authenticationSingle: Single<AuthenticationData>? = null

    /**
     * Loads the stored session during construction, so the first read can be served from the
     * cache.
     */
    init {
        refreshAuthenticationData()
    }

    @Synchronized
    fun getAuthenticationData(): AuthenticationData? {
        if (cachedAuthentication == null) {
            refreshAuthenticationData()
        }
        return cachedAuthentication
    }

    @Synchronized
    private fun setCachedAuthentication(authenticationData: AuthenticationData?) {
        cachedAuthentication = authenticationData
    }

    fun hasAuthenticationData() = getAuthenticationData() != null

    @Synchronized
    fun getAuthenticationSingle() : Single<AuthenticationData>? {
        return authenticationSingle
    }

    fun hasAccounts() = accountManager.hasAccount

    /**
     * Exceptions for an unusable or missing account are swallowed, so callers learn only whether
     * the cache is filled, and any other exception from getSession propagates.
     */
    fun refreshAuthenticationData() {
        try {
            setCachedAuthentication(accountManager.getSession())
            getAuthenticationData()?.apply {
                // Tags crash reports with the signed-in user's id.
                Crashlytics.setUserIdentifier(user.id.toString())
            }
        } catch (e: AuthenticationException) {
            // The stored session is not usable; the cached data is left unchanged.
        } catch (e: AccountNotFoundException) {
            // No account is stored; the cached data is left unchanged.
        }
    }

    @Synchronized
    fun fetchAuthenticationData(): Single<AuthenticationData> {
        var single = authenticationSingle
        if (single != null) {
            return single
        }
        // The repository call runs on IOThread when the Single is subscribed, not here.
        single = Single.fromCallable(accountManager::getActiveSession)
            .subscribeOn(IOThread)
            .doFinally {
                // Clears the field only if it still holds this Single, so a newer one stored
                // meanwhile is kept. doFinally acts after the success callback below has run, so
                // the cache is reloaded before the field is released.
                synchronized(this@AuthenticationManager) {
                    if (authenticationSingle === single) authenticationSingle = null
                }
            }
            .doOnSuccess { refreshAuthenticationData() }
        authenticationSingle = single
        return single
    }

    fun createAccountBundleAsync(): Single<Bundle> {
        return Single.fromCallable(Callable { accountManager.addAccountInteractive() })
            .subscribeOn(IOThread)
    }

    /**
     * The login default is read from the account name at each call, and the credentials update
     * starts only on subscription, on IOThread.
     */
    fun setAuthenticationSingle(explanation: String = String.emptyString, login: String = getLogin()): Single<Bundle> {
        return Single.fromCallable(Callable { accountManager.updateCredentials(login, explanation) })
            .subscribeOn(IOThread)
    }

    private fun getLogin(): String {
        return accountManager.accountName
    }

    private fun getLogoutExplanation(): String {
        return resourceProvider.getString(R.string.logout_explanation)
    }

    /**
     * Clears the active account and redirects to the splash screen.
     */
    fun logout() {
        // Read before clearAccount, because clearAccount nulls the cache this token comes from.
        val accessToken = getAuthenticationData()?.authToken?.accessToken
        clearAccount(accessToken)
        logoutManager.redirectToSplash()
    }

    /**
     * Clears the account for the given access token and redirects to the splash screen
     * with the logout explanation.
     */
    fun logoutWithExplanation(accessToken: String?) {
        clearAccount(accessToken)
        logoutManager.redirectToSplashWithExplanation(getLogoutExplanation())
    }

    /**
     * Invalidates the given access token and clears the cached authentication data.
     */
    fun clearAccount(accessToken: String?) {
        // After this, the next getAuthenticationData call reloads the session from the repository.
        accountManager.invalidateAuthToken(accessToken)
        setCachedAuthentication(null)
    }

    fun removeAccounts() : Single<Unit> {
        // Runs the repository's refreshAllAccounts on IOThread when subscribed.
        // AuthenticationRepository uses the same call before it adds a new account.
        return Single.fromCallable(accountManager::refreshAllAccounts)
            .subscribeOn(IOThread)
    }
}
