/*
 * Returns a copy of the given scan state whose lastScannedOnMillis is set to the current epoch
 * time.
 */
package com.lannezo.ringringstore.viewmodel

import org.threeten.bp.Instant

internal object ResetTimestampFunction : (CodeScanViewModel.State) -> CodeScanViewModel.State {
	override fun invoke(it: CodeScanViewModel.State): CodeScanViewModel.State =
		it.copy(lastScannedOnMillis = Instant.now().toEpochMilli())
}
