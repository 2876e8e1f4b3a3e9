package com.tordelio.stubs.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Stand-in for the Google Maps renderer, which comes from Google Play services and this host lacks:
 * getMapAsync hands the callback, on the main thread as the loaded map does, the view's GoogleMap
 * backed by an {@link InMemoryMap}.
 */
@Implements(MapView.class)
public class ShadowMapView extends ShadowViewGroup {
    private static InMemoryMap lastMap;

    @RealObject
    private MapView view;
    private InMemoryMap map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) map = new InMemoryMap(view);
        lastMap = map;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map.googleMap));
    }

    /** The map of the MapView that asked for one last. */
    public static InMemoryMap lastMap() {
        return lastMap;
    }
}
