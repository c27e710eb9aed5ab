package com.lannezo.ringringstore

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.lannezo.ringringstore.activity.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URI

/**
 * The app's start command (README): starts the backend stand-in, then runs the app under Robolectric
 * as a device would, from its launcher activity, bringing up each screen that the app starts and
 * printing its class and visible texts. Not part of `mvn verify`.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun run() {
        BackendServer.start(URI(BuildConfig.BASE_API).port).use {
            val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            var screen: Activity = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
            repeat(Integer.getInteger("screens", 8)) {
                val next = settle()
                show(screen)
                if (next == null) return
                @Suppress("UNCHECKED_CAST")
                val type = Class.forName(next.component!!.className) as Class<Activity>
                screen = Robolectric.buildActivity(type, next).setup().get()
            }
        }
    }

    /** Runs the main looper until the app starts another screen or has been quiet for two seconds. */
    private fun settle(): Intent? {
        var quiet = 0
        while (quiet < 40) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
            Thread.sleep(50)
            quiet++
        }
        return null
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("   $it") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            println("   [dialog]")
            texts(dialog).forEach { println("   $it") }
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
