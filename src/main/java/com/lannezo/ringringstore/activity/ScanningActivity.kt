/*
 * Runs a camera preview that hands each frame to CodeScanViewModel and, once the view model emits
 * a scanned code list, opens RedemptionActivity and closes itself. onCreate checks camera
 * permission, builds one Fotoapparat instance bound to the layout's camera view, and subscribes to
 * the scan event. The camera is started in onResume and stopped in onPause. Camera failures from
 * start, stop or the library's error callback all go to viewModel.showScanError.
 */
package com.lannezo.ringringstore.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.activity.base.BaseActivity
import com.lannezo.ringringstore.databinding.ScanBindingImpl
import com.lannezo.ringringstore.permission.PermissionManager
import com.lannezo.ringringstore.t.ScanErrorLogger
import com.lannezo.ringringstore.viewmodel.CodeScanViewModel
import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.fixed
import io.fotoapparat.selector.lowestResolution
import io.fotoapparat.selector.macro
import io.fotoapparat.selector.off
import io.fotoapparat.view.CameraRenderer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ScanningActivity : BaseActivity() {
    /**
     * The view model receives whatever restoreState returns when given a fresh default State.
     */
    override val viewModel: CodeScanViewModel by viewModel {
        parametersOf(restoreState(CodeScanViewModel.State()))
    }
    private val permissionChecker: PermissionManager by inject()
    override val binding by binding<ScanBindingImpl>(R.layout.activity_scanning)

    private lateinit var fotoapparat: Fotoapparat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without camera permission the activity backs out at once and returns before the camera
        // is created or the scan event is observed.
        if (!permissionChecker.hasPermissions(Manifest.permission.CAMERA)) {
            onBackPressed()
            return
        }

        // Lay the content out behind the status bar
        val decorView = window.decorView
        // LAYOUT_STABLE keeps the reported insets fixed, so the layout does not shift when system
        // bars appear or hide.
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding.closeIcon.setOnClickListener {
            onBackPressed()
        }

        fotoapparat = binding.cameraView.createConfigured()

        // Each emitted list of ints leads straight to the redemption screen.
        observeResource(viewModel.scannedCodeEvent, ::startRedemptionActivity)
    }

    private fun startRedemptionActivity(list: List<Int>) {
        RedemptionActivity.start(this, list)
        // Finishing means Back from the redemption screen does not return to the scanner.
        finish()
    }

    override fun onResume() {
        super.onResume()
        startCamera()
    }

    override fun onPause() {
        super.onPause()
        stopCamera()
    }

    private fun startCamera() {
        // Start failures are reported through the view model rather than thrown, so a busy or
        // missing camera does not crash onResume.
        try {
            fotoapparat.start()
        } catch (e: Exception) {
            viewModel.showScanError(e)
        }
    }

    private fun stopCamera() {
        try {
            fotoapparat.stop()
        } catch (e: Exception) {
            viewModel.showScanError(e)
        }
    }

    /**
     * Frames are drawn into this renderer, scaled to fill it and cropped at the edges, using the
     * back lens.
     */
    private fun CameraRenderer.createConfigured(): Fotoapparat = Fotoapparat(
            context = this@ScanningActivity,
            view = this,
            scaleType = ScaleType.CenterCrop,
            lensPosition = back(),
            cameraConfiguration = createCameraConfiguration(),
            cameraErrorCallback = viewModel::showScanError,
            logger = ScanErrorLogger()
    )

    /**
     * The preview uses the lowest resolution the camera offers, which keeps the frames passed to
     * processFrame small. firstAvailable takes the first focus mode the device supports, in the
     * listed order; a camera without continuous picture focus but with auto focus gets autoFocus.
     */
    private fun createCameraConfiguration() = CameraConfiguration(
            previewResolution = firstAvailable(lowestResolution()),
            flashMode = off(),
            focusMode = firstAvailable(
                    continuousFocusPicture(),
                    autoFocus(),
                    fixed(),
                    macro()
            ),
            frameProcessor = viewModel::processFrame
    )
}
