package com.tordelio.stubs.location;

import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Stand-in for Google Play services' fused location provider, which this host lacks: the device's
 * last fix is the one a test gives with setLastLocation (none until then). Tests that need a fix
 * name this shadow in their @Config.
 */
@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {
    private static Location lastLocation;

    public static void setLastLocation(double latitude, double longitude) {
        lastLocation = new Location("fused");
        lastLocation.setLatitude(latitude);
        lastLocation.setLongitude(longitude);
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        return Tasks.forResult(lastLocation);
    }

    @Resetter
    public static void reset() {
        lastLocation = null;
    }
}
