// Stand-in for the MapLibre renderer: the tile server the app names at start-up.
package org.maplibre.android;

public enum WellKnownTileServer { Mapbox }
