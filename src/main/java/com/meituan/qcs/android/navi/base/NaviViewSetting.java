package com.meituan.qcs.android.navi.base;

/**
 * The full view settings of a navigation view: the SDK settings plus how the route, the car and the
 * built-in UI are drawn.
 */
public interface NaviViewSetting extends INaviViewSetting {
    void setNaviUiEnabled(boolean enabled);

    void setShowRoute(boolean show);

    void setRouteWidth(float width);

    void setTrafficBarEnabled(boolean enabled);

    /** Delay before the view switches back to the navigation mode after a gesture. */
    void setModeSwitchDelay(long millis);

    void setUnpassedRouteColor(int color);

    void setPassedRouteColor(int color);

    /** Where the car sits on the screen, as fractions of the width and height. */
    void setCarAnchor(double x, double y);
}
