/*
 * Tests the listener service by feeding it scripted microphone samples through ShadowAudioRecord's
 * static source. microphone() installs a source that returns the given blocks one read at a time
 * and zeros afterwards. startListener opens the home screen, then builds and starts the service
 * from the intent the home screen asked for. Depending on the audio or recorder result, the tests
 * expect a started redemption screen, a listening home screen, a stop through the notification
 * action, or the home screen's error state. stop destroys the service, clears the audio source and
 * closes the backend.
 */
package com.lannezo.ringringstore.home

import android.app.ActivityManager
import android.app.ActivityManager.RunningServiceInfo
import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.media.AudioRecord
import backend.BackendServer
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.RedemptionActivity
import com.lannezo.ringringstore.model.redemption.RedemptionAttempt
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.service.ListenerService
import com.lannezo.ringringstore.signIn
import com.lannezo.ringringstore.waitForTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The home screen's background listener: microphone → ofdm decoder (stubs/ofdm stand-in) → redemption. */
@RunWith(RobolectricTestRunner::class)
class ListenerServiceTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    /**
     * Stays null until startListener runs, so stop destroys the service only if one was started.
     */
    private var listener: ServiceController<ListenerService>? = null

    @Before
    fun start() {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
        signIn(backend)
    }

    @After
    fun stop() {
        listener?.destroy()
        // The audio source is static, so it is cleared to keep it from carrying over into the next
        // test.
        ShadowAudioRecord.clearSource()
        backend.close()
    }

    @Test
    fun audioCarryingACodeOpensTheRedemption() {
        // These exact values must come back out of the redemption intent.
        val code = listOf(82, 82, 1, 0, 3, 234, 19, 77, 5, 1, 2, 0, 0, 0, 0, 0, 0)
        // The frame is 147456 zero samples. From index 100 it gets four alternating full-scale
        // samples and then the 17 code values, filling indices 100 to 120; the rest stays zero.
        val frame = ShortArray(147456)
        (shortArrayOf(32767, -32768, 32767, -32768) + code.map { it.toShort() }).copyInto(frame, 100)
        // The reads return, in order, a block of 16000 zero samples, a block of 4096 samples at
        // 20000, then the frame; after those every read is silence.
        microphone(ShortArray(16000), ShortArray(4096) { 20000 }, frame)
        startListener()

        val redemption = nextScreen()
        assertEquals(RedemptionActivity::class.java.name, redemption.component!!.className)
        // The blob in the intent must equal the code exactly, in value and in order.
        assertEquals(code, redemption.getParcelableExtra<RedemptionAttempt>("intent_arg_redemption_blob")!!.redemptionBlob)
    }

    @Test
    fun silenceOpensNothingWhileTheHomeScreenShowsListening() {
        microphone()
        // Makes ActivityManager's running-service list include ListenerService when the app
        // queries it.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(RunningServiceInfo().apply {
            service = ComponentName(app, ListenerService::class.java)
        }))
        val home = startListener()

        val listening = app.getString(R.string.offers_scanner_fragment_text)
        assertTrue(listening in waitForTexts(home) { listening in it })
        // After home and the service have started, no further activity may have been launched.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun stopInTheNotificationStopsTheListener() {
        microphone()
        startListener()
        // The service must have gone to the foreground with a notification whose title is the
        // listener title.
        val notification = shadowOf(listener!!.get()).lastForegroundNotification
        assertEquals(app.getString(R.string.listener_notification_title), notification.extras.getString(Notification.EXTRA_TITLE))

        // Delivers the notification's single action intent back to the service as its second start
        // command (startId 2).
        listener!!.withIntent(shadowOf(notification.actions.single().actionIntent).savedIntent).startCommand(0, 2)
        // Stopping means the service called stopSelf itself.
        assertTrue(shadowOf(listener!!.get()).isStoppedBySelf)
    }

    @Test
    fun aRecorderFailureShowsTheErrorStateOnTheHomeScreen() {
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Every read reports the recorder as dead, so the service never gets samples.
            override fun readInDirectBuffer(buffer: ByteBuffer, size: Int, blocking: Boolean) = AudioRecord.ERROR_DEAD_OBJECT
        })
        val home = startListener()

        val error = app.getString(R.string.offers_scanner_fragment_listener_error_message)
        val texts = waitForTexts(home) { error in it }
        assertTrue(texts.toString(), error in texts)
        assertTrue(texts.toString(), app.getString(R.string.offers_scanner_fragment_listener_turned_off) in texts)
    }

    private fun startListener() = openHome().also { listener = startAskedListener() }

    /** The microphone's samples, block by block as the recorder reads them (16-bit little-endian); then silence. */
    private fun microphone(vararg blocks: ShortArray) {
        // Captured by the source, so each read takes the next block.
        var next = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInDirectBuffer(buffer: ByteBuffer, size: Int, blocking: Boolean): Int {
                // Once the blocks run out, an empty block makes the whole read zeros.
                val block = if (next < blocks.size) blocks[next++] else ShortArray(0)
                // duplicate gives its own position and byte order while sharing the caller's
                // bytes; a duplicate starts big-endian, hence the explicit order.
                val samples = buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN)
                // clear resets the position to 0 and the limit to capacity, so writing starts at
                // the buffer's beginning.
                samples.clear()
                // size bytes hold size/2 samples. A short block is padded with zeros, and a long
                // one is cut off: with size 4096, only the first 2048 of the 16000 samples are
                // used, and the rest are not carried into the next read.
                for (i in 0 until size / 2) samples.putShort(if (i < block.size) block[i] else 0)
                // Every read reports the full requested size.
                return size
            }
        })
    }
}

/** The home screen asks for the listener; the host starts the service it asked for. */
internal fun startAskedListener(): ServiceController<ListenerService> {
    // The home screen's request is read from the application's started services, and it must name
    // ListenerService.
    val asked = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
    assertEquals(ListenerService::class.java.name, asked.component!!.className)
    // The service is built with that same intent, created, then started with flags 0 and startId
    // 1.
    return Robolectric.buildService(ListenerService::class.java, asked).create().startCommand(0, 1)
}
