/*
 * Tests the session as AccountManager holds it. A stored token is read without the network. A
 * second account is refused. Expired tokens are refreshed as API calls need them. A refused
 * refresh sends the user back to sign-in, and logging out from the drawer ends the session. Each
 * test signs in against a BackendServer that @Before starts. Tests that need the server to forget
 * its tokens, or to issue short-lived ones, close it and start another on the same port. The
 * lifetime is passed through the backend.tokenTtl system property, which @After clears so it
 * cannot reach later tests.
 */
package com.lannezo.ringringstore.authenticator

import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.android.material.navigation.NavigationView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.AuthenticatorActivity
import com.lannezo.ringringstore.activity.MainActivity
import com.lannezo.ringringstore.activity.SplashActivity
import com.lannezo.ringringstore.api.service.DataService
import com.lannezo.ringringstore.forgetSnackbars
import com.lannezo.ringringstore.koin
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.preferences.UserPrefs
import com.lannezo.ringringstore.service.ListenerService
import com.lannezo.ringringstore.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** AccountManager's side of the session against the backend stand-in on BASE_API's port. */
@RunWith(RobolectricTestRunner::class)
class AccountAuthenticatorTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val accountManager = AccountManager.get(app)
    private val tokenType = app.getString(R.string.aintu_default_token_type)
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        forgetSnackbars()
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stopBackend() {
        backend.close()
        System.clearProperty("backend.tokenTtl")
    }

    @Test
    fun theStoredSessionIsReturnedWithoutANetworkCall() {
        val account = signIn(backend)
        val stored = accountManager.peekAuthToken(account, tokenType)
        // With the server closed, a network call could not succeed, so a matching token shows it
        // came from storage.
        backend.close()

        assertEquals(stored, koin<AuthenticationManager>().fetchAuthenticationData().blockingGet().authToken.accessToken)
        // Restarted so that @After closes a running server.
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @Test
    fun aSecondAccountIsRefused() {
        signIn(backend)
        try {
            // blockingGet wraps the checked AuthenticatorException in a RuntimeException, so the
            // message is read from the cause.
            koin<AuthenticationManager>().createAccountBundleAsync().blockingGet()
            throw AssertionError("a second account was offered")
        } catch (e: RuntimeException) {
            // The authenticator's error 1000 bundle reaches the app as AccountManager's exception with its message
            assertEquals(app.getString(R.string.error_multiple_accounts), (e.cause as AuthenticatorException).message)
        }
    }

    @Test
    fun eachExpiredTokenIsRefreshedInTurn() {
        // The property is set before a new server starts, so the running one is closed and
        // replaced. Each 2100 ms sleep below is longer than a lifetime of 1 second.
        System.setProperty("backend.tokenTtl", "1")
        backend.close()
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
        val account = signIn(backend)
        val expired = accountManager.peekAuthToken(account, tokenType)
        Thread.sleep(2100)

        // The call itself must succeed despite the expired token. Afterwards the repository holds
        // a new token for the same user, 1001.
        assertNotNull(koin<DataService>().getCampaigns(1001).blockingGet())

        val refreshed = koin<AccountRepository>().authToken!!.accessToken
        assertNotEquals(expired, refreshed)
        assertEquals(1001, koin<AccountRepository>().user!!.id)

        // the refreshed token expires in its turn: refreshed again, not logged out
        Thread.sleep(2100)
        assertNotNull(koin<DataService>().getCampaigns(1001).blockingGet())
        // A second expiry must produce yet another token, not a logout.
        assertNotEquals(refreshed, koin<AccountRepository>().authToken!!.accessToken)
    }

    @Test
    fun aRefusedRefreshLeadsToSignInWithTheLogoutExplanation() {
        signIn(backend)
        // A new stand-in knows none of the tokens issued so far, so the refresh is refused.
        backend.close()
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)

        // The request is allowed to fail; runCatching keeps that failure from ending the test,
        // which checks where the app goes next.
        runCatching { koin<DataService>().getCampaigns(1001).blockingGet() }

        val splash = nextScreen()
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
        val signIn = Robolectric.buildActivity(AuthenticatorActivity::class.java, nextScreen()).setup().get()
        // Idled so the sign-in screen's snackbar is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.logout_explanation),
            signIn.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
    }

    @Test
    fun logOutFromTheDrawerRemovesTheAccountAndClearsThePrefs() {
        signIn(backend)
        koin<UserPrefs>().edit { putString("key_lastRedemptionValue", "1.50") }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // Runs the menu item's action as a tap would, without opening the drawer.
        home.findViewById<NavigationView>(R.id.drawer_navigation_view).menu.performIdentifierAction(R.id.logout, 0)

        val splash = nextScreen()
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        // Logging out must stop the listener service, clear the user prefs (the value reads back
        // as an empty string) and, once the splash runs, leave no account.
        assertEquals(ListenerService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals("", koin<UserPrefs>().getString("key_lastRedemptionValue"))
        Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
        assertEquals(AuthenticatorActivity::class.java.name, nextScreen().component!!.className)
        assertTrue(accountManager.getAccountsByType(app.getString(R.string.aintu_account_type)).isEmpty())
    }
}
