package logging.log

import timber.log.Timber

/**
 * The app's logger as the SMS retriever calls it; it logs through Timber.
 */
object Logger {
    fun logMessage(message: String) = Timber.i(message)

    fun logThrowable(throwable: Throwable) = Timber.e(throwable)
}
