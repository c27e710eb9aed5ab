package com.lannezo.ringringstore.update

import android.content.DialogInterface
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.BackendServer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lannezo.ringringstore.activity.MainActivity
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.signIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UpdatePromptTest {

    private lateinit var backend: BackendServer

    @Before
    fun signedIn() {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
        signIn(backend)
    }

    @After
    fun stop() {
        FirebaseRemoteConfig.setServerValues(emptyMap())
        backend.close()
    }

    @Test
    fun aForcedUpdateShowsOnHomeAndUpdateOpensTheMarket() {
        FirebaseRemoteConfig.setServerValues(mapOf("forceUpdateForVersionOlderThan" to "50", "forceUpdateDescription" to "Version 50 is required"))

        val dialog = homeDialog()!!
        assertEquals("Version 50 is required", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals(Uri.parse("market://details?id=com.lannezo.ringringstore"), nextScreen().data)
    }

    @Test
    fun aRecommendationShowsOnceWithinItsFrequency() {
        FirebaseRemoteConfig.setServerValues(mapOf("recommendUpdateForVersionOlderThan" to "50",
            "recommendUpdateDescription" to "Version 50 is out", "recommendUpdateNotificationFrequency" to "24"))

        assertEquals("Version 50 is out", homeDialog()!!.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ShadowDialog.reset()
        assertNull(homeDialog())
    }

    @Test
    fun theDefaultValuesShowNothing() {
        assertNull(homeDialog())
    }

    /** Opens the home screen and returns the dialog it shows once the remote config is fetched. */
    private fun homeDialog(): AlertDialog? {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            (ShadowDialog.getLatestDialog() as AlertDialog?)?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
