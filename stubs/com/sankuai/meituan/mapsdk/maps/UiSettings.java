/* Stand-in for the map SDK's UiSettings: map control switches, kept as plain flags. */
package com.sankuai.meituan.mapsdk.maps;

public class UiSettings {
    private boolean compass, zoomControls, gestures = true, logo = true, scaleByCenter, scaleControls;

    public void setCompassEnabled(boolean b) { compass = b; }
    public boolean isCompassEnabled() { return compass; }
    public void setZoomControlsEnabled(boolean b) { zoomControls = b; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setAllGesturesEnabled(boolean b) { gestures = b; }
    public void setLogoEnabled(boolean b) { logo = b; }
    public void setLogoPositionWithMargin(int position, int left, int top, int right, int bottom) { }
    public void setGestureScaleByMapCenter(boolean b) { scaleByCenter = b; }
    public void setScaleControlsEnabled(boolean b) { scaleControls = b; }
    private int[] scaleViewMargin = new int[5];
    public void setScaleViewPositionWithMargin(int position, int left, int top, int right, int bottom) { scaleViewMargin = new int[]{position, left, top, right, bottom}; }
    public void setMyLocationButtonEnabled(boolean b) { }
}
