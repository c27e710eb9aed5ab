package com.lannezo.ringringstore.t.a

import java.io.Closeable

/**
 * Implementations are Closeable, so callers should close one after its last decode.
 */
interface CodeDetector : Closeable {

    /**
     * Decodes image data to retrieve string out of it
     *
     * @param imageData raw image data, read with the given width and height of the image
     * and rotated by the given rotation degree before decoding
     *
     */
    fun decode(
            imageData: ByteArray,
            width: Int,
            height: Int,
            rotation: Int
    ): List<String>
}
