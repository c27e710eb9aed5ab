/*
 * Models the result of loading an image as either no image or a bitmap tied to the Glide request
 * that produced it. Callers read bitmap or getBytes and close the image when they are done. For a
 * RemoteImage, close cancels the request's target. NoImage throws NoSuchElementException on every
 * read, and its close does nothing.
 */
package com.lannezo.ringringstore.image

import android.graphics.Bitmap
import com.bumptech.glide.request.FutureTarget
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.util.NoSuchElementException

sealed class Image : Closeable {
    abstract val bitmap: Bitmap

    abstract fun getBytes(): ByteArray

    object NoImage : Image() {
        override val bitmap: Bitmap
            get() = fail()

        override fun getBytes(): ByteArray {
            return fail()
        }

        override fun close() {
        }

        private fun fail(): Nothing {
            throw NoSuchElementException("No bitmap is available for NoImage")
        }
    }

    class RemoteImage(override val bitmap: Bitmap, private val futureTarget: FutureTarget<Bitmap>) : Image() {
        override fun getBytes(): ByteArray {
            return compress(Bitmap.CompressFormat.JPEG)
        }

        private fun compress(format: Bitmap.CompressFormat): ByteArray {
            val bos = ByteArrayOutputStream()
            // 100 is the highest JPEG quality, so each call encodes the full bitmap at maximum
            // quality into a new array.
            bitmap.compress(format, 100, bos)
            return bos.toByteArray()
        }

        override fun close() {
            // Passing false cancels the target without interrupting a load that is already
            // running.
            futureTarget.cancel(false)
        }

        /**
         * Equality uses both constructor values, so two images count as equal only when they hold
         * the same bitmap and the same target, consistent with hashCode.
         */
        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is RemoteImage || bitmap != o.bitmap) return false
            return futureTarget == o.futureTarget
        }

        override fun hashCode() = bitmap.hashCode() * 31 + futureTarget.hashCode()

        override fun toString() = "RemoteImage(bitmap=$bitmap, futureTarget=$futureTarget)"
    }
}
