/*
 * Draws single points, a route line and tanker icons onto a MapLibre style, and sets the opening
 * camera. Each public upsert turns its LatLng values into GeoJSON Points and hands a
 * FeatureCollection plus a layer factory to the private upsert, which either refreshes an existing
 * source or adds a new source and then its layer. Callers must pass a style that has finished
 * loading. Layer ids are "<id>-layer", so reusing one id for two kinds of drawing keeps whichever
 * layer kind was made first.
 */
package com.belvano.customer.util

import android.content.Context
import android.graphics.BitmapFactory
import com.belvano.customer.R
import org.maplibre.android.camera.CameraUpdateFactory
import org.maplibre.android.geometry.LatLng
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.Style
import org.maplibre.android.style.layers.CircleLayer
import org.maplibre.android.style.layers.Layer
import org.maplibre.android.style.layers.LineLayer
import org.maplibre.android.style.layers.PropertyFactory.circleColor
import org.maplibre.android.style.layers.PropertyFactory.circleRadius
import org.maplibre.android.style.layers.PropertyFactory.iconImage
import org.maplibre.android.style.layers.PropertyFactory.lineColor
import org.maplibre.android.style.layers.PropertyFactory.lineWidth
import org.maplibre.android.style.layers.SymbolLayer
import org.maplibre.android.style.sources.GeoJsonSource
import org.maplibre.geojson.Feature
import org.maplibre.geojson.FeatureCollection
import org.maplibre.geojson.LineString
import org.maplibre.geojson.Point

/**
 * Map drawing shared by the screens. Each id gets one GeoJSON source and one layer, made on first
 * use; later calls only replace the source's data, so live updates never stack layers.
 */
object MapboxHelper {

    // Islamabad, the service area, so a map opens over it before anything is drawn.
    private val DEFAULT_CENTER = LatLng(33.6844, 73.0479)
    private const val DEFAULT_ZOOM = 12.0
    private const val TANKER_ICON = "water-tanker"
    /**
     * The literal is beyond Int range, so it is a Long; toInt keeps the same 32 ARGB bits as a
     * negative Int, the form Android colour parameters take.
     */
    private val ROUTE_COLOR = 0xFF0A84FF.toInt()

    fun styleUrl(ctx: Context): String = ctx.getString(R.string.mapbox_style_url)

    fun configureCamera(map: MapLibreMap) {
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, DEFAULT_ZOOM))
    }

    fun upsertPoint(style: Style, id: String, lat: Double, lng: Double, color: Int) {
        // Point.fromLngLat takes longitude first, so the arguments are swapped relative to this
        // method's lat, lng order.
        upsert(style, id, FeatureCollection.fromFeature(Feature.fromGeometry(Point.fromLngLat(lng, lat)))) {
            // The factory runs only when the source is first made, so color and radius take effect
            // on the first call; later calls with another colour only move the point.
            CircleLayer("$id-layer", id).withProperties(circleColor(color), circleRadius(8f))
        }
    }

    fun upsertLine(style: Style, id: String, points: List<LatLng>) {
        val line = LineString.fromLngLats(points.map { Point.fromLngLat(it.longitude, it.latitude) })
        upsert(style, id, FeatureCollection.fromFeature(Feature.fromGeometry(line))) {
            LineLayer("$id-layer", id).withProperties(lineColor(ROUTE_COLOR), lineWidth(5f))
        }
    }

    fun upsertTankers(ctx: Context, style: Style, id: String, points: List<LatLng>) {
        // The icon is added to the style once and shared by every tanker.
        if (style.getImage(TANKER_ICON) == null) {
            // If decoding yields null, no image is added, and the check runs again on the next
            // call.
            BitmapFactory.decodeResource(ctx.resources, R.drawable.ic_water_tanker)?.let { style.addImage(TANKER_ICON, it) }
        }
        val features = points.map { Feature.fromGeometry(Point.fromLngLat(it.longitude, it.latitude)) }
        // An empty list gives an empty collection, which clears every tanker icon from the
        // existing source.
        upsert(style, id, FeatureCollection.fromFeatures(features)) {
            SymbolLayer("$id-layer", id).withProperties(iconImage(TANKER_ICON))
        }
    }

    private fun upsert(style: Style, id: String, data: FeatureCollection, layer: () -> Layer) {
        val source = style.getSourceAs<GeoJsonSource>(id)
        if (source != null) {
            source.setGeoJson(data)
            return
        }
        // The source is added before the layer because the layer refers to the source by its id.
        style.addSource(GeoJsonSource(id).apply { setGeoJson(data) })
        style.addLayer(layer())
    }
}
