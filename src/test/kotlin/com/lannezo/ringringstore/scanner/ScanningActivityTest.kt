package com.lannezo.ringringstore.scanner

import android.Manifest
import android.app.ActivityManager
import android.app.ActivityManager.RunningServiceInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.os.Vibrator
import android.widget.Button
import backend.BackendServer
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.CameraPermissionActivity
import com.lannezo.ringringstore.activity.RedemptionActivity
import com.lannezo.ringringstore.activity.ScanningActivity
import com.lannezo.ringringstore.forgetSnackbars
import com.lannezo.ringringstore.home.openHome
import com.lannezo.ringringstore.home.startAskedListener
import com.lannezo.ringringstore.model.redemption.RedemptionAttempt
import com.lannezo.ringringstore.nextScreen
import com.lannezo.ringringstore.service.ListenerService
import com.lannezo.ringringstore.signIn
import com.lannezo.ringringstore.waitForTexts
import io.fotoapparat.parameter.Resolution
import io.fotoapparat.preview.Frame
import io.fotoapparat.view.CameraView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanningActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendServer
    private var listener: ServiceController<ListenerService>? = null

    @Before
    fun start() {
        forgetSnackbars()
        backend = BackendServer.start(BackendServer.DEFAULT_PORT)
        signIn(backend)
    }

    @After
    fun stop() {
        listener?.destroy()
        backend.close()
    }

    @Test
    fun aFrameHoldingACodesQrVibratesAndOpensTheRedemption() {
        val scanner = openScanner()

        feed(scanner, "5252010003EA134D050102000000000000")

        val redemption = nextScreen()
        assertEquals(RedemptionActivity::class.java.name, redemption.component!!.className)
        assertEquals(listOf(82, 82, 1, 0, 3, 234, 19, 77, 5, 1, 2, 0, 0, 0, 0, 0, 0),
            redemption.getParcelableExtra<RedemptionAttempt>("intent_arg_redemption_blob")!!.redemptionBlob)
        assertEquals(100L, shadowOf(app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).milliseconds)
        assertTrue(scanner.isFinishing)
    }

    @Test
    fun aQrWithOtherTextShowsTheInvalidCodeMessage() {
        val scanner = openScanner()

        feed(scanner, "https://example.com/not-a-code")

        val invalid = app.getString(R.string.rr_code_detector_invalid_code)
        assertTrue(invalid in waitForTexts(scanner) { invalid in it })
        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(scanner.isFinishing)
    }

    @Test
    fun withoutTheCameraTheScannerOpensThroughThePermissionScreen() {
        val permission = tapScan()
        assertEquals(CameraPermissionActivity::class.java.name, permission.component!!.className)
        val permissionScreen = Robolectric.buildActivity(CameraPermissionActivity::class.java, permission).setup().get()
        permissionScreen.findViewById<Button>(R.id.action_explanation_v3).performClick()
        val request = shadowOf(permissionScreen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        permissionScreen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))

        assertEquals(ScanningActivity::class.java.name, nextScreen().component!!.className)
    }

    /** The home screen's scan button, once the listener runs; returns the screen it opens. */
    private fun tapScan(): Intent {
        // The system lists the started service as running, so the home screen's status check keeps it on
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(RunningServiceInfo().apply {
            service = ComponentName(app, ListenerService::class.java)
        }))
        val home = openHome()
        listener = startAskedListener()
        val listening = app.getString(R.string.offers_scanner_fragment_text)
        assertTrue(listening in waitForTexts(home) { listening in it })
        home.findViewById<Button>(R.id.fragment_offers_scanner_v6).performClick()
        return nextScreen()
    }

    private fun openScanner(): ScanningActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scanning = tapScan()
        assertEquals(ScanningActivity::class.java.name, scanning.component!!.className)
        val scanner = Robolectric.buildActivity(ScanningActivity::class.java, scanning).setup().get()
        // The scanner ignores frames for its first 3 s; meanwhile a snackbar the home screen showed times out
        Thread.sleep(3_100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_100))
        return scanner
    }

    /** A camera preview frame (NV21, rotated as a portrait back camera gives it) showing a QR code of text. */
    private fun feed(scanner: ScanningActivity, text: String) {
        val qr = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 320, 240)
        val image = ByteArray(qr.width * qr.height * 3 / 2) { 128.toByte() }
        for (y in 0 until qr.height) for (x in 0 until qr.width) 
            image[y * qr.width + x] = if (qr.get(x, y)) 0 else 255.toByte()
        scanner.findViewById<CameraView>(R.id.camera_view).feed(Frame(Resolution(qr.width, qr.height), image, 90))
    }
}
