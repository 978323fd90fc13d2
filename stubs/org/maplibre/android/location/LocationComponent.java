// Stand-in for the MapLibre renderer: the device-location dot. Nothing is drawn; the last known
// location comes straight from the platform's LocationManager.
package org.maplibre.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public final class LocationComponent {
    private Context context;
    private boolean enabled;
    private int cameraMode;
    private int renderMode;

    public void activateLocationComponent(LocationComponentActivationOptions options) {
        context = options.context;
    }

    public boolean isLocationComponentActivated() { return context != null; }

    public void setLocationComponentEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isLocationComponentEnabled() { return enabled; }

    public void setCameraMode(int cameraMode) { this.cameraMode = cameraMode; }

    public int getCameraMode() { return cameraMode; }

    public void setRenderMode(int renderMode) { this.renderMode = renderMode; }

    public int getRenderMode() { return renderMode; }

    /** The first fix of GPS, network, then fused; null before activation or without permission. */
    public Location getLastKnownLocation() {
        if (context == null) return null;
        LocationManager lm = context.getSystemService(LocationManager.class);
        if (lm == null) return null;
        try {
            for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.FUSED_PROVIDER}) {
                Location l = lm.getLastKnownLocation(p);
                if (l != null) return l;
            }
        } catch (SecurityException e) {
            // No location permission: the real component has no fix either.
        }
        return null;
    }
}
