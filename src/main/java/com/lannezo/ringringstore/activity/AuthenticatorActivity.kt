/*
 * Drives the phone-number sign-in flow for an account and hands its outcome back to the caller.
 * The view model is built from intent extras, and the activity then reacts to its events. An
 * update status shows a dialog, and an update-screen event opens the store. A phone number swaps
 * the entry screen for OTP verification, and an authentication bundle ends the flow with a result.
 * Only a fresh launch adds the entry fragment; a recreated activity keeps the fragment the
 * fragment manager restored.
 */
package com.lannezo.ringringstore.activity

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.base.AuthenticatorActivity2
import com.lannezo.ringringstore.authentication.OtpVerificationFragment
import com.lannezo.ringringstore.authentication.PhoneNumberAuthenticationFragment
import com.lannezo.ringringstore.authenticator.AuthenticationBundle
import com.lannezo.ringringstore.databinding.FrameHostBinding
import com.lannezo.ringringstore.extensions.emptyString
import com.lannezo.ringringstore.viewmodel.PhoneEntryViewModel
import com.lannezo.ringringstore.viewmodel.UpdateViewModel
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AuthenticatorActivity : AuthenticatorActivity2() {

    /**
     * Parameters are read from the intent when the view model is first created, so a missing
     * authType or accountType extra throws at that moment.
     */
    override val viewModel: UpdateViewModel by viewModel {
        parametersOf(parseAuthParams())
    }

    /**
     * The first read of binding is what sets activity_authenticator as the content view.
     */
    override val binding: FrameHostBinding by lazy {
        DataBindingUtil.setContentView<FrameHostBinding>(this, R.layout.activity_authenticator)
    }

    /**
     * Optional intent carried in the extras; it is started once authentication succeeds.
     */
    private val redeliverIntent: Intent? get() = intent.getParcelableExtra("redeliverIntent")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the fragment manager restores the holder's fragment itself, so adding it
        // again here would put a second copy in the holder.
        if (savedInstanceState == null) {
            replaceFragmentInHolder(
                R.id.authenticator_activity_fragment_holder,
                createAuthFragment()
            )
        }

        viewModel.getUpdateStatus().observe(::showDialog)

        viewModel.getShowUpdateScreenEvent().observeResource {
            viewModel.getUpdateHelper().openStore(this)
        }

        viewModel.getAuthBundleEvent().observeResource { authBundle ->
            finishAuthentication(authBundle)
        }

        // Added to the back stack so Back returns from OTP verification to phone entry; the OTP
        // screen gets the same accountType, authType and login the view model was built with.
        viewModel.getPhoneNumberEvent().observeResource { phoneNumber ->
            replaceFragmentInHolder(
                R.id.authenticator_activity_fragment_holder,
                OtpVerificationFragment.newInstance(
                    phoneNumber,
                    viewModel.state.accountType,
                    viewModel.state.authType,
                    viewModel.state.login
                ),
                addToBackStack = true
            )
        }
    }

    private fun createAuthFragment(): Fragment {
        val accountType = viewModel.state.accountType
        val authType = viewModel.state.authType
        val login = viewModel.state.login
        // Both arguments are resolved from the Koin container, and the result is passed on to the
        // phone entry fragment.
        val country = PhoneEntryViewModel.detectCallingCountry(get(), get())
        val explanation = viewModel.state.explanation
        return PhoneNumberAuthenticationFragment.newInstance(
            accountType,
            authType,
            login,
            country,
            explanation
        )
    }

    /**
     * One bundle is passed to setAccountAuthenticatorResult and is also set as the activity
     * result's extras, so both receivers see the same keys; the redeliver intent, when present, is
     * started before the activity finishes.
     */
    private fun finishAuthentication(authBundle: AuthenticationBundle) {
        val result = authBundle.toBundle()
        setAccountAuthenticatorResult(result)
        setResult(Activity.RESULT_OK, Intent().putExtras(result))
        redeliverIntent?.let(::startActivity)
        finish()
    }

    private fun AuthenticationBundle.toBundle(): Bundle {
        return Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, accountName)
            putString(AccountManager.KEY_ACCOUNT_TYPE, accountType)
            putString(AccountManager.KEY_AUTHTOKEN, authToken.accessToken)
            // KEY_PASSWORD carries the refresh token rather than a password.
            putString(AccountManager.KEY_PASSWORD, authToken.refreshToken)
            putParcelable(AccountManager.KEY_USERDATA, user)
            // The whole token object travels as well as its flattened access and refresh token
            // strings.
            putParcelable("key_authenticationToken", authToken)
        }
    }

    /**
     * newAccount defaults to true; accountName, login and explanation default to an empty string.
     */
    private fun parseAuthParams(): UpdateViewModel.State {
        return UpdateViewModel.State(
            authType = intent.getStringExtra("authType")
                ?: throw IllegalArgumentException("Intent for AuthenticatorActivity does not contain authType"),
            accountType = intent.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE)
                ?: throw IllegalArgumentException("Intent for AuthenticatorActivity does not contain accountType"),
            createNewAccount = intent.getBooleanExtra("newAccount", true),
            accountName = intent.getStringExtra("accountName") ?: String.emptyString(),
            login = intent.getStringExtra("login") ?: String.emptyString(),
            explanation = intent.getStringExtra("explanation") ?: String.emptyString()
        )
    }
}
