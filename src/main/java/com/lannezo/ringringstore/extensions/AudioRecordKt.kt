/*
 * Boolean shorthands for an AudioRecord's recording state and its initialization state.
 */
package com.lannezo.ringringstore.extensions

import android.media.AudioRecord

inline val AudioRecord.isRecording
    get() = recordingState == AudioRecord.RECORDSTATE_RECORDING

inline val AudioRecord.isInitialized
    get() = state == AudioRecord.STATE_INITIALIZED
