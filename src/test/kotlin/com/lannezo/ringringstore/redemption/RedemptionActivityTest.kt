/*
 * Drives RedemptionActivity with codes made of a fixed key followed by eight slot values, against
 * a backend that is signed into for each test with the keyguard locked. open() calls
 * RedemptionActivity.start and builds the activity from the intent that call fires. waitFor runs
 * the main looper until the value it polls turns non-null. The tests follow a full redemption to
 * its summary and backend state, a code with no offers, an offer that is already redeemed, and a
 * redeem that fails and is retried after the server restarts.
 */
package com.lannezo.ringringstore.redemption

import android.app.Activity
import android.app.KeyguardManager
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.RedemptionActivity
import com.lannezo.ringringstore.activity.RedemptionSummaryActivity
import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.forgetSnackbars
import com.lannezo.ringringstore.koin
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.preferences.UserPrefs
import com.lannezo.ringringstore.recyclerview.AdapterHolder
import com.lannezo.ringringstore.signIn
import com.lannezo.ringringstore.viewmodel.CouponInfoItem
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
import java.time.Duration

/** Codes of the seed customer: its redemption key, then the slots of its clips (1: 701, 2: 702, 3: 703, redeemed). */
@RunWith(RobolectricTestRunner::class)
class RedemptionActivityTest {

    /**
     * The nine leading values every code in these tests shares; each test appends eight slot
     * values.
     */
    private val key = listOf(82, 82, 1, 0, 3, 234, 19, 77, 5)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A var, because aRedeemThatFailsCanBeRetried swaps in a new server.
     */
    private lateinit var backend: BackendServer

    @Before
    fun signInTheStore() {
        forgetSnackbars()
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
        signIn(backend)
        // The screens show over a locked phone (Robolectric's keyguard, when unlocked, calls the null dismiss callback)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    @After
    fun stopBackend() = backend.close()

    @Test
    fun redeemingTheCustomersOffersReachesTheSummaryOfTheirSavings() {
        // Slots 1 and 2 are set and the other six are 0, so the code names two clips.
        val redemption = open(key + listOf(1, 2, 0, 0, 0, 0, 0, 0))
        val offers = waitFor { texts(redemption).takeIf { "1.49 instead of 1.99" in it } }
        // The screen must show the customer's name, the second offer's price line and the redeem
        // total.
        assertTrue(offers.containsAll(listOf("Alex Morgan", "0.75 instead of 1.00", "Redeem £ 0.75")))
        // Polls until the offer's image view holds a loaded bitmap.
        waitFor { redemption.findViewById<ImageView>(R.id.coupon_v4).drawable as? BitmapDrawable } // the offer's picture

        redemption.findViewById<View>(R.id.redemption_bottom_bar_v12).performClick()
        // Tapping the bottom bar must start the summary screen; its intent is kept so it can be
        // rebuilt and answered.
        val summaryIntent = nextScreen()
        val summary = Robolectric.buildActivity(RedemptionSummaryActivity::class.java, summaryIntent).setup().get()

        // One total and two counts: two offers redeemed and none rejected.
        assertTrue(texts(summary).containsAll(listOf("£ 0.75", "2 offers", "0 offers")))
        // Recreated, as after a rotation: no enter transition runs, and the results show at once
        val recreated = Robolectric.buildActivity(RedemptionSummaryActivity::class.java, summaryIntent).setup(Bundle()).get()
        assertTrue(recreated.findViewById<View>(R.id.tooltip_all_redeemed).isShown)
        // The backend must now show both clips as redeemed.
        assertTrue(koin<RestApiRepository>().getClips(listOf(701, 702)).blockingGet().all { it.isRedeemed })
        // The redemption's value and currency are saved to the user preferences.
        assertEquals("0.75", koin<UserPrefs>().getString("key_lastRedemptionValue"))
        assertEquals("GBP", koin<UserPrefs>().getString("key_lastRedemptionCurrency"))

        summary.findViewById<View>(R.id.activity_redemption_summary_v11).performClick()
        // The redemption screen is given the summary's cancelled result, and both screens must
        // then be finishing.
        shadowOf(redemption).receiveResult(summaryIntent, Activity.RESULT_CANCELED, null)
        assertTrue(summary.isFinishing && redemption.isFinishing)
    }

    @Test
    fun aCodeWithNoOffersShowsItsMessage() {
        // All eight slots are 0, so the code names no clip.
        val redemption = open(key + List(8) { 0 })

        // Polls until a snackbar text exists and checks its message.
        assertEquals("Offers fetch error", waitFor { snackbar(redemption) })
    }

    @Test
    fun anOfferAlreadyRedeemedShowsItsRowError() {
        // slot 3 holds clip 703, redeemed on 10 Dec; clip 701 is redeemed at another till meanwhile
        val redemption = open(key + listOf(1, 3, 0, 0, 0, 0, 0, 0))
        val rows = waitFor { texts(redemption).takeIf { "Already redeemed" in it } }
        assertTrue(rows.containsAll(listOf("1.49 instead of 1.99", "Redeem £ 0.50")))
        // Runs after the rows have loaded and before the redeem tap, and blockingGet waits for it,
        // so the tap meets 701 already redeemed.
        koin<RestApiRepository>().getRedeemedClip(701).blockingGet()

        redemption.findViewById<View>(R.id.redemption_bottom_bar_v12).performClick()
        val summary = nextScreen()

        // After the tap, the list holds only the offer error item.
        assertEquals(listOf(CouponInfoItem(app.getText(R.string.redemption_offer_redeem_error))), items(redemption))
        // The summary intent counts 0 redeemed and 1 rejected; the -1 default would show that an
        // extra is missing.
        assertEquals(0, summary.getIntExtra("intent_arg_redemeed_offers_count", -1))
        assertEquals(1, summary.getIntExtra("intent_arg_rejected_offers_count", -1))
    }

    @Test
    fun aRedeemThatFailsCanBeRetried() {
        val redemption = open(key + listOf(1, 2, 0, 0, 0, 0, 0, 0))
        waitFor { texts(redemption).takeIf { "Redeem £ 0.75" in it } }
        // Closed only once the rows have loaded, so that only the redeem call fails.
        backend.close()

        redemption.findViewById<View>(R.id.redemption_bottom_bar_v12).performClick()
        // "Finish" appearing marks the failed state, in which the other bottom bar button offers
        // the retry.
        waitFor { texts(redemption).takeIf { "Finish" in it } }
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
        // A fresh server needs a fresh sign-in before the retry.
        signIn(backend)
        redemption.findViewById<View>(R.id.redemption_bottom_bar_v11).performClick()
        val summary = nextScreen()

        // The retry redeems both offers and rejects none.
        assertEquals(2, summary.getIntExtra("intent_arg_redemeed_offers_count", -1))
        assertEquals(0, summary.getIntExtra("intent_arg_rejected_offers_count", -1))
    }

    private fun open(code: List<Int>): RedemptionActivity {
        RedemptionActivity.start(app, code)
        return Robolectric.buildActivity(RedemptionActivity::class.java, nextScreen()).setup().get()
    }

    private fun texts(activity: Activity): List<String> =
        views(activity.window.decorView).filterIsInstance<TextView>().map { it.text.toString() }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun items(activity: Activity): List<Any> =
        (activity.findViewById<RecyclerView>(R.id.activity_redemption_recycler_view).adapter as AdapterHolder<*>).getItems()

    private fun snackbar(activity: Activity): String? =
        activity.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    /** Runs the main looper until value gives a result; the network runs on Rx's io threads. */
    private fun <T> waitFor(value: () -> T?): T {
        // Each of the 300 tries advances the looper's clock by 50 ms and sleeps 50 ms of real
        // time, so a result has about 15 s of real time before the test fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Returns from waitFor itself on the first non-null value.
            value()?.let { return it }
            // The real sleep gives the io threads time to finish network work that the looper
            // alone cannot advance.
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }
}
