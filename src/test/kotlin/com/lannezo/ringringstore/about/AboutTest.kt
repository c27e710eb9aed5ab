/*
 * Drives the About screen and the screens it opens under Robolectric. Each test builds an activity
 * and taps a TextView found by its exact text. It then builds whatever activity the app started
 * from the intent nextScreen hands back, and checks the texts it shows. The views, texts, tap and
 * open helpers walk the live view tree. Licence texts are compared with the asset files they come
 * from. The web test checks the loaded URL and the dial intent that a tel link must produce.
 */
package com.lannezo.ringringstore.about

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.about.licenses.LibraryDetailsFragment
import com.lannezo.ringringstore.about.licenses.LicensesActivity
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.waitForTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AboutTest {

    @Test
    fun aboutShowsTheVersion() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

        assertTrue(texts(about.window.decorView).contains("Version 1.1.4.49"))
    }

    @Test
    fun theLicencesListShowsTheAssetFilesAndATapShowsOnesText() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        tap(about, "Open-source licences")
        val licences = open(nextScreen())
        val list = views(licences.window.decorView).filterIsInstance<RecyclerView>().single()
        // A RecyclerView binds rows only once it is measured and laid out. An exact 1080 by 20000
        // box lets rows far below a phone-sized screen be bound, so texts(list) can see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 20000)
        shadowOf(Looper.getMainLooper()).idle()
        // The list must show exactly the names under assets/license, in the order AssetManager
        // lists them, with no other visible non-blank text.
        assertEquals(licences.assets.list("license")!!.toList(), texts(list))

        tap(licences, "Glide")
        val text = licences.assets.open("license/Glide").reader().readText()
        waitForTexts(licences) { text in it } // read on the IO thread
        // After the tap the details replace the list, so the only visible texts are the library's
        // name and its full licence body.
        assertEquals(listOf("Glide", text), texts(licences.window.decorView))
    }

    @Test
    fun aLicenceThatCannotBeReadSaysSo() {
        val licences = Robolectric.buildActivity(LicensesActivity::class.java).setup().get()
        licences.replaceFragmentInHolder(R.id.activity_licenses_fragment_holder, LibraryDetailsFragment.newInstance("Missing"),
            addToBackStack = true)
        waitForTexts(licences) { "The licence of Missing cannot be shown." in it }

        assertTrue(texts(licences.window.decorView).contains("The licence of Missing cannot be shown."))
    }

    @Test
    fun aTelLinkInWebActivityFiresADialIntent() {
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        tap(about, "Privacy Policy")
        val web = open(nextScreen())
        val page = views(web.window.decorView).filterIsInstance<WebView>().single()
        assertEquals("https://assets.store.example/legal/privacy.html", shadowOf(page).lastLoadedUrl)

        // The client is called directly, as WebView would call it on navigation. A tel: URL must
        // become an ACTION_DIAL intent carrying the same URI rather than being loaded.
        shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, "tel:+447700900123")
        val dial = nextScreen()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals(Uri.parse("tel:+447700900123"), dial.data)
    }

    private fun tap(screen: Activity, text: String) {
        // Idling first lets queued layout and posted work run. first throws NoSuchElementException
        // if no TextView has exactly this text.
        shadowOf(Looper.getMainLooper()).idle()
        views(screen.window.decorView).filterIsInstance<TextView>().first { it.text == text }.performClick()
    }

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Lists the view and all its descendants depth-first, parents before children, hidden views
     * included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Only shown, non-blank TextViews count, so hidden or empty labels never enter the lists the
     * assertions compare.
     */
    private fun texts(view: View): List<String> =
        views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }.filter { it.isNotBlank() }
}
