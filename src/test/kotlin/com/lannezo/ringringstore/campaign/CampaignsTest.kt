/*
 * Runs the campaigns screen under Robolectric against a local BackendServer. setUp starts the
 * server and signs in before every test, and tearDown closes it afterwards. Each test builds
 * CampaignsActivity through open() and polls with waitFor until the rows, fragment or snackbar it
 * expects appear. It then checks what the screen shows and, through the Koin-provided
 * RestApiRepository, what the backend now holds. The private helpers flatten a view tree into its
 * views or its texts, so assertions can match on visible strings.
 */
package com.lannezo.ringringstore.campaign

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.CameraPermissionActivity
import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.activity.AddOfferActivity
import com.lannezo.ringringstore.campaign.activity.CampaignsActivity
import com.lannezo.ringringstore.campaign.coupons.CampaignCouponsViewModel
import com.lannezo.ringringstore.campaign.details.CampaignDetailsFragment
import com.lannezo.ringringstore.forgetSnackbars
import com.lannezo.ringringstore.koin
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.signIn
import com.lannezo.ringringstore.view.FutureCampaignCardView
import com.lannezo.ringringstore.waitFor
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

@RunWith(RobolectricTestRunner::class)
class CampaignsTest {

    /**
     * A new server is made for each test; tearDown closes it, so no test sees another's server.
     */
    private lateinit var backend: BackendServer

    @Before
    fun setUp() {
        // Runs before the server starts and before sign-in, so it happens before any screen is
        // built.
        forgetSnackbars()
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
        // Needs the running backend, so it comes after start; open() relies on this signed-in
        // state.
        signIn(backend)
    }

    @After
    fun tearDown() = backend.close()

    /** The texts of each row on show, once one of them holds [text]. */
    private fun RecyclerView.rows(text: String): List<List<String>> = waitFor {
        // The measure and layout pass at a fixed 1080x1920 makes the RecyclerView create its child
        // rows, so only rows that fit in that height are read. takeIf yields null until some row
        // holds a TextView whose whole text equals text (list membership, not substring), which
        // keeps waitFor polling.
        measure(0, 0); layout(0, 0, 1080, 1920)
        (0 until childCount).map { texts(getChildAt(it)) }.takeIf { rows -> rows.any { text in it } }
    }

    /**
     * Depth-first, in child order: one entry per TextView, and nothing for views that are neither
     * a TextView nor a ViewGroup.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order list that starts with the view itself and then holds every descendant.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Takes the first match in pre-order and throws NoSuchElementException when there is none.
     */
    private inline fun <reified T : View> View.find(): T = views(this).filterIsInstance<T>().first()

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible, so its
     * views exist on return.
     */
    private fun open() = Robolectric.buildActivity(CampaignsActivity::class.java).setup().get()

    @Test
    fun listShowsTheSeededCampaignWithItsOfferCountsAndSavings() {
        // The !! fails the test at once if the layout has no such list.
        val list = open().findViewById<RecyclerView>(R.id.campaigns_recyclerview)!!

        // Campaign 501: two enabled offers of 94, three clips saved, one of them redeemed
        val texts = list.rows("Winter savings").single { "Winter savings" in it }
        // The row texts are used as the failure message, and containsAll ignores their order
        // within the row.
        assertTrue(texts.toString(), texts.containsAll(listOf("2 / 94", "3", "1 / 3")))
    }

    @Test
    fun tappingAFutureCardCreatesTheCampaignWithItsTargetingAndFlightAndOpensIt() {
        val activity = open()
        // Searches the whole window for the first FutureCampaignCardView.
        val cards = activity.window.decorView.find<FutureCampaignCardView>()
        // Polls until the card view has a first child, then taps it.
        waitFor { cards.getChildAt(0) }.performClick()

        // The as? cast yields null until the holder contains a CampaignDetailsFragment, so waitFor
        // keeps polling until the new campaign opens.
        val details = waitFor { activity.supportFragmentManager.findFragmentById(R.id.campaigns_activity_fragment_holder) as? CampaignDetailsFragment }
        val api = koin<RestApiRepository>()
        // single with the filter asserts that exactly one campaign other than 501 now exists,
        // which is the one the tap created.
        val campaign = api.getCampaigns(1001).blockingGet().single { it.oldId != 501 }
        assertEquals(cards.elementsList[0].name, campaign.name)
        // single asserts that exactly one flight was created for it, with the campaign's own
        // active range.
        val flight = api.getFlightsByCampaignId(campaign.oldId).blockingGet().single()
        assertEquals(campaign.activeFrom to campaign.activeTo, flight.activeFrom to flight.activeTo)
        // The store (9001) in clause 1, the app (9101) and the API (9102) placements in clause 2
        assertEquals(listOf(9001 to 1, 9101 to 2, 9102 to 2),
            api.getTargetingExpressionElements(campaign.targetingExpressionOldId!!).blockingGet().map { it.taxonomyKvpOldId to it.clause })
        // The details fragment must have been given the new campaign through its "state" argument.
        assertEquals(campaign.oldId, details.arguments!!.getParcelable<CampaignCouponsViewModel.State>("state")!!.campaignOldId)
    }

    @Test
    fun detailsListTheCampaignsOffersSortByRedeemedAndAddThroughTheCameraPermission() {
        val activity = open()
        val list = activity.findViewById<RecyclerView>(R.id.campaigns_recyclerview)!!
        // The rows come from children 0 until childCount, so a row's index is also its child index
        // for getChildAt.
        list.getChildAt(list.rows("Winter savings").indexOfFirst { "Winter savings" in it }).performClick()
        val details = waitFor { activity.supportFragmentManager.findFragmentById(R.id.campaigns_activity_fragment_holder) as? CampaignDetailsFragment }
        // The first RecyclerView in the fragment's view tree holds the offers.
        val offers = details.view!!.find<RecyclerView>()
        // Coupons 601 and 602 in the order they were added
        assertEquals(listOf("1.49 instead of 1.99", "0.75 instead of 1.00"), offers.rows("1.49 instead of 1.99").map { it.first() })

        // Triggers the sort menu item as if it were tapped; the choices appear in a popup window.
        details.view!!.find<Toolbar>().menu.performIdentifierAction(R.id.campaign_details_menu_sort, 0)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // Taps the first TextView in the popup whose text is "Redeemed".
        views(popup).first { it is TextView && it.text == "Redeemed" }.performClick()

        // 602 has no redemption yet, 601 one
        val sorted = listOf("0.75 instead of 1.00", "1.49 instead of 1.99")
        // Polls until the order equals sorted, since the first reads may still show the old order.
        assertEquals(sorted, waitFor { offers.rows("1.49 instead of 1.99").map { it.first() }.takeIf { it == sorted } })

        // Add goes to the add-offer screen through the camera permission screen
        details.view!!.find<FloatingActionButton>().performClick()
        // The Add button must start the camera permission screen, and that screen's intent carries
        // the add-offer intent under the redeliver extra.
        val permission = nextScreen()
        assertEquals(CameraPermissionActivity::class.java.name, permission.component!!.className)
        assertEquals(AddOfferActivity::class.java.name,
            permission.getParcelableExtra<Intent>("intent_arg_intent_to_redeliver")!!.component!!.className)
    }

    @Test
    fun aFailedLoadShowsTheSnackbarWithRetry() {
        // Closing before open() makes the screen's first load fail.
        backend.close()
        val activity = open()

        // Polls the decor view until a Snackbar layout is attached.
        val snackbar = waitFor { views(activity.window.decorView).filterIsInstance<Snackbar.SnackbarLayout>().firstOrNull() }
        // In depth-first order the message text comes before the action text, so take(2) gives
        // message then action.
        assertEquals(listOf("Connection error", "Retry"), texts(snackbar).take(2))
    }
}
