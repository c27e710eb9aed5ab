/*
 * Wraps a native decoder from the ofdm library. Each instance allocates native state at
 * construction, passes that handle to every call and frees it in close, so an instance must not be
 * used after close. AudioDecoder calls feed, then hasTone, then decodeInto.
 */
package com.lannezo.ringringstore.ofdm

import java.io.Closeable
import java.nio.ByteBuffer

class Decoder : Closeable {

    private val nativeHandle = initialize()

    fun feed(data: ByteBuffer) {
        checkResult(detectToneInit(data, nativeHandle))
    }

    fun hasTone(data: ByteBuffer): Boolean {
        // A native result of 1 means a tone was found; any other non-failing value means none.
        return detectTone(data, nativeHandle).apply { checkResult(this) } == 1
    }

    /**
     * Returns 1 if a frame was decoded; [result] then holds the decoded values.
     */
    fun decodeInto(data: ByteBuffer, result: ShortArray): Int {
        val opResult = decode(data, nativeHandle)
        checkResult(opResult)
        if (opResult == 1) {
            // Decoded values are copied into result only after a successful decode.
            checkResult(getDecodeResult(result, nativeHandle))
        }
        return opResult
    }

    override fun close() {
        dispose(nativeHandle)
    }

    private fun checkResult(result: Int) {
        // Only -1 counts as failure; every other value, including other negatives, is returned to
        // the caller.
        if (result == -1) {
            throw RuntimeException("NATIVE OUT OF MEMORY")
        }
    }

    private companion object {
        init {
            // Runs once, when the companion is first used by the first Decoder construction,
            // before any external function is called.
            System.loadLibrary("ofdm")
        }

        @JvmStatic
        private external fun initialize(): Long

        @JvmStatic
        private external fun dispose(nativeDataPtr: Long)

        @JvmStatic
        private external fun detectToneInit(buffer: ByteBuffer, nativeDataPtr: Long): Int

        @JvmStatic
        private external fun detectTone(buffer: ByteBuffer, nativeDataPtr: Long): Int

        @JvmStatic
        private external fun decode(buffer: ByteBuffer, nativeDataPtr: Long): Int

        @JvmStatic
        private external fun getDecodeResult(data: ShortArray, nativeDataPtr: Long): Int
    }
}
