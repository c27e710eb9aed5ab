package com.lannezo.ringringstore.campaign.coupons

import androidx.lifecycle.LiveData
import com.lannezo.ringringstore.Event
import com.lannezo.ringringstore.SnackbarMessage

/**
 * Hands a child view model's snackbar messages on to its parent: the parent attaches the child's
 * source, and each message is shown once, by whichever observer takes it first.
 */
class MessageRelay(val source: LiveData<Event<SnackbarMessage>>, private val target: (SnackbarMessage) -> Unit) {
    fun attach(source: LiveData<Event<SnackbarMessage>>) {
        source.observeForever { event -> event.getContentIfNotHandled()?.let(target) }
    }
}
