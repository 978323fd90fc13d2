// Stand-in for the MapLibre renderer: a style's sources, layers and images, kept by id.
package org.maplibre.android.maps;

import android.graphics.Bitmap;
import java.util.HashMap;
import java.util.Map;
import org.maplibre.android.style.layers.Layer;
import org.maplibre.android.style.sources.Source;

public class Style {
    private final Map<String, Source> sources = new HashMap<>();
    private final Map<String, Layer> layers = new HashMap<>();
    private final Map<String, Bitmap> images = new HashMap<>();

    public interface OnStyleLoaded {
        void onStyleLoaded(Style style);
    }

    Style() {}

    /** A stand-in style has nothing to download, so it is loaded from the start. */
    public boolean isFullyLoaded() { return true; }

    public void addSource(Source source) {
        if (sources.containsKey(source.getId())) throw new IllegalStateException("Source " + source.getId() + " already exists");
        sources.put(source.getId(), source);
    }

    @SuppressWarnings("unchecked")
    public <T extends Source> T getSourceAs(String id) { return (T) sources.get(id); }

    public void addLayer(Layer layer) {
        if (layers.containsKey(layer.getId())) throw new IllegalStateException("Layer " + layer.getId() + " already exists");
        layers.put(layer.getId(), layer);
    }

    public void addImage(String name, Bitmap image) { images.put(name, image); }

    public Bitmap getImage(String name) { return images.get(name); }
}
