// Stand-in for Fotoapparat 2.6 (io.fotoapparat:fotoapparat, not served here): the camera. There
// is no camera here: while started, the frames fed to the view (CameraView.feed) go to the
// configured frame processor, and nothing more; lens, focus, flash, resolution and scale type are
// not applied and no camera error is raised.
package io.fotoapparat

import android.content.Context
import io.fotoapparat.capability.Capabilities
import io.fotoapparat.configuration.CameraConfiguration
import io.fotoapparat.configuration.UpdateConfiguration
import io.fotoapparat.exception.camera.CameraException
import io.fotoapparat.log.Logger
import io.fotoapparat.parameter.ScaleType
import io.fotoapparat.result.PendingResult
import io.fotoapparat.selector.LensPositionSelector
import io.fotoapparat.selector.back
import io.fotoapparat.selector.external
import io.fotoapparat.selector.firstAvailable
import io.fotoapparat.selector.front
import io.fotoapparat.view.CameraRenderer
import io.fotoapparat.view.FocalPointSelector
import java.util.concurrent.Future
import java.util.concurrent.FutureTask

@Suppress("UNUSED_PARAMETER")
class Fotoapparat(
    context: Context,
    private val view: CameraRenderer,
    focusView: FocalPointSelector? = null,
    lensPosition: LensPositionSelector = firstAvailable(back(), front(), external()),
    scaleType: ScaleType = ScaleType.CenterCrop,
    private val cameraConfiguration: CameraConfiguration = CameraConfiguration(),
    cameraErrorCallback: (CameraException) -> Unit = {},
    private val logger: Logger = object : Logger {
        override fun log(message: String) {}
    }
) {
    private var started = false

    /** Starting a started camera does nothing. */
    fun start() {
        synchronized(this) {
            if (started) return
            started = true
        }
        logger.log("Fotoapparat started (frames come from CameraView.feed)")
        view.attach(cameraConfiguration.frameProcessor)
    }

    fun stop() {
        synchronized(this) {
            if (!started) return
            started = false
        }
        view.attach(null)
        logger.log("Fotoapparat stopped")
    }

    /** Null while the camera is stopped. */
    fun getCapabilities(): PendingResult<Capabilities> =
        PendingResult(if (started) Capabilities(view.flashModes) else null)

    /** Done when returned: there is no flash to switch. */
    fun updateConfiguration(newConfiguration: UpdateConfiguration): Future<Unit> = FutureTask { }.apply { run() }
}
