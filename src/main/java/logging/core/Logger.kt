package logging.core

import timber.log.Timber

/**
 * The app's logger as the view models call it; it logs through Timber, so what it is given reaches
 * the planted trees (CrashlyticsTree).
 */
object Logger {
    fun error(throwable: Throwable) = Timber.e(throwable)

    fun warn(throwable: Throwable) = Timber.w(throwable)

    fun debug(message: String) = Timber.d(message)

    fun d(exception: Exception) = Timber.d(exception)
}
