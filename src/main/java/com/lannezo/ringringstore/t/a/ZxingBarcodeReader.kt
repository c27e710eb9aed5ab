/*
 * Decodes at most one QR or 1D barcode per camera frame with ZXing, reading only the frame's
 * luminance plane. Instances come from the companion factory, and each one's format hints are
 * fixed by its CodeType. Each decode sizes a reusable buffer, rotates the frame into it for
 * rotations of 90, 180 or 270, wraps the result as a luminance source and runs the reader, which
 * is then reset. close resets the reader and drops the buffer, and a later decode simply allocates
 * a new buffer.
 */
package com.lannezo.ringringstore.t.a

import com.lannezo.ringringstore.extensions.emptyString
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import java.util.EnumMap
import java.util.EnumSet

/**
 * Uses ZXing library to detect barcode QR and 1D barcodes
 */
class ZxingBarcodeReader private constructor(codeType: CodeType) : CodeDetector {

    companion object Factory {
        /**
         * Create ZxingBarcodeReader instance
         */
        fun create(codeType: CodeType): ZxingBarcodeReader {
            return ZxingBarcodeReader(codeType)
        }
    }

    /**
     * Hints are fixed at construction, so a different CodeType needs a new instance.
     */
    private val reader = createReader(codeType)
    /**
     * Reused across decode calls, so each call overwrites the previous frame's rotated pixels.
     */
    private var buffer: ByteArray? = null

    /**
     * Returns a found code's text as a one-element list, or an empty list when nothing is found or
     * the text is blank.
     */
    override fun decode(
            imageData: ByteArray,
            width: Int,
            height: Int,
            rotation: Int
    ): List<String> {
        // Adjust buffer
        ensureBuffer(width, height)
        // Rotate image
        val rotatedImage = rotateImage(imageData, buffer!!, width, height, rotation)
        // Prepare source
        val source = PlanarYUVLuminanceSource(
                rotatedImage.first,
                rotatedImage.second, rotatedImage.third,
                0, 0,
                rotatedImage.second, rotatedImage.third,
                false
        )
        // Try decoding and return result
        return decodeSource(source).let { if (it.isBlank()) emptyList() else listOf(it) }
    }

    private fun ensureBuffer(width: Int, height: Int) {
        val bufferSize = width * height
        // Reallocates only when the pixel count changes. A 640×480 frame needs 307200 bytes, and a
        // following 480×640 frame keeps the same array. After close the buffer is null, so this
        // check fails and a new array is made.
        if (buffer?.size != bufferSize) {
            buffer = ByteArray(bufferSize)
        }
    }

    /**
     * Decodes source image and returns decoded data string
     */
    private fun decodeSource(source: LuminanceSource): String {
        val binaryBitmap = BinaryBitmap(com.google.zxing.common.HybridBinarizer(source))
        return try {
            // decodeWithState reuses the hints set in createReader. ReaderException covers
            // not-found, checksum and format failures, and all of them are reported as an empty
            // string.
            reader.decodeWithState(binaryBitmap)?.text ?: String.emptyString()
        } catch (e: ReaderException) {
            String.emptyString()
        } finally {
            // Runs on success and failure alike, so the next frame starts without state from this
            // one.
            reader.reset()
        }
    }

    /**
     * Creates ZXing reader instance with specified hints
     */
    private fun createReader(codeType: CodeType): MultiFormatReader {
        val hints = EnumMap<DecodeHintType, Any>(DecodeHintType::class.java)
        val barcodeFormat = formatsFor(codeType)
        hints[DecodeHintType.POSSIBLE_FORMATS] = barcodeFormat
        hints[DecodeHintType.TRY_HARDER] = true
        return MultiFormatReader().apply {
            setHints(hints)
        }
    }

    private fun formatsFor(codeType: CodeType): Set<BarcodeFormat> {
        val formats: Set<BarcodeFormat>
        when (codeType) {
            CodeType.QR -> {
                formats = EnumSet.of(BarcodeFormat.QR_CODE)
            }
            CodeType.BARCODE -> {
                formats = EnumSet.of(
                        BarcodeFormat.EAN_13,
                        BarcodeFormat.EAN_8,
                        BarcodeFormat.UPC_A,
                        BarcodeFormat.UPC_E,
                        BarcodeFormat.RSS_14,
                        BarcodeFormat.RSS_EXPANDED,
                        BarcodeFormat.CODABAR,
                        BarcodeFormat.CODE_128,
                        BarcodeFormat.CODE_39,
                        BarcodeFormat.CODE_93,
                        BarcodeFormat.ITF
                )
            }
            CodeType.GS1_RETAIL -> {
                formats = EnumSet.of(
                        BarcodeFormat.EAN_13,
                        BarcodeFormat.EAN_8,
                        BarcodeFormat.UPC_A,
                        BarcodeFormat.UPC_E,
                        BarcodeFormat.RSS_14,
                        BarcodeFormat.RSS_EXPANDED
                )
            }
        }
        return formats
    }

    override fun close() {
        reader.reset()
        buffer = null
    }

    /**
     * Rotates image to adjust camera frame orientation so it can be properly decoded by ZXING.
     */
    private fun rotateImage(
            data: ByteArray,
            output: ByteArray,
            width: Int,
            height: Int,
            rotation: Int
    ): Triple<ByteArray, Int, Int> {
        // 90 gives a counterclockwise quarter turn and 270 a clockwise one, and both swap width
        // and height. 180 gives a half turn. Any other value, 0 included, returns the input
        // untouched and leaves the buffer unused.
        return when (rotation) {
            90 -> {
                Triple(rotate180(data, output, width, height), height, width)
            }
            180 -> {
                Triple(rotate90(data, output, width, height), width, height)
            }
            270 -> {
                Triple(rotate270(data, output, width, height), height, width)
            }
            else -> {
                Triple(data, width, height)
            }
        }
    }

    /**
     * Rotates image a quarter turn clockwise, swapping width and height
     */
    private fun rotate270(
            source: ByteArray,
            output: ByteArray,
            width: Int,
            height: Int
    ): ByteArray {
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Source pixel (x, y) lands at row x, column height−1−y of an output that is
                // height pixels wide. In a 4×2 frame, (0, 0) goes to index 1, the top-right
                // corner.
                output[x * height + height - y - 1] = source[x + y * width]
            }
        }
        return output
    }


    /**
     * Rotates image a quarter turn counterclockwise, swapping width and height
     */
    private fun rotate180(
            source: ByteArray,
            output: ByteArray,
            width: Int,
            height: Int
    ): ByteArray {
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Pixel (x, y) lands at row width−1−x, column y. In a 4×2 frame, (0, 0) goes to
                // index 6, the bottom-left corner of the 2-wide output.
                output[(width - x - 1) * height + y] = source[x + y * width]
            }
        }
        return output
    }

    /**
     * Rotates image half a turn
     */
    private fun rotate90(
            source: ByteArray,
            output: ByteArray,
            width: Int,
            height: Int
    ): ByteArray {
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Pixel (x, y) moves to (width−1−x, height−1−y), so the first byte becomes the
                // last. The dimensions stay the same.
                output[(height - y - 1) * width + (width - x - 1)] = source[x + y * width]
            }
        }
        return output
    }
}
