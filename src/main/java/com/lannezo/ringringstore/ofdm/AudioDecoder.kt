/*
 * Listens on the microphone and emits decoded frames as short arrays into an RxJava emitter. start
 * opens an AudioRecord and loops. Each pass makes a fresh native Decoder and feeds it a fixed
 * block of audio. It then reads small blocks until the decoder reports a tone, and finally reads
 * one full frame and decodes it. Every step checks for disposal, so disposing the subscription
 * ends the loop, and failures reach onError.
 */
package com.lannezo.ringringstore.ofdm

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.lannezo.ringringstore.extensions.isInitialized
import com.lannezo.ringringstore.extensions.isRecording
import io.reactivex.ObservableEmitter
import java.nio.ByteBuffer
import java.nio.ByteOrder

class AudioDecoder(private val emitter: ObservableEmitter<ShortArray>) {

    private val bufferSize = AudioRecord.getMinBufferSize(
        SAMPLE_RATE_IN_HZ,
        AudioFormat.CHANNEL_IN_STEREO,
        AudioFormat.ENCODING_PCM_16BIT
    ) * 2

    @Volatile
    private var recorder: AudioRecord? = null
    /**
     * One direct buffer in native byte order, sized for a full frame (294912 bytes), reused by
     * every read and handed to the native Decoder.
     */
    private val pcmData by lazy {
        ByteBuffer.allocateDirect(OPTIMUM_RG_FRAME_LENGTH)
            .order(ByteOrder.nativeOrder())
    }

    private val samples = ShortArray(RG_DATA_LEN)

    fun start() {
        try {
            // Every step checks emitter.isDisposed and stops once it returns true; finally releases the
            // recorder on every path.
            if (emitter.isDisposed) return
            // Kept in the field so the finally block can release it.
            recorder = createRecorder()

            if (!emitter.isDisposed) {
                decodeLoop()
            }
        } catch (t: Throwable) {
            emitter.onError(t)
        } finally {
            releaseRecorder()
        }
    }

    private fun createRecorder(): AudioRecord {
        val recorder = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_STEREO,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )

        // Released here before throwing because the field is not yet assigned, so releaseRecorder
        // in start would not reach this instance.
        if (!recorder.isInitialized) {
            recorder.release()
            throw IllegalStateException("Decoder failed to initialize properly")
        } else {
            recorder.startRecording()
            if (!recorder.isRecording) {
                recorder.release()
                throw IllegalStateException("Decoder not recording after properly started")
            }
        }

        return recorder
    }

    private fun releaseRecorder() {
        recorder?.release()
        recorder = null
    }

    private fun readPcm(buffer: ByteBuffer, sampleCount: Int) {
        // 16-bit samples take two bytes each, e.g. 4096 samples need 8192 bytes.
        val size = sampleCount * 2
        var readTotal = 0
        buffer.clear()

        // Loops until size bytes are counted or emitter.isDisposed returns true.
        while (readTotal < size && !emitter.isDisposed) {
            val read = recorder!!.read(buffer, size)
            checkReadResult(read)
            readTotal += read
        }
    }

    private fun decodeLoop() {
        while (!emitter.isDisposed) {
            // use closes the Decoder, freeing its native state, at the end of each pass even when
            // a step returns early or throws.
            Decoder().use { decoder ->
                if (emitter.isDisposed) return
                feedPreamble(decoder)

                if (emitter.isDisposed) return
                feedUntilDetected(decoder)

                if (emitter.isDisposed) return
                decodeAndEmit(decoder)
            }
        }
    }

    private fun feedPreamble(decoder: Decoder) {
        // 16000 samples, i.e. 32000 bytes, fed in one call before the tone search starts.
        readPcm(pcmData, 16000)
        if (emitter.isDisposed) return
        decoder.feed(pcmData)
    }

    private fun feedUntilDetected(decoder: Decoder) {
        do {
            // 147456 / 36 = 4096 samples (8192 bytes) per probe, repeated until hasTone is true.
            readPcm(pcmData, RG_OPTIMUM_FRAME_LENGTH / 36)
            if (emitter.isDisposed) return
        } while (!decoder.hasTone(pcmData) && !emitter.isDisposed)
    }

    private fun decodeAndEmit(decoder: Decoder) {
        readPcm(pcmData, RG_OPTIMUM_FRAME_LENGTH)
        if (emitter.isDisposed) return
        val result = decoder.decodeInto(pcmData, samples)
        // Only a successful decode (1) with at least one non-zero value is emitted. The copy keeps
        // emitted arrays independent of samples, which the next pass overwrites.
        if (result == 1 && samples.any { it != 0.toShort() } && !emitter.isDisposed) {
            emitter.onNext(samples.copyOf())
        }
    }

    private fun checkReadResult(result: Int) {
        // Non-negative values are byte counts. Negative ones are AudioRecord error codes, turned
        // into an exception that start passes to onError.
        if (result >= 0) {
            return
        }

        val reason = when (result) {
            AudioRecord.ERROR -> "ERROR"
            AudioRecord.ERROR_BAD_VALUE -> "ERROR_BAD_VALUE"
            AudioRecord.ERROR_INVALID_OPERATION -> "ERROR_INVALID_OPERATION"
            AudioRecord.ERROR_DEAD_OBJECT -> "ERROR_DEAD_OBJECT"
            else -> "UNDOCUMENTED (read = $result) RECORDER ERROR"
        }
        throw IllegalStateException("AudioRecord.Read: $reason")
    }

    companion object {
        const val SAMPLE_RATE_IN_HZ = 44100
        const val RG_DATA_LEN = 17
        // Samples read for one decoding frame
        const val RG_OPTIMUM_FRAME_LENGTH = 147456
        // 147456 16-bit samples = 294912 bytes
        private const val OPTIMUM_RG_FRAME_LENGTH = RG_OPTIMUM_FRAME_LENGTH * 2
    }
}
