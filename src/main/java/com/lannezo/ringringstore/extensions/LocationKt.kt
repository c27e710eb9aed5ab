/*
 * Compares the ages of Location fixes, and maps a Location to a GeoLocation, with null becoming
 * 0,0.
 */
package com.lannezo.ringringstore.extensions

import android.location.Location
import android.os.Build
import com.lannezo.ringringstore.location.GeoLocation

fun Location.isOlderThan(otherLocation: Location): Boolean {
    // Uses the monotonic elapsed-realtime clock from API 17, else wall-clock time; a negative
    // delta means this fix is older.
    val timeDelta = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        elapsedRealtimeNanos - otherLocation.elapsedRealtimeNanos
    } else {
        time - otherLocation.time
    }
    return timeDelta < 0
}

fun toLocationFix(location: Location?) = location?.let {
    GeoLocation(
        it.latitude,
        it.longitude,
        it.altitude,
        it.accuracy
)
} ?: GeoLocation(0.0, 0.0)
