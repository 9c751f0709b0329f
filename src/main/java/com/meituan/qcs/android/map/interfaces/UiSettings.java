package com.meituan.qcs.android.map.interfaces;

/**
 * Map controls and gestures.
 */
public interface UiSettings {
    void setZoomControlsEnabled(boolean enabled);

    void setScaleControlsEnabled(boolean enabled);

    void setMyLocationButtonEnabled(boolean enabled);

    void setCompassEnabled(boolean enabled);

    void setGesturesEnabled(boolean enabled);
}
