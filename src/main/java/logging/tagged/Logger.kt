package logging.tagged

import timber.log.Timber

/**
 * The app's logger with a tag: Logger.tag("OKHTTP").log(message) logs through Timber under the tag.
 */
object Logger {
    fun tag(tag: String): Tagged = Tagged(tag)

    class Tagged(private val tag: String) {
        fun log(message: String) = Timber.tag(tag).d(message)
    }
}
