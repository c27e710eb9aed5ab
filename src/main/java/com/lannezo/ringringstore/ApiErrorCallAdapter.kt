package com.lannezo.ringringstore

import com.lannezo.ringringstore.model.ApiError
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import java.lang.reflect.Type

/**
 *
 * Adapter that maps errors of a [Call] with the default result type.
 *
 * @property responseType base [Call] type
 * @property converter [Converter]
 */
internal class ApiErrorCallAdapter<R : Any>(
    private val responseType: Type,
    private val converter: Converter<ResponseBody, ApiError>
) :
    CallAdapter<R, Call<R>> {
    /**
     * This adapter is used only when no later adapter handles the return type. It wraps the plain
     * Call so its errors are mapped to ApiError.
     */
    override fun adapt(call: Call<R>): Call<R> {
        return ErrorMappingCall(
            delegate = call,
            converter = converter
        )
    }

    /**
     * This is the upper bound of the first type argument, e.g. Foo for Call<Foo>.
     */
    override fun responseType(): Type {
        return responseType
    }
}
