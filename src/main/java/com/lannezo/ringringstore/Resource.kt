/*
 * Holds an operation's result as Success or Error, built only through the factories. An Error
 * carries its Throwable and optionally a value.
 */
package com.lannezo.ringringstore

sealed class Resource<T> private constructor(
    val value: T?
) {
    class Success<T> private constructor(value: T?) : Resource<T>(value) {

        companion object SuccessFactory {
            /**
             * The T : Any bound keeps a Success from being built around a null value.
             */
            fun <T : Any> of(resource: T): Resource<T>
                    = Success(resource)
        }
    }
    class Error<T> private constructor(val error: Throwable, value: T?) : Resource<T>(value) {

        companion object ErrorFactory {
            fun <T> of(error: Throwable, value: T? = null): Resource<T>
                    = Error(error, value)
        }
    }
}
