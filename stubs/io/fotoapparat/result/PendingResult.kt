// Stand-in for Fotoapparat 2.6 (io.fotoapparat:fotoapparat, not served here): a camera result.
package io.fotoapparat.result

/** The result is known when this is made; null when the camera was not running. */
class PendingResult<T>(private val result: T?) {
    fun whenAvailable(callback: (T?) -> Unit) = callback(result)
}
