/*
 * Answers an AccountManager authentication request: onCreate takes the response object from the
 * launch intent and reports the request as continuing, a subclass stores its result with
 * setAccountAuthenticatorResult, and finish delivers that result.
 */
package com.lannezo.ringringstore.activity.base

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.os.Bundle

abstract class AuthenticatorActivity2: BaseActivity() {

    private var response: AccountAuthenticatorResponse? = null
    private var resultBundle: Bundle? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        response = this.intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        response?.onRequestContinued()
    }

    fun setAccountAuthenticatorResult(bundle: Bundle?) {
        resultBundle = bundle
    }

    override fun finish() {
        response?.run {
            // Without a stored result the caller gets a cancel error, and clearing response means
            // the request is answered only once.
            if (resultBundle != null) onResult(resultBundle) else
                this.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
            response = null
        }
        super.finish()
    }
}
