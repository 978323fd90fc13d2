// Stand-in for the MapLibre renderer: gesture switches. With gestures off, MapView lets taps fall
// through to its parent as the real one does.
package org.maplibre.android.maps;

public final class UiSettings {
    boolean gesturesEnabled = true;

    UiSettings() {}

    public void setAllGesturesEnabled(boolean enabled) { gesturesEnabled = enabled; }
}
