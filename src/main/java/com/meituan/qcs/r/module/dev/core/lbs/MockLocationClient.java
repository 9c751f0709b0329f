package com.meituan.qcs.r.module.dev.core.lbs;

import com.meituan.android.qcs.location.assistant.mock.AstLocation;
import com.meituan.qcs.android.location.client.QcsLocation;

import java.util.Random;

/**
 * Feeds made-up fixes into {@link MockLocationHolder}: each fix may be moved at random by up to
 * the given metres, and while failure is on no fix is reported at all. It also keeps the route
 * choice of simulated navigation (on a route, off the route).
 */
public class MockLocationClient {

    /** Metres in one degree of latitude, near enough for a test offset. */
    private static final double METERS_PER_DEGREE = 111320d;

    private final Random random = new Random();

    private volatile boolean failEnabled;

    private volatile boolean naviRoute;

    private volatile boolean offRoute;

    public void setFailEnabled(boolean enabled) {
        failEnabled = enabled;
    }

    public boolean isFailEnabled() {
        return failEnabled;
    }

    public void setNaviRoute(boolean naviRoute, boolean offRoute) {
        this.naviRoute = naviRoute;
        this.offRoute = offRoute;
    }

    public boolean isOffRoute() {
        return offRoute;
    }

    /**
     * Reports the location as the current fix, moved by up to randomMeters in each direction. A
     * null location, or failure being on, reports nothing.
     */
    public void mockLocation(AstLocation location, int randomMeters) {
        if (location == null || failEnabled) {
            return;
        }
        double latitude = location.latitude;
        double longitude = location.longitude;
        if (randomMeters > 0) {
            double dLat = (random.nextDouble() * 2 - 1) * randomMeters / METERS_PER_DEGREE;
            double cos = Math.cos(Math.toRadians(latitude));
            double dLng = (random.nextDouble() * 2 - 1) * randomMeters / (METERS_PER_DEGREE * (cos == 0 ? 1 : cos));
            latitude += dLat;
            longitude += dLng;
        }
        QcsLocation fix = new QcsLocation(location.provider == null ? MockLocationSwitch.MOCK : location.provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(location.accuracy);
        fix.setTime(System.currentTimeMillis());
        fix.setFromGps("gps".equals(location.provider));
        MockLocationHolder.getInstance().setLocation(fix);
    }
}
