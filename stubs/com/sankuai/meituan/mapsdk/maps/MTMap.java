/* Stand-in for the map SDK's MTMap: holds camera, markers, lines and heat layers in memory; nothing is rendered. */
package com.sankuai.meituan.mapsdk.maps;

import com.sankuai.meituan.mapsdk.maps.model.CameraPosition;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlay;
import com.sankuai.meituan.mapsdk.maps.model.HeatOverlayOptions;
import com.sankuai.meituan.mapsdk.maps.model.LatLng;
import com.sankuai.meituan.mapsdk.maps.model.Marker;
import com.sankuai.meituan.mapsdk.maps.model.MarkerOptions;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;
import com.sankuai.meituan.mapsdk.maps.model.PolylineOptions;
import com.sankuai.meituan.mapsdk.maps.model.Projection;
import com.sankuai.meituan.mapsdk.maps.model.TileCacheType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MTMap {
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(39.9d, 116.4d), 16f, 0f, 0f);
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<HeatOverlay> heatOverlays = new ArrayList<>();
    private final Map<String, TileCacheType> tileCacheTypes = new HashMap<>();
    private int width = 1080;
    private int height = 1920;
    private boolean trafficEnabled;
    private String customMapStylePath;
    private String roadCrossingStyle;

    public void setViewSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.width = width;
            this.height = height;
        }
    }

    public CameraPosition getCameraPosition() { return cameraPosition; }
    public float getZoomLevel() { return cameraPosition.zoom; }
    public void moveCamera(CameraUpdate update) {
        if (update != null) {
            cameraPosition = update.apply(cameraPosition, width, height);
        }
        notifyMapStable();
    }

    private final List<com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener> gestureListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private int renderFps = 60;
    private String roadCrossingId;
    private String cameraEyeParams;
    public void addMapGestureListener(com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener l) { if (l != null) gestureListeners.add(l); }
    public void removeMapGestureListener(com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener l) { gestureListeners.remove(l); }
    /** The map has drawn what it was asked to: every gesture listener hears it. */
    private void notifyMapStable() {
        for (com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener l : gestureListeners) {
            l.onMapStable();
        }
    }
    public void setRenderFps(int fps) { renderFps = fps; }
    public int getRenderFps() { return renderFps; }
    /** Shows the road crossing with this id (in-node, node, out-node) and settles. */
    public void setRoadCrossingID(String id) { roadCrossingId = id; notifyMapStable(); }
    public String getRoadCrossingID() { return roadCrossingId; }
    public void setCameraEyeParams(String params) { cameraEyeParams = params; notifyMapStable(); }
    public void animateCamera(CameraUpdate update) { moveCamera(update); }
    public void animateCamera(CameraUpdate update, long durationMs, Object callback) { moveCamera(update); }
    public Projection getProjection() { return new Projection(cameraPosition, width, height); }
    public UiSettings getUiSettings() { return uiSettings; }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options);
        markers.add(m);
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options);
        polylines.add(p);
        return p;
    }

    public HeatOverlay addHeatOverlay(HeatOverlayOptions options) {
        HeatOverlay h = new HeatOverlay(options);
        heatOverlays.add(h);
        return h;
    }

    /** The heat layers on the map (not removed). */
    public List<HeatOverlay> getHeatOverlays() {
        List<HeatOverlay> out = new ArrayList<>();
        for (HeatOverlay h : heatOverlays) {
            if (!h.isRemoved()) out.add(h);
        }
        return out;
    }

    public List<Marker> getMapScreenMarkers() {
        List<Marker> out = new ArrayList<>();
        for (Marker m : markers) {
            if (!m.isRemoved()) out.add(m);
        }
        return out;
    }

    public void clear() {
        for (Marker m : markers) m.remove();
        for (Polyline p : polylines) p.remove();
        for (HeatOverlay h : heatOverlays) h.remove();
        markers.clear();
        polylines.clear();
        heatOverlays.clear();
    }

    public boolean isTrafficEnabled() { return trafficEnabled; }
    public void setTrafficEnabled(boolean b) { trafficEnabled = b; }
    public void setCustomMapStylePath(String path, boolean animate) { customMapStylePath = path; }
    public void setCustomMapStylePath(String path) { customMapStylePath = path; }
    public void createRoadCrossing(String style) { roadCrossingStyle = style; }
    public void setTileCacheType(String source, TileCacheType type) { tileCacheTypes.put(source, type); }
}
