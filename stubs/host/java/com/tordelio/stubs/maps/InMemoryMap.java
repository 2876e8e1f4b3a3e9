package com.tordelio.stubs.maps;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.internal.zzn;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the map that Google Play services draws: the delegate behind a GoogleMap, in memory.
 * It keeps the camera position, the markers added (position, title, icon...), the listeners set,
 * the map's and UI settings' switches, and gives a plain Web Mercator projection over the view's
 * size. A camera move takes effect at once and ends with the camera-idle event;
 * {@link #tapMarkerAt} delivers a tap on a marker as the map does. CameraUpdateFactory and
 * BitmapDescriptorFactory get their delegates here: an update is the change it makes to the camera,
 * a descriptor wraps what it was made from (the bitmap, a resource id...).
 */
public class InMemoryMap {
    /** A camera update as the factory makes it: the change it makes to a map's camera. */
    private interface CameraChange {
        CameraPosition apply(InMemoryMap map, CameraPosition from);
    }

    private interface Calls {
        Object call(String name, Object[] args) throws Exception;
    }

    static {
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, InMemoryMap::cameraUpdate));
        BitmapDescriptorFactory.zza(proxy(zze.class, (name, args) -> ObjectWrapper.wrap(args.length == 0 ? name : args[0])));
    }

    public final GoogleMap googleMap;
    private final View view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> listeners = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Object> switches = Collections.synchronizedMap(new HashMap<>());
    private final IUiSettingsDelegate uiSettings;
    private final List<Map<String, Object>> markers = new CopyOnWriteArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    private int markerCount;

    InMemoryMap(View view) {
        this.view = view;
        Map<String, Object> ui = Collections.synchronizedMap(new HashMap<>());
        uiSettings = proxy(IUiSettingsDelegate.class, (name, args) -> property(ui, name, args));
        googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, this::map));
    }

    public CameraPosition camera() {
        return camera;
    }

    /** Where the visible markers stand. */
    public List<LatLng> markerPositions() {
        List<LatLng> positions = new ArrayList<>();
        for (Map<String, Object> marker : markers) if (Boolean.TRUE.equals(marker.get("Visible"))) positions.add((LatLng) marker.get("Position"));
        return positions;
    }

    /**
     * A tap on the visible marker at this position: the marker-click listener gets it, and unless
     * it consumes the tap the camera centres on the marker and its info window opens. False when no
     * marker stands there.
     */
    public boolean tapMarkerAt(LatLng position) throws RemoteException {
        for (Map<String, Object> marker : markers) {
            if (!Boolean.TRUE.equals(marker.get("Visible")) || !position.equals(marker.get("Position"))) continue;
            zzar listener = (zzar) listeners.get("setOnMarkerClickListener");
            if (listener == null || !listener.zza((zzt) marker.get("Delegate"))) {
                marker.put("InfoWindowShown", true);
                move((map, from) -> new CameraPosition(position, from.zoom, from.tilt, from.bearing), null);
            }
            return true;
        }
        return false;
    }

    private Object map(String name, Object[] args) throws RemoteException {
        switch (name) {
            case "getCameraPosition": return camera;
            case "moveCamera": move(ObjectWrapper.unwrap((IObjectWrapper) args[0]), null); return null;
            case "animateCameraWithDurationAndCallback": move(ObjectWrapper.unwrap((IObjectWrapper) args[0]), (zzc) args[2]); return null;
            case "addMarker": return addMarker((MarkerOptions) args[0]);
            case "getUiSettings": return uiSettings;
            case "getProjection": return proxy(IProjectionDelegate.class, this::projection);
            default:
                if (name.startsWith("setOn") || name.equals("setInfoWindowAdapter")) {
                    if (args[0] == null) listeners.remove(name); else listeners.put(name, args[0]);
                    return null;
                }
                return property(switches, name, args);
        }
    }

    /** The camera takes its new place at once; the callback and the camera-idle listener hear of it after. */
    private void move(CameraChange change, zzc callback) {
        camera = change.apply(this, camera);
        main.post(() -> {
            try {
                if (callback != null) callback.onFinish();
                zzn idle = (zzn) listeners.get("setOnCameraIdleListener");
                if (idle != null) idle.onCameraIdle();
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    private static Object cameraUpdate(String name, Object[] args) {
        CameraChange change;
        switch (name) {
            case "newLatLngZoom":
                change = (map, from) -> new CameraPosition((LatLng) args[0], (Float) args[1], from.tilt, from.bearing);
                break;
            case "scrollBy":
                change = (map, from) -> new CameraPosition(map.fromScreen(from, map.width() / 2.0 + (Float) args[0], map.height() / 2.0 + (Float) args[1]),
                        from.zoom, from.tilt, from.bearing);
                break;
            default:
                throw new UnsupportedOperationException("CameraUpdateFactory." + name);
        }
        return ObjectWrapper.wrap(change);
    }

    private Object addMarker(MarkerOptions options) {
        Map<String, Object> marker = Collections.synchronizedMap(new HashMap<>());
        String id = "m" + markerCount++;
        marker.put("Position", options.getPosition());
        marker.put("Title", options.getTitle());
        marker.put("Snippet", options.getSnippet());
        marker.put("Visible", options.isVisible());
        marker.put("Alpha", options.getAlpha());
        marker.put("Icon", options.getIcon() == null ? null : options.getIcon().zzb());
        zzt delegate = proxy(zzt.class, (name, args) -> {
            switch (name) {
                case "getId": return id;
                case "remove": markers.remove(marker); return null;
                case "zzj": return args.length == 1 ? args[0] == marker.get("Delegate") : id.hashCode(); // equals, hashCode
                default: return property(marker, name, args);
            }
        });
        marker.put("Delegate", delegate);
        markers.add(marker);
        return delegate;
    }

    private Object projection(String name, Object[] args) {
        CameraPosition at = camera;
        switch (name) {
            case "getVisibleRegion": {
                LatLng nearLeft = fromScreen(at, 0, height()), nearRight = fromScreen(at, width(), height());
                LatLng farLeft = fromScreen(at, 0, 0), farRight = fromScreen(at, width(), 0);
                return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
            }
            default: throw new UnsupportedOperationException("Projection." + name);
        }
    }

    private int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    private int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    /** The world's width in pixels at this zoom: 256 dp tiles. */
    private double worldSize(float zoom) {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    private double[] world(LatLng at, float zoom) {
        double size = worldSize(zoom), sin = Math.sin(Math.toRadians(at.latitude));
        return new double[] {(at.longitude + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    private LatLng fromScreen(CameraPosition at, double x, double y) {
        double size = worldSize(at.zoom);
        double[] centre = world(at.target, at.zoom);
        double worldX = centre[0] + x - width() / 2.0, worldY = centre[1] + y - height() / 2.0;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY / size)))), worldX / size * 360 - 180);
    }

    /** setX(value) keeps a value that getX() and isX() give back. */
    private static Object property(Map<String, Object> values, String name, Object[] args) {
        if (name.startsWith("set") && args.length == 1) {
            values.put(name.substring(3), args[0]);
            return null;
        }
        if (name.startsWith("get")) return values.get(name.substring(3));
        if (name.startsWith("is")) return values.get(name.substring(2));
        throw new UnsupportedOperationException(name);
    }

    /** A delegate interface answered by calls; Binder and Object methods as an in-process object has them. */
    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, Calls calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            Object[] given = args == null ? new Object[0] : args;
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return self == given[0];
                    case "hashCode": return System.identityHashCode(self);
                    default: return type.getSimpleName() + "@" + Integer.toHexString(System.identityHashCode(self));
                }
            }
            if (method.getName().equals("asBinder")) return null;
            Object result = calls.call(method.getName(), given);
            Class<?> returns = method.getReturnType();
            if (result != null || !returns.isPrimitive() || returns == void.class) return result;
            return returns == boolean.class ? (Object) false : returns == float.class ? (Object) 0f : (Object) 0;
        });
    }
}
