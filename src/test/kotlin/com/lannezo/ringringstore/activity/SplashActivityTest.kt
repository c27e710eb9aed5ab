package com.lannezo.ringringstore.activity

import android.content.Intent
import com.lannezo.ringringstore.nextScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun withNoAccountTheLauncherOpensSignIn() {
        Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()

        assertEquals(AuthenticatorActivity::class.java.name, nextScreen().component!!.className)
    }
}
