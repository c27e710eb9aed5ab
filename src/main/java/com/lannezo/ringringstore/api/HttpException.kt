/*
 * Network error for an HTTP response, holding the response text, status code, status message and
 * the parsed ApiError; the status message also becomes the exception message.
 */
package com.lannezo.ringringstore.api

import com.lannezo.ringringstore.model.ApiError
import retrofit2.Response

data class HttpException(
    private val response: String,
    val statusCode: Int,
    val msg: String,
    val error: ApiError
) : NetworkException(msg) {
    companion object {
        fun create(response: Response<*>, apiError: ApiError): HttpException {
            return HttpException(
                response.toString(),
                response.code(),
                response.message(),
                apiError
            )
        }
    }
}
