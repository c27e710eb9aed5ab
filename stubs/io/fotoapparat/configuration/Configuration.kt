// Stand-in for Fotoapparat 2.6 (io.fotoapparat:fotoapparat, not served here): camera configuration.
package io.fotoapparat.configuration

import io.fotoapparat.preview.FrameProcessor
import io.fotoapparat.selector.FlashSelector
import io.fotoapparat.selector.FocusModeSelector
import io.fotoapparat.selector.ResolutionSelector
import io.fotoapparat.selector.autoFocus
import io.fotoapparat.selector.highestResolution
import io.fotoapparat.selector.off

/**
 * Defaults to auto focus only; Fotoapparat first tries continuous picture focus.
 */
data class CameraConfiguration(
    val flashMode: FlashSelector = off(),
    val focusMode: FocusModeSelector = autoFocus(),
    val frameProcessor: FrameProcessor? = null,
    val previewResolution: ResolutionSelector = highestResolution()
)

/** Only the values given change. */
data class UpdateConfiguration(
    val flashMode: FlashSelector? = null
)
