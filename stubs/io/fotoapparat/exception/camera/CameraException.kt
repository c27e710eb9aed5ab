// Stand-in for Fotoapparat 2.6 (io.fotoapparat:fotoapparat, not served here): a camera failure.
package io.fotoapparat.exception.camera

class CameraException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
