package com.meituan.qcs.android.navi.base;

/**
 * Guidance options of a navigator: map rotation with the car, the follow-mode angle and rerouting
 * when the car leaves the route.
 */
public class NaviDataProvider {
    private boolean autoRotate = true;
    private int followAngle;
    private boolean rerouteEnabled = true;

    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    /** Clockwise angle of the follow mode, kept within 0..359. */
    public void setFollowAngle(int followAngle) {
        this.followAngle = ((followAngle % 360) + 360) % 360;
    }

    public void setRerouteEnabled(boolean rerouteEnabled) {
        this.rerouteEnabled = rerouteEnabled;
    }
}
