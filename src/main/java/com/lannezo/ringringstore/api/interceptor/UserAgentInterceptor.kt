package com.lannezo.ringringstore.api.interceptor

import com.lannezo.ringringstore.device.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sets the user agent and device identifier headers to specify which client is making the request.
 */
class UserAgentInterceptor(private val userAgentProvider: DeviceInfo) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Both headers replace rather than append, so any value already set on the request is
        // overwritten on every call.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .header("User-Agent", userAgentProvider.userAgent.toString())
                .header("X-Device-ID", userAgentProvider.deviceId)
                .build()
        )
    }
}
