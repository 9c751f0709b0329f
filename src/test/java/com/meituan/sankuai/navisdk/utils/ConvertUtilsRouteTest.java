package com.meituan.sankuai.navisdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meituan.sankuai.map.navi.naviengine.JavaNaviEngine;
import com.meituan.sankuai.map.navi.naviengine.NaviConfig;
import com.meituan.sankuai.map.navi.naviengine.NaviEngine;
import com.meituan.sankuai.map.navi.naviengine.model.LocationInfo;
import com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteNode;
import com.meituan.sankuai.navisdk.tbt.model.NaviInfo;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Route planning and guidance through the SDK's converters: SDK route nodes go to the engine, the
 * engine's path and guidance come back as the SDK's NaviPath and NaviInfo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class ConvertUtilsRouteTest {

    @Test
    public void plansAndGuidesInSdkModel() {
        NaviEngine engine = new JavaNaviEngine();
        engine.init(RuntimeEnvironment.getApplication(), new NaviConfig(), null, null);
        List<NaviRouteNode> nodes = Arrays.asList(new NaviRouteNode(39.91, 116.40), new NaviRouteNode(39.91, 116.41));
        assertEquals(0, engine.calculateRoute(ConvertUtils.naviPointSdkToTbt(new NaviRouteNode(39.90, 116.40)),
                ConvertUtils.naviPointSdkToTbt(nodes), 0));

        List<NaviPath> paths = ConvertUtils.convertFromTBTNaviPath(engine.getNaviPath());
        assertEquals(1, paths.size());
        NaviPath path = paths.get(0);
        assertTrue(path.isMainNaviPath());
        assertEquals(3, path.shapePoints.length);
        assertEquals(39.91, path.shapePoints[1].getLat(), 1e-9);
        assertEquals(39.91, path.endPoint.getLat(), 1e-9);
        assertTrue(path.pathDistance > 1900 && path.pathDistance < 2000);
        assertEquals(JavaNaviEngine.TURN_RIGHT, path.steps[0].turnAction);

        engine.startNavi(1);
        LocationInfo here = new LocationInfo();
        here.setNaviLatLng(new NaviLatLng(39.905, 116.40));
        here.setSpeed(10f);
        engine.updateLocation(here);
        NaviInfo info = ConvertUtils.convertFromTBTNaviInfo(engine.getNaviInfo(), path);
        assertNotNull(info);
        assertEquals(0, info.stepIndex);
        assertTrue(Math.abs(info.distance2Turn - 556) < 10);
        assertTrue(Math.abs(info.distance2End - 1409) < 15);
        assertEquals(39.905, info.lat, 1e-4);
    }
}
