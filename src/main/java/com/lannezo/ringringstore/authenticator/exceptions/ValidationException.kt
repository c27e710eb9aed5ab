/*
 * Exception that can be constructed with or without a message string.
 */
package com.lannezo.ringringstore.authenticator.exceptions

class ValidationException: Exception {
    constructor(): super()

    constructor(message: String): super(message)
}
