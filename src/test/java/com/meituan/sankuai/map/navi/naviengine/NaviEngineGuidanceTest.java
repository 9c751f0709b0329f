package com.meituan.sankuai.map.navi.naviengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meituan.sankuai.map.navi.naviengine.model.LocationInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPath;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Route planning and guidance through the NaviEngine contract: plan start -> way point -> end,
 * drive along it, get remaining distance, a turn prompt, and arrival.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class NaviEngineGuidanceTest {

    private final List<NaviInfo> infos = new ArrayList<>();
    private final List<String> prompts = new ArrayList<>();
    private long[] planned;
    private int failure = -1;
    private boolean arrived;

    @Test
    public void plansRouteAndGuidesToArrival() {
        NaviEngine engine = new JavaNaviEngine();
        engine.init(RuntimeEnvironment.getApplication(), new NaviConfig(), observer(), null);

        // Without a known location the "from here" form cannot plan.
        assertTrue(engine.calculateRoute(0, null, point(39.91, 116.41), null, null) != 0);
        assertEquals(JavaNaviEngine.ERROR_NO_START, failure);

        // ~1.1 km north, then ~0.85 km east: a right turn at the way point.
        assertEquals(0, engine.calculateRoute(point(39.90, 116.40), new NaviPoint[]{point(39.91, 116.40), point(39.91, 116.41)}, 0));
        assertNotNull(planned);
        NaviPath path = engine.getNaviPath()[0];
        assertEquals(planned[0], path.getPathID());
        assertTrue(path.getPathDistance() > 1900 && path.getPathDistance() < 2000);
        assertEquals(JavaNaviEngine.TURN_RIGHT, path.getSteps()[0].action);

        engine.startNavi(1);
        engine.updateLocation(location(39.905, 116.40));
        NaviInfo info = infos.get(infos.size() - 1);
        assertEquals(0, info.getStepIndex());
        assertTrue(Math.abs(info.getDistance2Turn() - 556) < 10);
        assertTrue(Math.abs(info.getDistance2End() - (556 + 853)) < 15);
        assertTrue(prompts.get(0).contains("右转"));
        assertFalse(arrived);

        engine.updateLocation(location(39.91, 116.4099));
        assertTrue(arrived);
    }

    /** Rerouted past the way point, the new route goes straight on to the end. */
    @Test
    public void rerouteLeavesOutThePassedWayPoint() {
        NaviEngine engine = new JavaNaviEngine();
        engine.init(RuntimeEnvironment.getApplication(), new NaviConfig(), observer(), null);
        engine.calculateRoute(point(39.90, 116.40), new NaviPoint[]{point(39.91, 116.40), point(39.91, 116.41)}, 0);
        engine.startNavi(1);
        engine.updateLocation(location(39.91, 116.405));
        assertEquals(0, engine.reCalcRouteWithPrefer(0));
        assertEquals(1, engine.getNaviPath()[0].getSteps().length);
    }

    private NaviObserver observer() {
        return new NaviObserver() {
            @Override
            public void onCalculateRouteSuccess(long[] pathIds) {
                planned = pathIds;
            }

            @Override
            public void onCalculateRouteFailure(int errorCode) {
                failure = errorCode;
            }

            @Override
            public void onStartNavi(int mode) {
            }

            @Override
            public void onStopNavi() {
            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {
                infos.add(naviInfo);
            }

            @Override
            public void onPlayTTS(String text, int type) {
                prompts.add(text);
            }

            @Override
            public void onOffRoute() {
            }

            @Override
            public void onArriveDestination() {
                arrived = true;
            }
        };
    }

    private static NaviPoint point(double lat, double lng) {
        NaviPoint point = new NaviPoint();
        point.setLocPoint(new NaviLatLng(lat, lng));
        return point;
    }

    private static LocationInfo location(double lat, double lng) {
        LocationInfo info = new LocationInfo();
        info.setNaviLatLng(new NaviLatLng(lat, lng));
        info.setSpeed(10f);
        return info;
    }
}
