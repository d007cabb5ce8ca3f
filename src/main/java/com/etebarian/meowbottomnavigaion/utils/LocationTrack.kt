/*
 * Takes one cached location when constructed and never refreshes it. latitude and longitude read
 * 0.0 when there is none, so canGetLocation is what tells a real fix from no fix.
 */
package com.etebarian.meowbottomnavigaion.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

import androidx.core.content.ContextCompat

/**
 * The device's last known location, taken on creation from the GPS provider or else the network
 * provider, whichever is enabled and has a fix. Without the location permission there is none.
 */
class LocationTrack(context: Context) {

    private var location: Location? = null

    val latitude: Double
        get() = location?.latitude ?: 0.0

    val longitude: Double
        get() = location?.longitude ?: 0.0

    init {
        // Either fine or coarse permission is enough to try.
        val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (granted && locationManager != null) {
            for (provider in arrayOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                // GPS goes first; the network provider is asked only while location is still null.
                if (location == null && locationManager.isProviderEnabled(provider)) {
                    try {
                        // getLastKnownLocation can return null when a provider has no fix yet,
                        // which lets the loop move on to the next provider.
                        location = locationManager.getLastKnownLocation(provider)
                    } catch (ignored: SecurityException) {
                    }
                }
            }
        }
    }

    fun canGetLocation(): Boolean {
        return location != null
    }
}
