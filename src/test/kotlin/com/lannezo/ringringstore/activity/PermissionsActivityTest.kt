/*
 * Tests the permission explanation card on PermissionsActivity, CameraPermissionActivity and the
 * home screen by pressing its button and answering the runtime request by hand. answerRequest is
 * the shared path. It clicks the button and reads the request Robolectric recorded. It grants the
 * permissions in the shadow application only for a grant. Then it calls onRequestPermissionsResult
 * as the system would and idles the main looper, so the screen's reaction has run before the
 * assertions. Each test then checks the next started intent, the button's new text or the stored
 * skip flag.
 */
package com.lannezo.ringringstore.activity

import android.Manifest.permission.CAMERA
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import backend.BackendServer
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.authentication.OffersScannerFragment
import com.lannezo.ringringstore.koin
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.preferences.PrefsAccess
import com.lannezo.ringringstore.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionsActivityTest {

    /**
     * The Robolectric application is used for building intents, looking up strings and granting
     * permissions alike.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun firstRunWithBothPermissionsGrantedOpensHomeAndStoresTheSkipFlag() {
        val screen = Robolectric.buildActivity(PermissionsActivity::class.java, PermissionsActivity.createIntent(app)).setup().get()
        assertEquals(app.getString(R.string.permission_microphone_location_button_text), button(screen).text.toString())

        answerRequest(screen, PERMISSION_GRANTED)

        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
        // This is the same preference key that SplashActivityTest sets to make the splash skip the
        // permissions screen.
        assertTrue(koin<PrefsAccess>().getBoolean("key_skipPermissionsActivity"))
    }

    @Test
    fun aPermissionDeniedWhenAskedBeforeShowsGoToSettings() {
        val screen = Robolectric.buildActivity(CameraPermissionActivity::class.java,
            CameraPermissionActivity.createIntent(app, null, CAMERA)).setup().get()

        answerRequest(screen, PERMISSION_DENIED)

        // After a denial the same button changes its text, and clicking it must open the app's
        // details page in system settings.
        assertEquals(app.getString(R.string.permission_go_to_settings), button(screen).text.toString())
        button(screen).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextScreen().action)
    }

    @Test
    fun cameraPermissionGrantedRedeliversItsIntent() {
        // The extra marks this intent, so the assertion can tell that a grant starts this exact
        // intent again.
        val redeliver = Intent(app, ScanningActivity::class.java).putExtra("from", "test")
        val screen = Robolectric.buildActivity(CameraPermissionActivity::class.java,
            CameraPermissionActivity.createIntent(app, redeliver, CAMERA)).setup().get()

        answerRequest(screen, PERMISSION_GRANTED)

        assertEquals("test", nextScreen().getStringExtra("from"))
    }

    @Test
    fun theHomeCardAsksForTheMissingPermissionsAndGrantingThemShowsTheScanner() {
        // The home screen needs a signed-in session, so BackendServer runs on its default port and
        // use closes it even if an assertion fails.
        BackendServer.start(BackendServer.DEFAULT_PORT).use { backend ->
            signIn(backend)
            val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertEquals(app.getString(R.string.permission_microphone_location_button_text), button(home).text.toString())

            answerRequest(home, PERMISSION_GRANTED)

            // After the grant, the scanner fragment must be the only fragment the home screen
            // holds.
            assertTrue(home.supportFragmentManager.fragments.single() is OffersScannerFragment)
        }
    }

    /**
     * The same view id holds the explanation button on all three screens.
     */
    private fun button(screen: Activity) = screen.findViewById<Button>(R.id.action_explanation_v3)

    /** The user presses the card's button; the host shows the request and hands the answer back. */
    private fun answerRequest(screen: Activity, answer: Int) {
        // The permission request only exists after the click, so lastRequestedPermission is read
        // after it.
        button(screen).performClick()
        val request = shadowOf(screen).lastRequestedPermission
        // Only a grant changes the shadow application's permission state, so a later permission
        // check by the screen agrees with the answer given.
        if (answer == PERMISSION_GRANTED) shadowOf(app).grantPermissions(*request.requestedPermissions)
        // Every requested permission gets the same answer. The IntArray is sized to the request so
        // the two arrays stay parallel.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { answer })
        shadowOf(Looper.getMainLooper()).idle()
    }
}
