package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.CameraPosition;
import com.meituan.qcs.android.map.model.HeatOverlayOptions;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.map.model.PolylineOptions;

/**
 * The map as the app uses it, whatever SDK draws it.
 */
public interface QcsMap {

    /** Camera movement; every callback is optional. */
    interface OnCameraChangeListener {
        default void onCameraChangeStart(boolean userMoving) {
        }

        default void onCameraChange(CameraPosition position) {
        }

        default void onCameraChangeFinish(CameraPosition position, boolean userMoving) {
            onCameraChangeFinish(position);
        }

        default void onCameraChangeFinish(CameraPosition position) {
        }
    }

    UiSettings getUiSettings();

    Marker addMarker(MarkerOptions options);

    Polyline addPolyline(PolylineOptions options);

    HeatOverlay addHeatOverlay(HeatOverlayOptions options);

    void moveCamera(CameraUpdate update);

    void animateCamera(CameraUpdate update);

    CameraPosition getCameraPosition();

    void setTrafficEnabled(boolean enabled);

    boolean isTrafficEnabled();

    void setOnCameraChangeListener(OnCameraChangeListener listener);

    void clear();

    void onDestroy();
}
