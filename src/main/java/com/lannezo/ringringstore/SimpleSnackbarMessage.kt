/*
 * Immutable SnackbarMessage whose defaults give a short message with no action.
 */
package com.lannezo.ringringstore

import com.lannezo.ringringstore.SnackbarMessage.Duration
import com.lannezo.ringringstore.extensions.emptyString

class SimpleSnackbarMessage(
    override val message: CharSequence,
    override val duration: Duration = Duration.SHORT,
    override val actionLabel: CharSequence = String.emptyString(),
    override val action: (() -> Unit)? = null,
    override val actionTextColor: Int = 0
) : SnackbarMessage {
    /**
     * Equality uses only message, duration and action, ignoring label and color; lambdas compare
     * by identity, so two separately written lambdas make messages unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is SimpleSnackbarMessage &&
                other.message == message &&
                other.duration == duration &&
                other.action == action) {
            return true
        }
        return false
    }

    /**
     * Hashes the same three fields that equals compares.
     */
    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + (action?.hashCode() ?: 0)
        return result
    }
}
