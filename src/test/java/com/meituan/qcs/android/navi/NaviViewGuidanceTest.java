package com.meituan.qcs.android.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.qcs.android.navi.base.INavigator;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviGuideInfo;
import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;
import com.meituan.qcs.android.navi.base.entry.NaviViewOptions;
import com.meituan.qcs.android.navi.base.entry.PoiLatLng;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.android.navi.base.listener.NaviGuideListener;
import com.meituan.qcs.android.navi.tencent.TencentNaviFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviViewGuidanceTest {

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    @Test
    public void routeIsPlannedAndGuidanceFollowsDeviceFixesToArrival() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        NaviSdkConfig.setNaviSDKSwitcher(new FactoryNaviSDKSwitcher(new TencentNaviFactory(), new NaviViewOptions().setAgreePrivacy(true)));

        NaviView naviView = new NaviView(context);
        naviView.onCreate(null);
        assertEquals(NaviSDKType.TENCENT, naviView.getType());
        INavigator navigator = naviView.getNavigator();

        final NaviRouteInfo[] planned = new NaviRouteInfo[1];
        // about 1.1 km north, via a point
        assertTrue(navigator.calculateRoute(new PoiLatLng(39.900, 116.400), new PoiLatLng(39.910, 116.400),
                Collections.singletonList(new PoiLatLng(39.905, 116.400)), new INavigator.RouteCallback() {
                    @Override
                    public void onRouteSuccess(NaviRouteInfo route) {
                        planned[0] = route;
                    }

                    @Override
                    public void onRouteFailure(NaviError error) {
                    }
                }));
        assertNotNull(planned[0]);
        assertEquals(3, planned[0].getRoutePoints().size());
        assertEquals(1113, planned[0].getDistance(), 3);

        final List<NaviGuideInfo> guides = new ArrayList<>();
        final boolean[] arrived = new boolean[1];
        navigator.setGuideListener(new NaviGuideListener() {
            @Override
            public void onGuide(NaviGuideInfo info) {
                guides.add(info);
            }

            @Override
            public void onArrived() {
                arrived[0] = true;
            }
        });
        assertTrue(navigator.startNavi());

        lm.simulateLocation(fix(39.9025, 116.400));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, guides.size());
        assertEquals(835, guides.get(0).remainDistance, 3);
        assertEquals(0, guides.get(0).passedPointIndex);

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        lm.simulateLocation(fix(39.9099, 116.400));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(arrived[0]);
        assertFalse(navigator.isNavigating());
    }

    @Test
    public void noViewWithoutPrivacyConsent() {
        assertEquals(null, new TencentNaviFactory().getNaviView(RuntimeEnvironment.getApplication(), null, 0, new NaviViewOptions()));
    }
}
