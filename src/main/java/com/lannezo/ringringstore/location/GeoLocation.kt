package com.lannezo.ringringstore.location

/**
 * A location fix; toGeoUri gives it as a geo URI (RFC 5870), e.g. "geo:52.1,4.3,2.0;u=15.0".
 */
data class GeoLocation(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double = 0.0,
    val accuracy: Float = 0f
) {
    fun toGeoUri(): String = "geo:$latitude,$longitude,$altitude;u=$accuracy"
}
