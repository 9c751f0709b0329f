/*
 * Stand-in for the Tencent map SDK's TencentMap: keeps the polylines added to it.
 */
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class TencentMap {

    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraUpdate lastCameraUpdate;
    private boolean trafficEnabled;
    private OnCameraChangeListener cameraChangeListener;
    private int mapType = 1000;
    private com.tencent.tencentmap.mapsdk.maps.model.CameraPosition cameraPosition =
            new com.tencent.tencentmap.mapsdk.maps.model.CameraPosition(null, 16f);

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        lastCameraUpdate = update;
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(cameraPosition);
            cameraChangeListener.onCameraChangeFinished(cameraPosition);
        }
    }

    /** Told when the camera moves; one listener at a time, null removes it. */
    public interface OnCameraChangeListener {
        void onCameraChange(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition cameraPosition);

        void onCameraChangeFinished(com.tencent.tencentmap.mapsdk.maps.model.CameraPosition cameraPosition);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    /** Map style number; 8 is the night style. */
    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /** The polylines now on the map. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public void clear() {
        polylines.clear();
        markers.clear();
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    /** Where the camera looks now: the last centred move, else the start position. */
    public com.tencent.tencentmap.mapsdk.maps.model.CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera (no animation in this stand-in). */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
        if (update != null && update.target != null) {
            cameraPosition = new com.tencent.tencentmap.mapsdk.maps.model.CameraPosition(update.target, update.zoom);
        }
    }
}
