/*
 * Exception with neither message nor cause; callers can tell it apart only by its type.
 */
package com.lannezo.ringringstore.authenticator.exceptions

class AccountNotFoundException : Exception()
