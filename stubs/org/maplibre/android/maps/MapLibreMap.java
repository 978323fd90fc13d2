// Stand-in for the MapLibre renderer: the map's camera, style, listeners and projection, with no
// drawing. Camera moves, animated or not, land at once; the camera-idle listeners then run on the
// main looper as they would once a real animation ends.
package org.maplibre.android.maps;

import android.graphics.PointF;
import java.util.ArrayList;
import java.util.List;
import org.maplibre.android.camera.CameraUpdate;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.location.LocationComponent;

public final class MapLibreMap {
    final MapView view;
    LatLng target = new LatLng(0, 0);
    double zoom;
    private Style style;
    private final UiSettings uiSettings = new UiSettings();
    private final Projection projection = new Projection(this);
    private final LocationComponent locationComponent = new LocationComponent();
    private final List<OnCameraIdleListener> idleListeners = new ArrayList<>();
    private final List<OnMapClickListener> clickListeners = new ArrayList<>();

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapClickListener {
        boolean onMapClick(LatLng point);
    }

    MapLibreMap(MapView view) { this.view = view; }

    /** There are no tiles to fetch, so the style is fully loaded when the callback gets it. */
    public void setStyle(String url, Style.OnStyleLoaded callback) {
        style = null;
        Style loaded = new Style();
        view.postIfAlive(() -> {
            style = loaded;
            if (callback != null) callback.onStyleLoaded(loaded);
        });
    }

    /** Null until the style set last has loaded, as in the real map. */
    public Style getStyle() { return style; }

    public UiSettings getUiSettings() { return uiSettings; }

    public Projection getProjection() { return projection; }

    public LocationComponent getLocationComponent() { return locationComponent; }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        if (!Double.isNaN(update.zoom)) zoom = update.zoom;
        view.postIfAlive(() -> {
            for (OnCameraIdleListener l : new ArrayList<>(idleListeners)) l.onCameraIdle();
        });
    }

    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void animateCamera(CameraUpdate update, int durationMs) { moveCamera(update); }

    public void easeCamera(CameraUpdate update, int durationMs) { moveCamera(update); }

    public void addOnCameraIdleListener(OnCameraIdleListener listener) { idleListeners.add(listener); }

    public void addOnMapClickListener(OnMapClickListener listener) { clickListeners.add(listener); }

    /** A tap from MapView: listeners in order until one consumes it. */
    void click(PointF screenPoint) {
        LatLng point = projection.fromScreenLocation(screenPoint);
        for (OnMapClickListener l : new ArrayList<>(clickListeners)) if (l.onMapClick(point)) return;
    }
}
