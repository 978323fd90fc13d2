// Stand-in for the MapLibre renderer: what the location component is activated with.
package org.maplibre.android.location;

import android.content.Context;
import org.maplibre.android.maps.Style;

public final class LocationComponentActivationOptions {
    final Context context;

    private LocationComponentActivationOptions(Context context) { this.context = context; }

    public static Builder builder(Context context, Style style) { return new Builder(context); }

    public static final class Builder {
        private final Context context;

        Builder(Context context) { this.context = context; }

        /** The stand-in always reads the platform's last known location, so this changes nothing. */
        public Builder useDefaultLocationEngine(boolean useDefault) { return this; }

        public LocationComponentActivationOptions build() { return new LocationComponentActivationOptions(context); }
    }
}
