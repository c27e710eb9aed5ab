package com.lannezo.ringringstore.viewmodel2

import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.t.a.CodeDetector
import io.fotoapparat.preview.Frame
import timber.log.Timber

/**
 * Scanner View Model is an extended view model class that also provides default implementation for scan results processing.
 */
abstract class CodeScannerViewModel<TState>(
    private val codeDetector: CodeDetector,
    private val resourceProvider: ResourceProvider,
    state: TState
) : BaseViewModel<TState>(state) {

    protected abstract fun onScanFailed(exception: Exception)

    protected abstract fun onCodesDetected(codes: List<String>)

    protected fun getResourceProvider(): ResourceProvider {
        return resourceProvider
    }

    /**
     * Exceptions from detection and from onCodesDetected both go to onScanFailed. A frame with no
     * codes calls neither callback.
     */
    open fun processFrame(frame: Frame) {
        try {
            // detect codes in the image data of the frame, using its size and rotation
            val codes = codeDetector.decode(frame.image, frame.size.width, frame.size.height, frame.rotation)
            if (codes.isNotEmpty()) {
                onCodesDetected(codes)
            }
        } catch (e: Exception) {
            onScanFailed(e)
        }
    }

    /**
     * The same camera error text is shown for every exception type.
     */
    open fun showScanError(exception: Exception) {
        showNotification(
            SimpleSnackbarMessage(resourceProvider.getText(R.string.scanning_camera_error))
        )
        Timber.w(exception)
    }

    /**
     * The detector is owned by this view model and must not be used after it is cleared.
     */
    override fun onCleared() {
        codeDetector.close()
        super.onCleared()
    }
}
