package com.meituan.qcs.android.map.model;

/**
 * Helps to frame points with the camera.
 */
public class CameraHelper {

    /** Collects the points to frame; build() gives their bounds. */
    public static class Builder {
        private final LatLngBounds.LatLngBoundsBuilder bounds = new LatLngBounds.LatLngBoundsBuilder();

        public Builder include(LatLng p) {
            bounds.include(p);
            return this;
        }

        public LatLngBounds build() {
            return bounds.build();
        }
    }
}
