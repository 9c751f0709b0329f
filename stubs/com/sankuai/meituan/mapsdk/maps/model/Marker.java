/* Stand-in for the map SDK's Marker: a point drawn on the map (kept in memory; nothing is rendered). */
package com.sankuai.meituan.mapsdk.maps.model;

public class Marker {
    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorU, anchorV;
    private float zIndex;
    private boolean visible;
    private float rotateAngle;
    private Object tag;
    private boolean removed;

    public Marker(MarkerOptions options) {
        position = options.getPosition();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        zIndex = options.getZIndex();
        visible = options.isVisible();
        tag = options.getTag();
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng p) { position = p; }
    public BitmapDescriptor getIcon() { return icon; }
    public void setIcon(BitmapDescriptor i) { icon = i; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    public float getZIndex() { return zIndex; }
    public void setZIndex(float z) { zIndex = z; }
    public boolean isVisible() { return visible; }
    public void setVisible(boolean v) { visible = v; }
    public float getRotateAngle() { return rotateAngle; }
    public void setRotateAngle(float a) { rotateAngle = a; }
    public Object getTag() { return tag; }
    public void setTag(Object t) { tag = t; }
    public boolean isRemoved() { return removed; }
    public void remove() { removed = true; visible = false; }
}
