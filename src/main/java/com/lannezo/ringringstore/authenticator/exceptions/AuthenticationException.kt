/*
 * Sealed exception family with two subclasses that differ only by type; each defaults to an empty
 * message and no cause.
 */
package com.lannezo.ringringstore.authenticator.exceptions

import com.lannezo.ringringstore.extensions.emptyString

sealed class AuthenticationException(
        message: String,
        cause: Throwable?
) : Exception(if (message.isEmpty() and (cause != null))
    cause.toString() else message, cause) {
    class Generic(message: String = String.emptyString(),
                  cause: Throwable? = null)
        : AuthenticationException(message, cause)

    class InvalidUserType(message: String = String.emptyString(),
                          cause: Throwable? = null)
        : AuthenticationException(message, cause)
}
