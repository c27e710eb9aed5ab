/*
 * Tests creating, editing and disabling a store's offers against BackendServer. Each test signs in
 * with camera permission already granted. AddOfferActivity, opened for campaign 501 and flight
 * 511, reads a barcode in one of two ways: typed into its Enter-barcode dialog, or decoded from
 * frames fed straight to its CameraView. A known barcode swaps the holder to CreateOfferFragment,
 * and creating an offer brings back ScanFragment. Results are checked on the server through
 * RestApiRepository: the new coupon is the one on flight 511 other than the seeded 601 and 602.
 * Edit tests reach the edit screen through CampaignsActivity's details list, and waitFor's result
 * is used as the awaited value throughout.
 */
package com.lannezo.ringringstore.campaign

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.oned.EAN13Writer
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.api.RestApiRepository
import com.lannezo.ringringstore.campaign.activity.AddOfferActivity
import com.lannezo.ringringstore.campaign.activity.CampaignsActivity
import com.lannezo.ringringstore.campaign.details.CampaignDetailsFragment
import com.lannezo.ringringstore.campaign.details.CreateOfferFragment
import com.lannezo.ringringstore.campaign.details.ScanFragment
import com.lannezo.ringringstore.koin
import com.lannezo.ringringstore.model.campaigns.Coupon
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.signIn
import com.lannezo.ringringstore.view.AnimationButton
import com.lannezo.ringringstore.waitFor
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame
import io.fotoapparat.view.CameraView
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AddOfferTest {

    private lateinit var backend: BackendServer
    /**
     * A getter, so each use looks the repository up from koin at that moment.
     */
    private val api get() = koin<RestApiRepository>()

    @Before
    fun setUp() {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
        signIn(backend)
        // Granted before any screen is built, so no test goes through a camera permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun tearDown() = backend.close()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** The list's row that shows the text, once it is there. */
    private fun row(list: RecyclerView, text: String): View = waitFor {
        // measure(0, 0) passes unspecified specs. Laying out to a 1080 by 1920 box then binds the
        // visible rows, and this repeats each poll so rows from newly loaded data appear.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> views(row).any { it is TextView && it.text.toString() == text } }
    }

    /** The scanner of campaign 501's flight 511, with room for 94 offers. */
    private fun openScanner() = Robolectric.buildActivity(AddOfferActivity::class.java,
        AddOfferActivity.createIntent(RuntimeEnvironment.getApplication(), 501, 511, 94)).setup().get()

    /** Types the barcode into the Enter-barcode dialog the scanner's button opens; returns the dialog's label. */
    private fun typeBarcode(activity: AppCompatActivity, barcode: String): TextView {
        waitFor { activity.findViewById<View>(R.id.campaigns_fragment_scanning_v10) }.performClick()
        // The dialog fragment and its input are waited for, since they are created only after the
        // click.
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("dialog") as? DialogFragment }
        val input = waitFor { dialog.view!!.findViewById<EditText>(R.id.campaigns_fragment_enter_barcode_dialog_v2) }
        input.setText(barcode)
        // Submits the barcode the way the keyboard's Done key would.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Returns the dialog's label so callers can wait for a message such as the unknown-barcode
        // one.
        return dialog.view!!.findViewById<TextView>(R.id.campaigns_fragment_enter_barcode_label)!!
    }

    /** Fills in the create screen (app and store discounts, a clip limit) and creates the offer; returns the new coupon. */
    private fun createOffer(activity: AppCompatActivity): Coupon {
        val screen = waitFor { activity.supportFragmentManager.findFragmentById(R.id.activity_add_offer_fragment_holder) as? CreateOfferFragment }
        // Waits for the product's name, so the fragment has its data before any field is filled.
        val view = waitFor { screen.view!!.takeIf { views(it).any { v -> v is TextView && v.text == "Fizzy Cola" } } }
        val create = views(view).filterIsInstance<AnimationButton>().single()
        view.findViewById<EditText>(R.id.campaigns_fragment_create_offer_v6)!!.setText("0.40")
        // Create stays off while a discount is empty
        shadowOf(Looper.getMainLooper()).idle()
        // Only the first discount is set, so Create must still be disabled.
        assertFalse(create.isEnabled)
        view.findViewById<EditText>(R.id.campaigns_fragment_create_offer_v10)!!.setText("0.10")
        // v0 is clicked before the clip limit 25 goes into v1. The ads goal's maxRedemptions is
        // later expected to be 25.
        view.findViewById<View>(R.id.campaigns_fragment_create_offer_v0)!!.performClick()
        view.findViewById<EditText>(R.id.campaigns_fragment_create_offer_v1)!!.setText("25")
        waitFor { create.takeIf { it.isEnabled } }.performClick()
        // Once the offer is made the screen goes back to the scanner
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.activity_add_offer_fragment_holder) as? ScanFragment }
        // single throws unless exactly one coupon on flight 511 besides 601 and 602 exists, so a
        // missing or doubled creation fails here.
        return api.getCouponsForFlights(511).blockingGet().single { it.oldId !in listOf(601, 602) }
    }

    private fun assertOfferOfFizzyCola(coupon: Coupon) {
        // The coupon must redeem only product 801 and carry the 0.40 typed into v6, and its ads
        // goal must carry the limit 25.
        assertEquals(listOf(801), coupon.redeemProductOids)
        assertEquals(BigDecimal("0.40"), coupon.discountValue)
        assertEquals(25, api.getAdsGoal(coupon.adsGoalOldId).blockingGet().maxRedemptions)
    }

    @Test
    fun aTypedBarcodeLeadsToTheCreateScreenAndCreatingMakesTheCouponWithTheProductsPicture() {
        val activity = openScanner()
        typeBarcode(activity, "5012345678900")

        val coupon = createOffer(activity)
        assertOfferOfFizzyCola(coupon)
        // The product's front picture (one pixel, trimmed of white) came through Glide and is uploaded as the offer's
        assertTrue(api.getPrimaryCouponMedia(coupon.oldId).blockingGet().mediaOldId !in listOf(821, 822))
    }

    @Test
    fun aScannedBarcodeLeadsToTheCreateScreenAndCreatingMakesTheCouponButNotWhileTheBarcodeDialogIsUpThenTheNextProductIsRead() {
        val activity = openScanner()
        val camera = waitFor { activity.findViewById<CameraView>(R.id.campaigns_fragment_scanning_camera_view) }
        // The camera's preview of an EAN-13 label, in NV21: its luminance, then neutral chroma
        val preview = { code: String ->
            val bits = EAN13Writer().encode(code, BarcodeFormat.EAN_13, 400, 200)
            ByteArray(400 * 200 * 3 / 2) { i -> if (i >= 400 * 200) 128.toByte() else if (bits[i % 400, i / 400]) 0 else -1 }
        }
        // preview builds a 400 by 200 frame of 120000 bytes (400 × 200 × 3 / 2). The first 80000
        // bytes hold luminance, read at column i % 400 and row i / 400: 0 where a bar is dark, -1
        // (255) where it is light. The last 40000 bytes hold chroma at 128.
        val image = preview("5012345678900")
        // A function, not a value, because the fragment in the holder changes as the screens
        // switch.
        val holder = { activity.supportFragmentManager.findFragmentById(R.id.activity_add_offer_fragment_holder) }

        // With the Enter-barcode dialog up, frames after the scanner's three-second cooldown go unread
        typeBarcode(activity, "")
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog") as DialogFragment
        // Sleeps past the cooldown, so an unread frame below is due to the dialog and not to the
        // cooldown.
        Thread.sleep(3500)
        // Twenty frames, each followed by idling and 50 ms of sleep, give the scanner about a
        // second in which it must not react.
        repeat(20) { camera.feed(Frame(Resolution(400, 200), image, 0)); shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertTrue(holder() is ScanFragment)

        dialog.dismiss()
        // Once the dialog is gone, the same frame is fed on every poll until the create screen
        // appears.
        waitFor {
            camera.feed(Frame(Resolution(400, 200), image, 0))
            holder() as? CreateOfferFragment
        }
        assertOfferOfFizzyCola(createOffer(activity))

        // Back on the scanner the new offer's banner shows for its three seconds; the next product held up opens the create screen too
        val banner = waitFor { activity.findViewById<View>(R.id.campaigns_fragment_scanning_v4).takeIf { it.isShown } }
        // The banner must first show and then hide again before the next product is held up.
        waitFor { banner.takeUnless { it.isShown } }
        // A different EAN-13 code, whose product the create screen must name as Sea Salt Crisps.
        val crisps = preview("5012345678917")
        waitFor {
            // The camera view is looked up anew on each poll and fed through ?. since it may be
            // absent while the screens switch.
            activity.findViewById<CameraView>(R.id.campaigns_fragment_scanning_camera_view)?.feed(Frame(Resolution(400, 200), crisps, 0))
            (holder() as? CreateOfferFragment)?.view?.takeIf { views(it).any { v -> v is TextView && v.text == "Sea Salt Crisps" } }
        }
    }

    @Test
    fun anUnknownBarcodeShowsItsMessage() {
        val label = typeBarcode(openScanner(), "5000000000000")

        // The label must come to read exactly this message; takeIf gives null until then, which
        // keeps waitFor polling.
        waitFor { label.text.toString().takeIf { it == "No such barcode found" } }
    }

    /** Opens campaign 501's details and taps its offer 601, which opens the offer's edit screen; returns the details' offers list and that screen. */
    private fun editOffer601(campaigns: CampaignsActivity): Pair<RecyclerView, ActivityController<AddOfferActivity>> {
        val list = campaigns.findViewById<RecyclerView>(R.id.campaigns_recyclerview)!!
        // Tapping the campaign's row by its name opens the details fragment in the campaigns
        // holder.
        row(list, "Winter savings").performClick()
        val details = waitFor { campaigns.supportFragmentManager.findFragmentById(R.id.campaigns_activity_fragment_holder) as? CampaignDetailsFragment }
        val offers = views(details.view!!).filterIsInstance<RecyclerView>().first()
        // Tapping the offer row starts AddOfferActivity. Its intent is built here into a
        // controller, so tests can drive the edit screen's lifecycle.
        row(offers, "1.49 instead of 1.99").performClick()
        return offers to Robolectric.buildActivity(AddOfferActivity::class.java, nextScreen()).setup()
    }

    @Test
    fun disablingAnOfferTappedInTheListDisablesItOnTheStandInAndTheListShowsItInactiveOnReturn() {
        val campaigns = Robolectric.buildActivity(CampaignsActivity::class.java).setup()
        val (offers, screen) = editOffer601(campaigns.get())
        val activity = screen.get()
        // single means the edit screen must hold exactly one AnimationButton, the Save button.
        val save = waitFor { views(activity.window.decorView).filterIsInstance<AnimationButton>().single() }
        // The disable button stands beside Save in edit mode
        (save.parent as ViewGroup).getChildAt(0).performClick()
        // The positive button confirms the disable.
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitFor { activity.takeIf { it.isFinishing } }
        // Checked on the server, not on screen: coupon 601 must now be disabled.
        assertFalse(api.getCouponsByIds(601).blockingGet().single().enabled)
        // Back on the details, the offer's row says it is inactive
        campaigns.pause().stop().restart().resume()
        // Waits until some row of the details list shows Inactive.
        row(offers, "Inactive")
    }

    @Test
    fun aCancelledDisableDialogStaysClosedWhenTheEditScreenComesBack() {
        val screen = editOffer601(Robolectric.buildActivity(CampaignsActivity::class.java).setup().get()).second
        val save = waitFor { views(screen.get().window.decorView).filterIsInstance<AnimationButton>().single() }
        (save.parent as ViewGroup).getChildAt(0).performClick()
        waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()

        // Pausing and resuming the edit screen must not bring the cancelled dialog back.
        screen.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // getLatestDialog is still the cancelled dialog, which must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun savingAChangedOfferStoresItsCopyAndDisablesTheTappedOneAndTheListShowsTheCopyOnReturn() {
        val campaigns = Robolectric.buildActivity(CampaignsActivity::class.java).setup()
        val (offers, screen) = editOffer601(campaigns.get())
        val activity = screen.get()
        val save = waitFor { views(activity.window.decorView).filterIsInstance<AnimationButton>().single() }
        // v6 is waited for, since the edit form is filled in only after the offer loads.
        waitFor { activity.findViewById<EditText>(R.id.campaigns_fragment_create_offer_v6) }.setText("0.40")
        activity.findViewById<EditText>(R.id.campaigns_fragment_create_offer_v10)!!.setText("0.10")
        waitFor { save.takeIf { it.isEnabled } }.performClick()

        waitFor { activity.takeIf { it.isFinishing } }
        // One live offer of Fizzy Cola: the copy; the tapped 601 is disabled
        val copy = api.getCouponsForFlights(511).blockingGet().single { it.oldId !in listOf(601, 602) }
        // The copy must carry the new 0.40 discount typed into v6.
        assertEquals(BigDecimal("0.40"), copy.discountValue)
        assertFalse(api.getCouponsByIds(601).blockingGet().single().enabled)
        // Back on the details, the copy has its row
        campaigns.pause().stop().restart().resume()
        // The copy's row text names a saving of 0.50, which equals the 0.40 and 0.10 typed above
        // added together.
        row(offers, "Save 0.50 off MRP\nFizzy Cola, on 1.5 L")
    }

    @Test
    fun atTheCampaignsOfferLimitADialogSaysSo() {
        // Campaign 501 already holds its two enabled offers
        val activity = Robolectric.buildActivity(AddOfferActivity::class.java,
            AddOfferActivity.createIntent(RuntimeEnvironment.getApplication(), 501, 511, 2)).setup().get()

        // With room for 2 passed in, the dialog must appear as the screen opens, with no barcode
        // read.
        val dialog = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        // The first TextView in the dialog's view tree must hold the dialog's title.
        assertEquals("Maximum reached", views(dialog.window!!.decorView).filterIsInstance<TextView>().first().text.toString())
        // Confirming closes the screen
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { activity.takeIf { it.isFinishing } }
    }
}
