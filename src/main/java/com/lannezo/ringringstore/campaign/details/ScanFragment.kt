/*
 * Shows a full-screen camera preview for scanning products, passing each preview frame to
 * ProductScannerViewModel and reacting to its events. The camera object is built once per view in
 * onViewCreated, started in onResume and stopped in onPause, so start and stop stay paired across
 * the lifecycle. Torch changes from the view model are applied through a blocking Future, wrapped
 * in a Completable on the IO scheduler, and the flash icon stays disabled until that update ends.
 * Camera errors, start failures and stop failures all reach the view model's showScanError.
 */
package com.lannezo.ringringstore.campaign.details

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.view.ViewCompat

import com.lannezo.ringringstore.IOThread
import com.lannezo.ringringstore.MainThread
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.base.BaseDialogFragment
import com.lannezo.ringringstore.campaign.coupons.CouponViewModel
import com.lannezo.ringringstore.campaign.coupons.ProductScannerViewModel
import com.lannezo.ringringstore.databinding.CampaignScanningBinding
import com.lannezo.ringringstore.extensions.addTo
import com.lannezo.ringringstore.t.ScanErrorLogger
import com.lannezo.ringringstore.observable.SavedStateHolder

import io.fotoapparat.Fotoapparat
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.parameter.Flash
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.back
import io.fotoapparat.selector.continuousFocusPicture
import io.fotoapparat.selector.external
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.fixed
import io.fotoapparat.selector.front
import io.fotoapparat.selector.lowestResolution
import io.fotoapparat.selector.macro
import io.fotoapparat.selector.off
import io.fotoapparat.selector.torch
import io.fotoapparat.view.CameraRenderer
import io.reactivex.Completable
import io.reactivex.functions.Cancellable

import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import timber.log.Timber

class ScanFragment : BaseDialogFragment() {
    /**
     * The scanner view model gets the activity-shared CouponViewModel and a saved-state holder for
     * its State as Koin parameters; the lambda runs on first access, which also resolves
     * sharedViewModel.
     */
    override val viewModel: ProductScannerViewModel by viewModel {
        parametersOf(sharedViewModel, SavedStateHolder.from<ProductScannerViewModel.State>(this))
    }
    override val sharedViewModel: CouponViewModel by sharedViewModel()
    protected val binding by bindingProperty<CampaignScanningBinding>(R.layout.campaigns_fragment_scanning)

    /**
     * Assigned in onViewCreated; onResume and onPause use it, so they rely on the view being
     * created first.
     */
    private lateinit var fotoapparat: Fotoapparat
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ViewCompat.requestApplyInsets(binding.root)
        val cameraView = binding.cameraView
        fotoapparat = createFotoapparat(cameraView)
        binding.closeIcon.setOnClickListener { requireActivity().onBackPressed() }
        binding.loader.setLifecycleOwner(this@ScanFragment.viewLifecycleOwner)
        // scanEvent opens the manual barcode entry dialog; a barcode chosen there returns through
        // the shared view model's selectedBarcode and is passed to onProductScanned.
        observeEvents(viewModel.scanEvent) {
            showDialog()
        }
        observeEvents(viewModel.flashToggleEvent) { enable ->
            setTorch(enable)
        }
        observeEvents(sharedViewModel.selectedBarcode) {
            viewModel.onProductScanned(it)
        }
    }

    private fun showDialog() {
        val dialog = EnterBarcodeFragment.newInstance()
        dialog.show(requireFragmentManager(), "dialog")
    }

    override fun onResume() {
        // ADJUST_NOTHING stops the window from resizing or panning when the soft keyboard opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        super.onResume()

        observeFlashState()
    }

    private fun observeFlashState() {
        try {
            // Runs on every resume and is paired with stop in onPause; start failures go to the
            // same onCameraError handler as runtime camera errors.
            fotoapparat.start()

            // The torch icon is shown only when the device lists Flash.Torch among its flash
            // modes; null capabilities leave visibility unchanged and are only logged.
            fotoapparat.getCapabilities().whenAvailable { capabilities ->
                if (capabilities != null) {
                    viewModel.setFlashIconVisible(capabilities.flashModes.contains(Flash.Torch))
                } else {
                    Timber.e("No Flash.Torch available")
                }
            }
        } catch (e: Exception) {
            viewModel.showScanError(e)
        }
    }

    override fun onPause() {
        // Stops the camera before super.onPause each time the fragment leaves the foreground;
        // failures are reported the same way as start failures.
        stopCamera()
        super.onPause()
    }

    private fun stopCamera() {
        try {
            fotoapparat.stop()
        } catch (e: Exception) {
            viewModel.showScanError(e)
        }
    }

    private fun createFotoapparat(cameraView: CameraRenderer): Fotoapparat {

        return Fotoapparat(
                requireActivity(), cameraView,
                lensPosition = firstAvailable(back(), front(), external()),
                scaleType = ScaleType.CenterCrop,
                cameraConfiguration = createCameraConfig(),
                cameraErrorCallback = viewModel::showScanError,
                logger = ScanErrorLogger()
        )
    }

    private fun createCameraConfig() = CameraConfiguration(
            flashMode = if (viewModel.isFlashOn.value == true) torch() else off(),
            focusMode = firstAvailable(
                    fixed(),
                    continuousFocusPicture(),
                    macro(),
                    autoFocus()
            ),
            frameProcessor = viewModel::processFrame,
            previewResolution = firstAvailable(lowestResolution()))


    private fun setTorch(enable: Boolean) {
        val config = UpdateConfiguration(if (enable) torch() else off())
        // future.get blocks an IO thread for up to 100 seconds. Results come back on MainThread,
        // and the icon is disabled on subscribe and re-enabled on success, error or disposal.
        // Failures are only logged.
        subscribeFuture(fotoapparat.updateConfiguration(config), 100L, TimeUnit.SECONDS)
            .observeOn(MainThread)
            .doOnSubscribe { viewModel.setFlashIconEnabled(false) }
            .doFinally { viewModel.setFlashIconEnabled(true) }
            .subscribe({}, ::onFlashStateError)
            .addTo(disposables)
    }

    fun onFlashStateError(throwable: Throwable) {
        Timber.e(throwable)
    }

    // Completes once the future resolves within the timeout; disposing cancels the future.
    private fun <T : Any> subscribeFuture(future: Future<T>, timeout: Long, timeUnit: TimeUnit): Completable =
        Completable.create { emitter ->
            emitter.setCancellable(
                    object : Cancellable {
                        override fun cancel() {
                            future.cancel(true)
                        }
                    }
            )
            try {
                future.get(timeout, timeUnit)
                emitter.onComplete()
            } catch (throwable: Throwable) {
                // After disposal, the exception caused by cancel(true) is dropped instead of being
                // sent on to RxJava's global error handler.
                if (!emitter.isDisposed) {
                    emitter.onError(throwable)
                }
            }
        }
            .subscribeOn(IOThread)

    companion object {
        // Packs the campaign id, old coupon ids and offer id into a State parcelable under the
        // "state" argument key.
        fun newInstance(campaignId: Int, couponOldIds: List<Int>, offerId: Int): ScanFragment {
            val fragment = ScanFragment()
            val bundle = Bundle()
            bundle.putParcelable("state", ProductScannerViewModel.State(campaignId, couponOldIds, offerId))
            fragment.arguments = bundle
            return fragment
        }
    }
}
