// Stand-in for the MapLibre renderer: a source holding GeoJSON features.
package org.maplibre.android.style.sources;

import org.maplibre.geojson.FeatureCollection;

public class GeoJsonSource extends Source {
    private FeatureCollection data;

    public GeoJsonSource(String id) { super(id); }

    public void setGeoJson(FeatureCollection features) { data = features; }
}
