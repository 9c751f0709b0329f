package com.meituan.sankuai.navisdk_ui.guide.cross;

import com.sankuai.meituan.mapsdk.maps.interfaces.MapGestureListener;

/**
 * A map gesture listener that does nothing; override what is needed.
 */
public class DefaultMapGestureListener implements MapGestureListener {
    @Override
    public void onMapStable() {
    }
}
