// Stand-in for the MapLibre renderer: a plain FrameLayout that draws nothing. It owns one
// MapLibreMap, hands it out on the main looper like the real view, and turns a tap into a map click.
package org.maplibre.android.maps;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final MapLibreMap map = new MapLibreMap(this);
    private final Handler main = new Handler(Looper.getMainLooper());
    /** After onDestroy no posted callback runs, so a gone screen is never called back. */
    private boolean destroyed;

    public MapView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void onCreate(Bundle savedInstanceState) {}
    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onLowMemory() {}
    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroy() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        postIfAlive(() -> callback.onMapReady(map));
    }

    /** Runs r on the main looper unless the view has been destroyed by then. */
    void postIfAlive(Runnable r) {
        main.post(() -> { if (!destroyed) r.run(); });
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!map.getUiSettings().gesturesEnabled) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_UP) map.click(new PointF(e.getX(), e.getY()));
        return true;
    }
}
