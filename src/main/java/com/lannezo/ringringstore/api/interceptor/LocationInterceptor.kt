/*
 * getLocation is called once per request here, and this class keeps no location between requests.
 */
package com.lannezo.ringringstore.api.interceptor

import com.lannezo.ringringstore.location.LocationProvider
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the current device location to each request as a Geolocation header.
 */
class LocationInterceptor(private val locationProvider: LocationProvider) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return with(chain.request()) {

            with(locationProvider.getLocation()) {
                val updatedRequestBuilder = newBuilder()
                // The toGeoUri value is wrapped in angle brackets, and header() replaces any
                // Geolocation value the request already carries.
                updatedRequestBuilder.header("Geolocation", "<${this.toGeoUri()}>")
                chain.proceed(updatedRequestBuilder.build())
            }
        }
    }
}
