/*
 * Wraps another call adapter so that it receives an ErrorMappingCall instead of the raw call, and
 * its result reports failures as ApiError-based exceptions.
 */
package com.lannezo.ringringstore

import com.lannezo.ringringstore.model.ApiError
import okhttp3.ResponseBody
import retrofit2.CallAdapter
import retrofit2.Converter
import java.lang.reflect.Type

/**
 *
 * Delegating [CallAdapter] for mapping errors to custom type.
 *
 * @property delegate Base [CallAdapter]
 * @property converter [Converter]
 */
internal class DelegatingErrorCallAdapter<R, T>(
    private val delegate: CallAdapter<R, T>,
    private val converter: Converter<ResponseBody, ApiError>,
) :
    CallAdapter<R, T> {
    override fun adapt(call: retrofit2.Call<R>): T {
        val newCall = ErrorMappingCall<R>(
            delegate = call,
            converter = converter,
        )
        return delegate.adapt(newCall)
    }

    override fun responseType(): Type {
        // Reports the wrapped adapter's body type, so Retrofit picks the same body converter as it
        // would without the wrapper.
        return delegate.responseType()
    }
}
