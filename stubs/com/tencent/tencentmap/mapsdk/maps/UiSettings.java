/*
 * Stand-in for the Tencent map SDK's UiSettings: remembers the control switches set on the map.
 */
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {

    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
