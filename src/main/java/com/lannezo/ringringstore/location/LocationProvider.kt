package com.lannezo.ringringstore.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import androidx.core.content.ContextCompat
import com.lannezo.ringringstore.extensions.isOlderThan
import com.lannezo.ringringstore.extensions.toLocationFix

/**
 * The device location that the requests carry. startUpdates begins listening (the Application
 * calls it at start); getLocation gives the latest fix, or 0.0, 0.0 while there is none.
 */
interface LocationProvider {
    fun getLocation(): GeoLocation

    fun startUpdates()
}

/**
 * Wraps the system LocationManager; null where the device has none.
 */
class LocationManagerProvider(private val context: Context) {
    fun getLocationManager(): LocationManager? =
        context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
}

object LocationProviderFactory {
    fun getProvider(context: Context): LocationProvider =
        DeviceLocationProvider(context, LocationManagerProvider(context).getLocationManager())
}

/**
 * Keeps the newest fix from every enabled provider. Without the location permission, or on a
 * device with no location service, there are no updates.
 */
class DeviceLocationProvider(
    private val context: Context,
    private val locationManager: LocationManager?
) : LocationProvider, LocationListener {

    @Volatile
    private var lastLocation: Location? = null

    private fun hasPermission() = ContextCompat.checkSelfPermission(
        context, Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    override fun startUpdates() {
        if (locationManager == null || !hasPermission()) return
        for (provider in locationManager.getProviders(true)) {
            locationManager.getLastKnownLocation(provider)?.let(::onLocationChanged)
            locationManager.requestLocationUpdates(provider, UPDATE_INTERVAL_MILLIS, 0f, this, Looper.getMainLooper())
        }
    }

    override fun getLocation(): GeoLocation = toLocationFix(lastLocation)

    override fun onLocationChanged(location: Location) {
        val current = lastLocation
        if (current == null || current.isOlderThan(location)) lastLocation = location
    }

    @Deprecated("Not called from API 29 on")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onProviderEnabled(provider: String) {
    }

    override fun onProviderDisabled(provider: String) {
    }

    companion object {
        private const val UPDATE_INTERVAL_MILLIS = 60_000L
    }
}
