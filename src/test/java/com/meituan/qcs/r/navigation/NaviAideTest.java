package com.meituan.qcs.r.navigation;

import android.app.Application;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.qcs.android.map.model.MarkerOptions;
import com.meituan.qcs.android.navi.FactoryNaviSDKSwitcher;
import com.meituan.qcs.android.navi.NaviEngine;
import com.meituan.qcs.android.navi.NaviSdkConfig;
import com.meituan.qcs.android.navi.base.entry.NaviError;
import com.meituan.qcs.android.navi.base.entry.NaviViewOptions;
import com.meituan.qcs.android.navi.tencent.TencentNaviFactory;
import com.meituan.qcs.r.navigation.bean.RouteInfo;
import com.meituan.qcs.r.navigation.fragment.NaviMapFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A page's navigation aide, made by the factory on the page's navigation map: it plans a route,
 * tells its listener, and is released (markers gone) when the page is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NaviAideTest {

    @Test
    public void aidePlansRouteAndIsReleasedWithThePage() {
        NaviSdkConfig.setNaviSDKSwitcher(new FactoryNaviSDKSwitcher(new TencentNaviFactory(), new NaviViewOptions().setAgreePrivacy(true)));
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity page = controller.get();
        FrameLayout root = new FrameLayout(page);
        root.setId(android.R.id.custom);
        page.setContentView(root);
        NaviMapFragment mapFragment = new NaviMapFragment();
        page.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, mapFragment).commitNow();
        NaviEngine engine = mapFragment.getNaviEngine();
        assertNotNull(engine);

        final List<RouteInfo> routes = new ArrayList<>();
        NaviAide aide = new NaviAideFactoryProxy().createAide(new NaviConfig(engine, page), new Listener() {
            @Override
            public void onSearchSuccess(boolean reroute, @NonNull RouteInfo routeInfo) {
                routes.add(routeInfo);
            }
        });
        assertNotNull(aide.getOverlays().add(new MarkerOptions().position(new LatLng(39.900, 116.400))));
        aide.searchRoute(new LatLng(39.900, 116.400), new LatLng(39.910, 116.400));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, routes.size());
        assertEquals(1113, routes.get(0).distance, 3);

        controller.pause().stop().destroy();
        assertTrue(aide.isReleased());
        assertEquals(0, aide.getOverlays().size());
    }

    private abstract static class Listener implements NaviListener {
        @Override public void onNaviStart() { }
        @Override public void onNaviStop() { }
        @Override public void onNaviEnd() { }
        @Override public void onRouteUpdate(int reason, @NonNull RouteInfo routeInfo) { }
        @Override public void onNaviEvent(int event) { }
        @Override public void onSearchFailed(@NonNull NaviError error) { }
        @Override public void onRouteReset() { }
        @Override public void onNaviError(int code, @NonNull NaviError error) { }
    }
}
