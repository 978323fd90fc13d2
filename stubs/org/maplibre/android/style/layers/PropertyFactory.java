// Stand-in for the MapLibre renderer: makes the layer properties the app sets, under their style
// names. Colours become the style's rgba() text, as the renderer takes them.
package org.maplibre.android.style.layers;

import java.util.Locale;

public class PropertyFactory {
    public static PropertyValue<String> circleColor(int value) { return new PropertyValue<>("circle-color", rgba(value)); }

    public static PropertyValue<Float> circleRadius(Float value) { return new PropertyValue<>("circle-radius", value); }

    public static PropertyValue<String> lineColor(int value) { return new PropertyValue<>("line-color", rgba(value)); }

    public static PropertyValue<Float> lineWidth(Float value) { return new PropertyValue<>("line-width", value); }

    public static PropertyValue<String> iconImage(String value) { return new PropertyValue<>("icon-image", value); }

    private static String rgba(int argb) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %.3f)",
                (argb >> 16) & 0xFF, (argb >> 8) & 0xFF, argb & 0xFF, ((argb >>> 24) & 0xFF) / 255f);
    }
}
