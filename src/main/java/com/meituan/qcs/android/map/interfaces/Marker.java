package com.meituan.qcs.android.map.interfaces;

import com.meituan.qcs.android.map.model.Icon;
import com.meituan.qcs.android.map.model.LatLng;

/**
 * A marker on the map.
 */
public interface Marker {
    LatLng getPosition();

    void setPosition(LatLng position);

    void setIcon(Icon icon);

    void setRotateAngle(float angle);

    void setVisible(boolean visible);

    boolean isVisible();

    void remove();
}
