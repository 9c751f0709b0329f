/* Stand-in for the map SDK's MarkerOptions: how a marker is to be drawn. */
package com.sankuai.meituan.mapsdk.maps.model;

public class MarkerOptions {
    private boolean infoWindowEnable = true;
    private boolean useSharedLayer = true;
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f, anchorV = 1f;
    private float zIndex;
    private boolean visible = true;
    private String title;
    private String snippet;
    private Object tag;
    private boolean flat;

    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions icon(BitmapDescriptor i) { icon = i; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions zIndex(float z) { zIndex = z; return this; }
    public MarkerOptions visible(boolean v) { visible = v; return this; }
    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions snippet(String s) { snippet = s; return this; }
    public MarkerOptions tag(Object t) { tag = t; return this; }
    public MarkerOptions infoWindowEnable(boolean enable) { infoWindowEnable = enable; return this; }
    public MarkerOptions useSharedLayer(boolean shared) { useSharedLayer = shared; return this; }
    /** Whether the marker lies flat on the map (turns with it) rather than facing the screen. */
    public MarkerOptions setFlat(boolean flat) { this.flat = flat; return this; }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }
    public String getTitle() { return title; }
    public Object getTag() { return tag; }
}
