/*
 * Sealed base of the app's network errors; when a cause is given with an empty message, the
 * cause's message is used instead.
 */
package com.lannezo.ringringstore.api

import com.lannezo.ringringstore.extensions.emptyString

sealed class NetworkException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(
        if (message == String.emptyString()) {
            cause.message
        } else {
            message
        },
        cause
    )
}
