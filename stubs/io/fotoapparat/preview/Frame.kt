// Stand-in for Fotoapparat 2.6 (io.fotoapparat:fotoapparat, not served here): a preview frame.
package io.fotoapparat.preview

import io.fotoapparat.parameter.Resolution

/** [image] holds the preview in NV21, [rotation] is in degrees. */
class Frame(val size: Resolution, val image: ByteArray, val rotation: Int)

/** Receives every preview frame while the camera runs. */
typealias FrameProcessor = (Frame) -> Unit
