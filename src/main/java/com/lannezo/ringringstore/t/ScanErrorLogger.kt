/*
 * Forwards log messages from the Fotoapparat camera library to Timber at info level.
 */
package com.lannezo.ringringstore.t

import timber.log.Timber
import io.fotoapparat.log.Logger

class ScanErrorLogger : Logger {
    override fun recordMethod() = super.recordMethod()

    override fun log(message: String) {
        Timber.i(message)
    }
}
