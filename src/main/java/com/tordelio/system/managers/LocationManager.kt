/*
 * Starts fused location updates when constructed and republishes each fix through
 * locationLiveData, while getLastLocation separately suspends for the cached last fix. Both use
 * one client built from the given context.
 */
package com.tordelio.system.managers

import android.content.Context
import android.location.Location

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

import kotlinx.coroutines.tasks.asDeferred

import timber.log.Timber

class LocationManager(context: Context) {

    private var fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)

    val locationLiveData = MutableLiveData<Location>()

    init {
        setupLocationListener()
    }

    suspend fun getLastLocation(): Location? {
        return try {
            // Suspends until the Play Services task completes; any exception is logged and turned
            // into null.
            fusedLocationClient.lastLocation.asDeferred().await()
        } catch (e : Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Setup the listener for location updates. Only need to do this once in
     * the constructor.
     */
    private fun setupLocationListener(){
        fusedLocationClient.requestLocationUpdates(LocationRequest(), object: LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult?) {
                if (locationResult != null) {
                    // postValue works from any thread; if several fixes arrive before the main
                    // thread runs, observers see only the latest.
                    locationLiveData.postValue(locationResult.lastLocation)
                }
            }
        }, null)
    }
}
