/*
 * Crops away the fully white border around a bitmap for Glide, where white means the ARGB value
 * -0x1. findTrimBounds copies the pixels into an array and scans inward from each side in turn.
 * Each scan starts inside the edges already found, and transform crops the source to the resulting
 * area. Every instance is equal to every other and writes the same id to the disk cache key, so
 * Glide treats them as one transformation when caching.
 */
package com.lannezo.ringringstore.image.glide

import android.graphics.Bitmap
import android.graphics.Rect
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.charset.Charset
import java.security.MessageDigest

class TrimWhitespaceTransformation : BitmapTransformation() {
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Writing the fixed id bytes makes every instance produce the same cache key, matching
        // equals and hashCode.
        messageDigest.update(ID_BYTES)
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        val rect = findTrimBounds(toTransform)
        // The bounds rect carries the width in right and the height in bottom
        return Bitmap.createBitmap(toTransform, rect.left, rect.top, rect.right, rect.bottom)
    }

    private fun findTrimBounds(b: Bitmap): Rect {
        val width = b.width
        val height = b.height
        // The pixels are stored row by row, so the pixel at column x and row y sits at index y *
        // width + x.
        val bitmap = IntArray(width * height)
        b.getPixels(bitmap, 0, width, 0, 0, width, height)
        // These starting values are kept when no non-white pixel exists, so an all-white bitmap
        // gives Rect(0, 0, width, height) and is returned uncropped.
        var bottom = height
        var right = width
        var left = 0
        var top = 0
        // The left scan walks column by column, top to bottom, and stops at the first column that
        // holds any non-white pixel.
        leftLoop@ for (i in 0 until width) {
            for (j in 0 until height) {
                if (bitmap[j * width + i] != WHITE) {
                    left = i
                    break@leftLoop
                }
            }
        }

        topLoop@ for (i in 0 until height) {
            // Columns before left are already known to be all white, so the row scan starts at
            // left.
            for (j in left until width) {
                if (bitmap[i * width + j] != WHITE) {
                    top = i
                    break@topLoop
                }
            }
        }

        rightLoop@ for (i in width - 1 downTo left) {
            for (j in height - 1 downTo top) {
                if (bitmap[j * width + i] != WHITE) {
                    // right and bottom are exclusive, so they take one past the last non-white
                    // index before the width and height are computed.
                    right = i + 1
                    break@rightLoop
                }
            }
        }

        bottomLoop@ for (i in height - 1 downTo top) {
            for (j in width - 1 downTo left) {
                if (bitmap[i * width + j] != WHITE) {
                    bottom = i + 1
                    break@bottomLoop
                }
            }
        }

        // Example: for non-white pixels spanning columns 2 to 6 and rows 1 to 5, this gives
        // Rect(2, 1, 5, 5).
        return Rect(left, top, right - left, bottom - top)
    }

    override fun equals(other: Any?): Boolean {
        return other is TrimWhitespaceTransformation
    }

    override fun hashCode(): Int {
        return ID.hashCode()
    }

    companion object {
        private const val ID = "com.lannezo.ringringstore.image.glide.TrimWhitespaceTransformation"
        /**
         * The id is encoded once, when the first cache key is built, and then reused.
         */
        private val ID_BYTES by lazy {
            val charset = Charset.forName("UTF-8")
            ID.toByteArray(charset)
        }
        private const val WHITE = -0x1
    }
}
