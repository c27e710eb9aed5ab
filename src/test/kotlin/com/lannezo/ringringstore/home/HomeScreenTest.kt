/*
 * Tests the home screen reached the way the launcher reaches it. openHome grants permissions, sets
 * the skip-permissions preference, starts SplashActivity and then builds MainActivity from the
 * intent the splash screen fired. Each test starts a backend, and each test signs in for itself;
 * some close the backend after sign-in so later calls fail. The tests cover today's totals after
 * clips are redeemed through direct HTTP PUTs, drawer navigation, the connection-error snackbar,
 * and the no-network screen, which is driven through the shadow ConnectivityManager's state and
 * callbacks.
 */
package com.lannezo.ringringstore.home

import android.Manifest
import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.BackendServer
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.about.AboutActivity
import com.lannezo.ringringstore.activity.FinancialReportsActivity
import com.lannezo.ringringstore.activity.MainActivity
import com.lannezo.ringringstore.activity.SplashActivity
import com.lannezo.ringringstore.campaign.activity.CampaignsActivity
import com.lannezo.ringringstore.forgetSnackbars
import com.lannezo.ringringstore.koin
import com.lannezo.ringringstore.model.Money
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.preferences.PrefsAccess
import com.lannezo.ringringstore.signIn
import com.lannezo.ringringstore.waitForTexts
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The home screen (MainActivity) as the store reaches it from the launcher after signing in. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    /**
     * A getter, so every access reads the application Robolectric set up for the current test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        forgetSnackbars()
        // No sign-in here, so each test can sign in and then close the server, or not, before
        // opening the home screen.
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
    }

    @After
    fun stop() {
        backend.close()
    }

    @Test
    fun showsTodaysTotalsOfTheRedeemedOffers() {
        val account = signIn(backend)
        // Both clips are redeemed before the screen opens, so its first load already counts two
        // redemptions.
        redeem(account, 701)
        redeem(account, 702)
        val home = openHome()

        // Built with Money.toString and the discount string, so the expected text follows whatever
        // format Money produces for 0.75 GBP.
        val savings = Money(BigDecimal("0.75"), "GBP").toString() + " " + app.getString(R.string.discount)
        val texts = waitForTexts(home) { savings in it }
        assertTrue(texts.toString(), savings in texts)
        // In getQuantityString(plurals, 2, 2) the first 2 picks the plural form and the second
        // fills the format argument.
        assertTrue(texts.toString(), app.resources.getQuantityString(R.plurals.coupon, 2, 2) in texts)
    }

    @Test
    fun theDrawerShowsTheStoreAndEachItemOpensItsScreen() {
        signIn(backend)
        val home = openHome()
        val drawer = home.findViewById<NavigationView>(R.id.drawer_navigation_view)
        // findViewsWithText adds every header view whose text contains the store's name, ignoring
        // case.
        val header = ArrayList<View>().also { drawer.getHeaderView(0).findViewsWithText(it, "Corner Shop", View.FIND_VIEWS_WITH_TEXT) }
        assertTrue(header.isNotEmpty())
        // Each drawer item is triggered in turn, and each must start its own screen.
        mapOf(R.id.financial_reports to FinancialReportsActivity::class.java, R.id.campaigns to CampaignsActivity::class.java,
            R.id.about to AboutActivity::class.java).forEach { (item, screen) ->
            drawer.menu.performIdentifierAction(item, 0)
            // Advances the main looper by 300 ms, so work posted with a delay of up to that runs
            // before the started intent is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            // Reads the intent this item started, so each pass of the loop checks only its own
            // item.
            assertEquals(screen.name, nextScreen().component!!.className)
        }
    }

    @Test
    fun aFailedReportCallShowsTheConnectionSnackbar() {
        signIn(backend)
        // Sign-in has already succeeded, so only the calls the home screen makes fail.
        backend.close()
        val home = openHome()

        val error = app.getString(R.string.offers_scanner_fragment_connection_error)
        assertTrue(error in waitForTexts(home) { error in it })
    }

    @Test
    fun offlineShowsTheNoNetworkScreenUntilTheConnectionReturns() {
        signIn(backend)
        val home = openHome()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val network = shadowOf(connectivity)
        // Saved so the network can be restored later.
        val online = connectivity.activeNetworkInfo

        // Clears what activeNetworkInfo returns and tells every registered callback the network is
        // lost, so both ways of reading connectivity see offline.
        network.setActiveNetworkInfo(null)
        network.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        val button = app.getString(R.string.internet_off_button_text)
        val texts = waitForTexts(home) { button in it }
        assertTrue(texts.toString(), app.getString(R.string.internet_off_title) in texts)
        // Taps the first view whose text contains the button label.
        ArrayList<View>().also { home.window.decorView.findViewsWithText(it, button, View.FIND_VIEWS_WITH_TEXT) }.first().performClick()
        // The button must open the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, nextScreen().action)

        network.setActiveNetworkInfo(online)
        // Restores both the network info and the callbacks, mirroring the offline step.
        network.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // Waits until the offline button is gone before checking that the scanner fragment is
        // back.
        waitForTexts(home) { button !in it }
        assertTrue(home.supportFragmentManager.findFragmentByTag("OffersScannerFragment") != null)
    }

    /** A cashier redeems a customer's clip today, through the stand-in's redemption endpoint. */
    private fun redeem(account: Account, clip: Int) {
        // Reads the token that sign-in cached for the account, using the token type from
        // resources, without prompting.
        val token = AccountManager.get(app).peekAuthToken(account, app.getString(R.string.aintu_default_token_type))
        // The path is appended directly to baseUrl, with the clip id last.
        val put = URL(backend.baseUrl() + "rest/clip/" + clip).openConnection() as HttpURLConnection
        put.requestMethod = "PUT"
        // Needed before writing a request body.
        put.doOutput = true
        put.setRequestProperty("Authorization", "Bearer " + token)
        put.setRequestProperty("Content-Type", "application/json")
        // use closes the stream after the JSON body is written.
        put.outputStream.use { it.write("{\"status\":\"redeemed\"}".toByteArray()) }
        // Reading responseCode sends the request and waits for the reply; anything other than 200
        // fails the test.
        assertEquals(200, put.responseCode)
    }
}

/** The launcher's way to the home screen for a signed-in store that has passed the permissions screen. */
internal fun openHome(): FragmentActivity {
    val app = RuntimeEnvironment.getApplication()
    // Both permissions are granted before the splash screen starts, and the preference below is
    // set before it too.
    shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION)
    koin<PrefsAccess>().edit { putBoolean("key_skipPermissionsActivity", true) }
    // setup() runs the splash screen, which must then start MainActivity.
    Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
    val next = nextScreen()
    assertEquals(MainActivity::class.java.name, next.component!!.className)
    // MainActivity is built from the exact intent the splash screen sent, extras included.
    return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
}
