/*
 * Gates camera frames into the base scanner and turns the first valid detected code into a list of
 * byte values. Frames pass only while no scan is in progress and 3 seconds have passed since
 * state.lastScannedOnMillis. A detection stamps that time and vibrates. It then either posts the
 * parsed code through scannedCodeEvent or shows an error and reopens scanning.
 */
package com.lannezo.ringringstore.viewmodel

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import timber.log.Timber
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.R
import com.lannezo.ringringstore.ResourceProvider
import com.lannezo.ringringstore.SimpleSnackbarMessage
import com.lannezo.ringringstore.t.a.CodeDetector
import com.lannezo.ringringstore.vibration.ImageLoader
import com.lannezo.ringringstore.viewmodel2.CodeScannerViewModel
import io.fotoapparat.preview.Frame
import org.threeten.bp.Instant

class CodeScanViewModel(
	private val vibrator: ImageLoader,
	codeDetector: CodeDetector,
	resourceProvider: ResourceProvider,
	state: CodeScanViewModel.State
) : CodeScannerViewModel<CodeScanViewModel.State>(codeDetector, resourceProvider, state) {
	/**
	 * Volatile so processFrame sees the value written in onCodesDetected, even from another
	 * thread.
	 */
	@Volatile
	private var scanInProgress: Boolean = false

	// Frames are ignored for 3 seconds after the last scan
	private fun isWithinCooldown(): Boolean =
		Instant.now().toEpochMilli() - state.lastScannedOnMillis < 3_000

	override fun processFrame(frame: Frame) {
		// With the last scan at 10_000 ms, a frame at 12_500 is dropped and one at 13_000 passes.
		// A new State defaults to now, so the first frames are skipped too.
		if (!scanInProgress && !isWithinCooldown()) {
			super.processFrame(frame)
		}
	}

	override fun onCodesDetected(codes: List<String>) {
		// we have some codes so lets scan no more
		scanInProgress = true

		// Runs before validation, so an invalid code also restarts the cooldown.
		updateState(ResetTimestampFunction)

		vibrator.vibrate()
		val firstCode = codes.firstOrNull { isValidCode(it) }
		if (firstCode != null) {
			// Example: "0AFF" becomes [10, 255]; a valid code yields 17 values from 0 to 255.
			val parsedHexPairs = parseHexPairs(firstCode)
			this._scannedCodeEvent.postValue(Event(parsedHexPairs))
		}
		if (firstCode == null) {
			val text = SimpleSnackbarMessage(getResourceProvider().getText(R.string.rr_code_detector_invalid_code))
			showNotification(text)

			// Only an invalid code reopens scanning; after a valid one the flag stays true.
			scanInProgress = false
		}
	}

	private fun parseHexPairs(code: String): List<Int> {
		return code.chunked(2).map { it.toInt(16) }
	}

	private fun isValidCode(it: String) =
		it.isNotBlank() && it.length == 34 &&
			it.all { char -> char in '0'..'9' || char in 'A'..'F' || char in 'a'..'f' }

	override fun onScanFailed(exception: Exception) {
		val text = SimpleSnackbarMessage(getResourceProvider().getText(R.string.rr_code_detector_error))
		showNotification(text)
		Timber.i(exception)
	}

	private val _scannedCodeEvent: MutableLiveData<Event<List<Int>>> = MutableLiveData()
	val scannedCodeEvent: LiveData<Event<List<Int>>>
		get() = _scannedCodeEvent

	data class State(
		val lastScannedOnMillis: Long = Instant.now().toEpochMilli()
	) : Parcelable {
		override fun describeContents(): Int = 0

		override fun writeToParcel(parcel: Parcel, flags: Int) {
			parcel.writeLong(lastScannedOnMillis)
		}

		companion object CREATOR : Parcelable.Creator<State> {
			override fun createFromParcel(parcel: Parcel): State {
				return State(parcel.readLong())
			}

			override fun newArray(size: Int): Array<State?> {
				return arrayOfNulls(size)
			}
		}
	}

	companion object
}
