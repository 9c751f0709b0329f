package com.meituan.sankuai.navisdk.api.inside.adapter;

import static org.junit.Assert.assertEquals;

import com.meituan.sankuai.map.navi.naviengine.model.NaviLatLng;
import com.meituan.sankuai.map.navi.naviengine.model.NaviPoint;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.tbt.interfaces.INaviTbt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The passenger's chosen route becomes the driver's selected route; an unknown route is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class DriverRouteManagerTest {

    @Test
    public void passengerSelectsRoute() {
        NaviInit.setContext(RuntimeEnvironment.getApplication());
        Navigator navigator = Navigator.getInstance();
        INaviTbt naviTbt = navigator.getCallManager().get(INaviTbt.class);
        naviTbt.init();
        NaviPoint start = new NaviPoint();
        start.setLocPoint(new NaviLatLng(39.90, 116.40));
        NaviPoint end = new NaviPoint();
        end.setLocPoint(new NaviLatLng(39.91, 116.41));
        assertEquals(0, naviTbt.calculateRoute(start, new NaviPoint[]{end}, 0));
        String routeId = naviTbt.getStartNaviRouteIds()[0];

        DriverRouteManager manager = new DriverRouteManager(navigator.getCallManager());
        assertEquals(0, manager.passengerSelectRoute("[{\"routeId\":\"" + routeId + "\"}]"));
        assertEquals(routeId, naviTbt.getSelectRouteId());
        assertEquals(-1, manager.passengerSelectRoute("[{\"routeId\":\"no-such-route\"}]"));
    }
}
