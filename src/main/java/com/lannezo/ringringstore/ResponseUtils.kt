package com.lannezo.ringringstore

import com.lannezo.ringringstore.api.HttpException
import com.lannezo.ringringstore.model.ApiError
import com.lannezo.ringringstore.util.emptyString
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response

// Utilities for mapping errors to [ApiError].

fun <T : Any?> toHttpException(
    response: Response<T>,
    errorConverter: Converter<ResponseBody, ApiError>
): HttpException = buildHttpException(
    response = response,
    converter = errorConverter,
)

fun <T : Any?> validateResponse(
    response: Response<T>,
    errorConverter: Converter<ResponseBody, ApiError>
) = throwIfUnsuccessful(
    response = response,
    converter = errorConverter,
)

private fun <T : Any?> buildHttpException(
    response: retrofit2.Response<T>,
    converter: Converter<ResponseBody, ApiError>
): HttpException {
    // A null conversion gives an ApiError with empty fields. A failed conversion gives the title
    // InternalConversionError with the exception message as its description, so conversion errors never escape.
    val convertErrorBody: (ResponseBody) -> ApiError = { errorBody ->
        try {
            converter.convert(errorBody)
                ?: ApiError(String.emptyString(), String.emptyString())
        } catch (e: Exception) {
            ApiError(
                error = "InternalConversionError",
                description = e.message ?: String.emptyString(),
            )
        }
    }
    // When there is no error body, an empty ApiError is used.
    return HttpException.create(
        response = response,
        apiError = response.errorBody()?.let(convertErrorBody)
            ?: ApiError.empty()
    )
}

private fun <T : Any?> throwIfUnsuccessful(
    response: Response<T>,
    converter: Converter<ResponseBody, ApiError>
) {
    // Responses with status 200 to 299 pass. Any other status throws.
    if (!response.isSuccessful) {
        throw buildHttpException(
            response = response,
            converter = converter,
        )
    }
}
