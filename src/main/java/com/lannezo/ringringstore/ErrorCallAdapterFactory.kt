/*
 * Retrofit call adapter factory that adds error mapping to service methods. It first asks Retrofit
 * for the next adapter able to handle the return type. If one exists, that adapter is wrapped in
 * DelegatingErrorCallAdapter; otherwise the type is handled by ApiErrorCallAdapter using its first
 * type argument. Both get the same error-body-to-ApiError converter from Retrofit.
 */
package com.lannezo.ringringstore

import com.lannezo.ringringstore.model.ApiError
import retrofit2.CallAdapter
import retrofit2.Retrofit
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 *
 * Factory for maps errors to [Call].
 *
 */
class ErrorCallAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        val genericCallAdapter = tryNextCallAdapter(
            returnType = returnType,
            annotations = annotations,
            retrofit = retrofit,
        )
        val errorConverter = retrofit
            .responseBodyConverter<ApiError>(
                ApiError::class.java,
                ApiError::class.java.annotations
            )
        return if (genericCallAdapter != null) {
            DelegatingErrorCallAdapter(
                delegate = genericCallAdapter,
                converter = errorConverter,
            )
        } else {
            // Reaching here means no later factory claimed the type, so a raw, unparameterized
            // type fails with IllegalStateException.
            check(returnType is ParameterizedType) {
                "return type must be parameterized " +
                        "as `Type`<Foo> or `Type`<? extends Foo>"
            }
            ApiErrorCallAdapter<Any>(
                responseType = getParameterUpperBound(0, returnType),
                converter = errorConverter,
            )
        }
    }

    private fun tryNextCallAdapter(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        return try {
            // nextCallAdapter starts after this factory, so this does not recurse into itself.
            // When no factory matches, it throws IllegalArgumentException, which becomes null
            // here.
            retrofit.nextCallAdapter(this, returnType, annotations)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
