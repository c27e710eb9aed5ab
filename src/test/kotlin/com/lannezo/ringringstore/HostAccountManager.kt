package com.lannezo.ringringstore

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorException
import android.accounts.IAccountAuthenticator
import android.accounts.IAccountAuthenticatorResponse
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.lannezo.ringringstore.service.AuthenticatorService
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAccountManager
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.TimeUnit

/**
 * The host's part of AccountManager that Robolectric leaves out: as the system does, it binds the
 * app's AuthenticatorService and asks the authenticator it hands over to add an account, give a
 * token (kept in the cache) or update the credentials. An error bundle ends the request with an AuthenticatorException
 * carrying its message. Registered for every test in robolectric.properties.
 */
@Implements(AccountManager::class)
class HostAccountManager : ShadowAccountManager() {

    @Implementation
    override fun addAccount(accountType: String, authTokenType: String?, requiredFeatures: Array<String>?,
                            options: Bundle?, activity: Activity?, callback: AccountManagerCallback<Bundle>?,
                            handler: Handler?): AccountManagerFuture<Bundle> =
        ask { addAccount(it, accountType, authTokenType, requiredFeatures, options ?: Bundle()) }

    @Implementation
    override fun getAuthToken(account: Account, authTokenType: String?, options: Bundle?, notifyAuthFailure: Boolean,
                              callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> {
        // The authenticator declares no customTokens: the system answers from its cache and keeps the token handed back
        peekAuthToken(account, authTokenType)?.let { return Answer(Bundle().apply { putString(AccountManager.KEY_AUTHTOKEN, it) }) }
        return ask { getAuthToken(it, account, authTokenType, options ?: Bundle()) }.also { answer ->
            runCatching { answer.result.getString(AccountManager.KEY_AUTHTOKEN) }.getOrNull()?.let { setAuthToken(account, authTokenType, it) }
        }
    }

    @Implementation
    fun updateCredentials(account: Account, authTokenType: String?, options: Bundle?, activity: Activity?,
                          callback: AccountManagerCallback<Bundle>?, handler: Handler?): AccountManagerFuture<Bundle> =
        ask { updateCredentials(it, account, authTokenType, options ?: Bundle()) }

    private fun ask(request: IAccountAuthenticator.(IAccountAuthenticatorResponse) -> Unit): AccountManagerFuture<Bundle> {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCOUNT_MANAGER)
        // Bound from whichever thread asks, as the system's binder call would be
        val service = AuthenticatorService()
        ReflectionHelpers.callInstanceMethod<Any>(service, "attachBaseContext",
            ReflectionHelpers.ClassParameter.from(Context::class.java, app))
        val binder = service.onBind(Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT))
        var result: Bundle? = null
        IAccountAuthenticator.Stub.asInterface(binder).request(object : IAccountAuthenticatorResponse.Stub() {
            override fun onResult(value: Bundle) { result = value }
            override fun onRequestContinued() {}
            override fun onError(errorCode: Int, errorMessage: String?) {
                result = Bundle().apply {
                    putInt(AccountManager.KEY_ERROR_CODE, errorCode)
                    putString(AccountManager.KEY_ERROR_MESSAGE, errorMessage)
                }
            }
        })
        return Answer(result ?: Bundle())
    }

    private class Answer(private val bundle: Bundle) : AccountManagerFuture<Bundle> {
        override fun getResult(): Bundle {
            if (bundle.containsKey(AccountManager.KEY_ERROR_CODE)) {
                throw AuthenticatorException(bundle.getString(AccountManager.KEY_ERROR_MESSAGE))
            }
            return bundle
        }
        override fun getResult(timeout: Long, unit: TimeUnit?) = result
        override fun cancel(mayInterruptIfRunning: Boolean) = false
        override fun isCancelled() = false
        override fun isDone() = true
    }
}
