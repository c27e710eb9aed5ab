/*
 * Checks where the launcher's SplashActivity sends the user. With no account it goes to sign-in.
 * With a session it goes to the permissions screen until the skip flag is set, then home. Guarded
 * screens with no session redirect through the splash. Only the session test starts BackendServer,
 * keeping it in a nullable field so @After can close it whether or not it ran. The last test
 * forces a start-up failure and polls for the snackbar it must show.
 */
package com.lannezo.ringringstore.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.BackendServer
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.campaign.activity.AddOfferActivity
import com.lannezo.ringringstore.campaign.activity.CampaignsActivity
import com.lannezo.ringringstore.koin
import com.lannezo.ringringstore.forgetSnackbars
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.preferences.PrefsAccess
import com.lannezo.ringringstore.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.android.material.R as MaterialR

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    /**
     * Stays null in tests that need no backend, so the close in stopBackend is skipped.
     */
    private var backend: BackendServer? = null

    @After
    fun stopBackend() {
        backend?.close()
    }

    @Test
    fun withNoAccountTheLauncherOpensSignIn() {
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()

        assertEquals(AuthenticatorActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun aGuardedScreenWithNoSessionGoesThroughTheSplashToSignIn() {
        for (guarded in listOf(MainActivity::class.java, FinancialReportsActivity::class.java,
                CampaignsActivity::class.java, AddOfferActivity::class.java)) {
            // finished in onCreate, so the system goes on to onDestroy, as the controller doesn't
            assertTrue(Robolectric.buildActivity(guarded).create().get().isFinishing)
            // Each guarded screen must start the splash, and the splash, built with that very
            // intent, must go on to sign-in.
            val splash = nextScreen()
            assertEquals(SplashActivity::class.java.name, splash.component!!.className)
            Robolectric.buildActivity(SplashActivity::class.java, splash).setup()
            assertEquals(AuthenticatorActivity::class.java.name, nextScreen().component!!.className)
        }
    }

    @Test
    fun withAStoredSessionTheLauncherOpensPermissionsUntilTheSkipFlagThenHome() {
        // also stores the server in the field before signIn runs, so it is closed even if the
        // sign-in fails.
        signIn(BackendServer.start(BackendServer.DEFAULT_PORT).also { backend = it })

        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        assertEquals(PermissionsActivity::class.java.name, nextScreen().component!!.className)

        koin<PrefsAccess>().edit { putBoolean("key_skipPermissionsActivity", true) }
        // A fresh splash build reads the flag just set and must now go straight to home.
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
    }

    @Test
    fun aFailingStartUpStepShowsTheInitError() {
        forgetSnackbars()
        // a soft logout with no account left to update: AccountManager refuses the request
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            SplashActivity.createIntent(RuntimeEnvironment.getApplication(), softLogout = true)).setup().get()

        // Polls up to 100 times, about 50 ms apart, idling the looper each time. If the snackbar
        // never appears, message is null and the test fails at message.text.
        var polls = 0
        while (splash.findViewById<TextView>(MaterialR.id.snackbar_text) == null && polls++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val message = splash.findViewById<TextView>(MaterialR.id.snackbar_text)
        assertEquals(splash.getString(R.string.splash_app_init_error), message.text.toString())
    }
}
