/*
 * Network error wrapping a cause; an empty message is replaced by the cause's message when it has
 * one.
 */
package com.lannezo.ringringstore.api

import com.lannezo.ringringstore.extensions.emptyString

class IOException(message: String = String.emptyString(), throwable: Throwable) :
    NetworkException(
        if (message == String.emptyString()) {
            throwable.message ?: message
        } else {
            message
        },
        throwable
    )
