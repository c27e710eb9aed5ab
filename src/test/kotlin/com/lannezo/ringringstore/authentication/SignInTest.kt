/*
 * Exercises AuthenticatorActivity's phone-number sign-in end to end, against a BackendServer
 * started before each test. The splash, with no account, starts the sign-in screen. The test picks
 * or inherits a country code, enters a number, agrees to the terms and submits; the server
 * supplies the one-time code. The screen extension returns the binding of the fragment in the
 * holder only when it is of the requested type, which tells number entry from code entry. waitFor
 * idles and polls because sending, verifying and saving finish asynchronously. Success is read
 * from AccountManager: one account named by the full international number, with a token and user
 * data.
 */
package com.lannezo.ringringstore.authentication

import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.AuthenticatorActivity
import com.lannezo.ringringstore.activity.PermissionsActivity
import com.lannezo.ringringstore.activity.SplashActivity
import com.lannezo.ringringstore.databinding.CountrySelectorBinding
import com.lannezo.ringringstore.databinding.PhoneNumberAuthenticationBinding
import com.lannezo.ringringstore.databinding.ScannerInputBinding
import com.lannezo.ringringstore.nextScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Signing in by phone number and SMS code on AuthenticatorActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The account type under which a successful sign-in must create exactly one account.
     */
    private val accountType = app.getString(R.string.aintu_account_type)
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stopBackend() = backend.close()

    /** The sign-in screen as the app opens it with no account: the launcher's splash asks AccountManager to add one. */
    private fun openSignIn(): AuthenticatorActivity {
        // setup runs the splash, whose started intent is then used to build the sign-in screen as
        // the system would.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        return Robolectric.buildActivity(AuthenticatorActivity::class.java, nextScreen()).setup().get()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Tries up to 200 times, 25 ms apart, then fails with "timed out". The condition is
        // checked after each idle, so work posted back to the main thread has run first.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        fail("timed out")
    }

    /**
     * Returns null when the holder is empty and when its fragment has another binding class;
     * reified T makes the as? check work at run time.
     */
    private inline fun <reified T : ViewDataBinding> AuthenticatorActivity.screen(): T? =
        supportFragmentManager.findFragmentById(R.id.authenticator_activity_fragment_holder)?.view?.let { DataBindingUtil.getBinding<ViewDataBinding>(it) as? T }

    /** Picks the United Kingdom in the country picker by searching for it. */
    private fun AuthenticatorActivity.pickUnitedKingdom() {
        // The country code label opens the picker as a dialog fragment tagged "dialog", which is
        // then searched.
        screen<PhoneNumberAuthenticationBinding>()!!.actionText.performClick()
        waitFor { supportFragmentManager.findFragmentByTag("dialog") != null }
        val picker = supportFragmentManager.findFragmentByTag("dialog")!! as CountrySelectorFragment
        val list = DataBindingUtil.getBinding<CountrySelectorBinding>(picker.view!!)!!
        list.searchView.findViewById<EditText>(R.id.custom_search_view_input).setText("United Kingdom")
        // Waits until the search leaves a single row, so the click lands on the United Kingdom and
        // not on a row of the unfiltered list.
        waitFor { list.recyclerView.childCount == 1 }
        list.recyclerView.getChildAt(0).performClick()
    }

    /** Types the number, agrees to the terms and continues. */
    private fun AuthenticatorActivity.enterNumber(number: String) {
        val phone = screen<PhoneNumberAuthenticationBinding>()!!
        phone.phoneNumberInput.setText(number)
        // Submit stays disabled with a number typed until the terms box is ticked.
        assertFalse(phone.submitButton.isEnabled)
        phone.termsCheckBox.performClick()
        waitFor { phone.submitButton.isEnabled }
        phone.submitButton.performClick()
    }

    /** The code screen for the seeded store, its country taken from a UK SIM. */
    private fun openCodeScreen(): Pair<AuthenticatorActivity, ScannerInputBinding> {
        // With a UK SIM the number screen must open with +44 already chosen, so no picker step is
        // needed.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("gb")
        val activity = openSignIn()
        assertEquals("+44", activity.screen<PhoneNumberAuthenticationBinding>()!!.actionText.text)
        activity.enterNumber("7700 900123")
        waitFor { activity.screen<ScannerInputBinding>() != null }
        return activity to activity.screen<ScannerInputBinding>()!!
    }

    @Test
    fun theStoreSignsInWithTheCodeFromTheSms() {
        val activity = openSignIn()
        activity.pickUnitedKingdom()
        waitFor { activity.screen<PhoneNumberAuthenticationBinding>()!!.actionText.text == "+44" }
        activity.enterNumber("7700 900123")
        // An edit while the code is being sent doesn't change the number it was sent to
        activity.screen<PhoneNumberAuthenticationBinding>()!!.phoneNumberInput.setText("7700 900999")
        waitFor { activity.screen<ScannerInputBinding>() != null }

        // The server returns the code it issued for the full international number. Setting the
        // field's text is enough to submit it; no button is pressed.
        activity.screen<ScannerInputBinding>()!!.inputEditText.setText(backend.oneTimePassword("+447700900123"))

        assertEquals(PermissionsActivity::class.java.name, nextScreen().component!!.className)
        assertTrue(activity.isFinishing)
        val account = AccountManager.get(app).getAccountsByType(accountType).single()
        // The number was typed with a space and without the country code; the account name must
        // join +44 and the digits, as +447700900123.
        assertEquals("+447700900123", account.name)
        assertNotNull(AccountManager.get(app).peekAuthToken(account, app.getString(R.string.aintu_default_token_type)))
        // The user data string must mention the seeded store's id.
        assertTrue(AccountManager.get(app).getUserData(account, "userdata").contains("store-1001"))
    }

    @Test
    fun theCodeIsReadFromTheRetrievedSms() {
        val (activity, _) = openCodeScreen()

        // Play services' broadcast with the SMS as it arrives, from a sender that holds its send permission
        shadowOf(app).grantPermissions("com.google.android.gms.auth.api.phone.permission.SEND")
        // The code is embedded in the message text. The screen must pull it out and finish the
        // sign-in without any typing.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your RingRing code is ${backend.oneTimePassword("+447700900123")}\nFA+9qCX9VSu"))

        waitFor { activity.isFinishing }
        assertEquals("+447700900123", AccountManager.get(app).getAccountsByType(accountType).single().name)
    }

    @Test
    fun aWrongCodeIsClearedAndShownInvalid() {
        val (_, code) = openCodeScreen()
        // Chooses a six-digit code that always differs from the real one, whichever code the
        // server issued.
        val wrong = if (backend.oneTimePassword("+447700900123") == "000000") "111111" else "000000"

        code.inputEditText.setText(wrong)

        waitFor { code.label.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.password_verification_invalid_code), code.label.text.toString())
        // Index 2 of compoundDrawablesRelative is the end drawable; a non-zero width means the
        // field shows its error icon.
        assertTrue(code.inputEditText.compoundDrawablesRelative[2].bounds.width() > 0)
        assertEquals("", code.inputEditText.text.toString())
        // A wrong code must create no account.
        assertTrue(AccountManager.get(app).getAccountsByType(accountType).isEmpty())
    }

    @Test
    fun anUnknownNumberShowsTheInvalidNumberDialog() {
        val activity = openSignIn()
        // A number the server does not know; the number screen must answer with the invalid-number
        // dialog.
        activity.enterNumber("201 555 0199")

        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(app.getString(R.string.invalid_phone_number_dialog_header),
            ShadowDialog.getLatestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
        // The number screen stays in place behind the dialog.
        assertNotNull(activity.screen<PhoneNumberAuthenticationBinding>())
    }
}
