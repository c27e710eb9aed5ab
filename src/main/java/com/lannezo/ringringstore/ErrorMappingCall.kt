/*
 * Wraps a Retrofit call so that failures reach callers as the app's own exceptions. Synchronous
 * execution turns a Retrofit HTTP error into HttpException carrying an ApiError, turns any other
 * throwable into IOException, and throws for a non-2xx response. Asynchronous execution hands the
 * same mapping to ErrorHandlingCallback. The remaining Call methods pass straight to the wrapped
 * call.
 */
package com.lannezo.ringringstore

import com.lannezo.ringringstore.api.IOException
import com.lannezo.ringringstore.model.ApiError
import okhttp3.Request
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException as RetrofitHttpException
import retrofit2.Response

/**
 *
 * An [Call] wrapper for mapping error's to custom model for calls.
 *
 * @property delegate Base [Call]
 * @property converter [Converter]
 */
internal class ErrorMappingCall<T>(
    private val delegate: Call<T>,
    private val converter: Converter<ResponseBody, ApiError>
) : Call<T> {

    /**
     * The clone wraps a clone of the inner call with the same converter, so a retried call keeps
     * its error mapping.
     */
    override fun clone(): Call<T> = ErrorMappingCall(
        delegate = delegate.clone(),
        converter = converter,
    )

    override fun execute(): Response<T> {
        val response = try {
            delegate.execute()
        } catch (e: RetrofitHttpException) {
            throw toHttpException(
                response = e.response(),
                errorConverter = converter,
            )
        } catch (e: Throwable) {
            throw IOException(throwable = e)
        }
        // Non-2xx responses are thrown here, so a response that is returned is successful.
        validateResponse(
            response = response,
            errorConverter = converter,
        )
        return response
    }

    override fun enqueue(callback: Callback<T>) {
        delegate.enqueue(
            ErrorHandlingCallback(
                delegate = callback,
                converter = converter,
            )
        )
    }

    override fun cancel() = delegate.cancel()
    override fun isCanceled(): Boolean = delegate.isCanceled
    override fun isExecuted(): Boolean = delegate.isExecuted
    override fun request(): Request = delegate.request()
}
