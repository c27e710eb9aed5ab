package com.lannezo.ringringstore

import com.lannezo.ringringstore.api.IOException
import com.lannezo.ringringstore.api.NetworkException
import com.lannezo.ringringstore.model.ApiError
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Converter
import retrofit2.HttpException as RetrofitHttpException
import retrofit2.Response

/**
 *
 * An [Callback] wrapper for mapping error's to custom model for callbacks.
 *
 * @property delegate Base [Callback]
 * @property converter [Converter]
 */
internal class ErrorHandlingCallback<T>(
    private val delegate: Callback<T>,
    private val converter: Converter<ResponseBody, ApiError>
) : Callback<T> {

    /**
     * An unsuccessful response is passed to the delegate's onFailure as HttpException, so the
     * delegate's onResponse only receives 2xx responses.
     */
    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            validateResponse(
                response = response,
                errorConverter = converter,
            )
        } catch (e: NetworkException) {
            delegate.onFailure(call, e)
            return
        }
        delegate.onResponse(call, response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // The delegate always receives a NetworkException: HttpException with a parsed body, or
        // IOException wrapping the cause.
        val e: NetworkException = if (t is RetrofitHttpException)
            toHttpException(
                response = t.response(),
                errorConverter = converter,
            ) else IOException(throwable = t)
        delegate.onFailure(call, e)
    }
}
