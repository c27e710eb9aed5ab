// Stand-in for Fotoapparat 2.6 (io.fotoapparat:fotoapparat, not served here): the camera's log.
package io.fotoapparat.log

interface Logger {
    fun recordMethod() {}

    fun log(message: String)
}
