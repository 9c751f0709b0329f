package com.meituan.qcs.android.map.model;

/**
 * How a marker is drawn.
 */
public class MarkerOptions {
    private LatLng position;
    private Icon icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float zIndex;
    private boolean visible = true;
    private String title;
    private float rotate;

    public MarkerOptions position(LatLng p) { position = p; return this; }
    public MarkerOptions icon(Icon i) { icon = i; return this; }
    public MarkerOptions anchor(float u, float v) { anchorU = u; anchorV = v; return this; }
    public MarkerOptions zIndex(float z) { zIndex = z; return this; }
    public MarkerOptions visible(boolean v) { visible = v; return this; }
    public MarkerOptions title(String t) { title = t; return this; }
    public MarkerOptions rotate(float r) { rotate = r; return this; }
    /** Same as {@link #rotate(float)}. */
    public MarkerOptions rotateAngle(float r) { return rotate(r); }

    public LatLng getPosition() { return position; }
    public Icon getIcon() { return icon; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }
    public String getTitle() { return title; }
    public float getRotate() { return rotate; }
}
