package com.meituan.qcs.android.map.interfaces;

/**
 * A heat-map layer on the map.
 */
public interface HeatOverlay {
    void setVisible(boolean visible);

    void remove();
}
