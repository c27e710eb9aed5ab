package com.lannezo.ringringstore.vibration

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * The vibrator wrapper the code scanners call on each detected code (its callers name it
 * ImageLoader). A device without a vibrator does nothing.
 */
class ImageLoader(context: Context) {
    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?

    fun vibrate() {
        if (vibrator?.hasVibrator() != true) return
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(VIBRATION_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(VIBRATION_MILLIS)
        }
    }

    companion object {
        private const val VIBRATION_MILLIS = 100L
    }
}
