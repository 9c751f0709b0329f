package com.meituan.qcsflutternavi.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.qcs.android.map.meituan.MTMapHost;
import com.meituan.qcs.android.navi.NaviConfig;
import com.meituan.qcs.r.android.ui.heatmap.AnchorNavigationActivity;
import com.meituan.qcs.r.module.flutter.plugins.PluginRegistrant;
import com.meituan.qcsflutternavi.QcsFlutterNaviPlugin;
import com.sankuai.meituan.mapsdk.maps.model.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import io.flutter.plugin.common.FlutterEngineStandIn;
import io.flutter.plugin.common.MethodChannel;

/** A Flutter call on the navigation channel takes the named route off the navigation view's map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HideBackupRouteControllerTest {

    /** The route lines still on the map of the view (the map stand-in keeps them). */
    @SuppressWarnings("unchecked")
    private static int linesShown(AnchorNavigationActivity page) throws Exception {
        MTMapHost host = (MTMapHost) ((android.view.ViewGroup) page.getNaviMapFragment().getNaviEngine().getView()).getChildAt(0);
        java.lang.reflect.Field field = host.getMTMap().getClass().getDeclaredField("polylines");
        field.setAccessible(true);
        int shown = 0;
        for (Polyline line : (List<Polyline>) field.get(host.getMTMap())) {
            shown += line.isRemoved() ? 0 : 1;
        }
        return shown;
    }

    @Test
    public void flutterCallHidesTheRouteOnTheNavigationView() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager lm = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.900);
        fix.setLongitude(116.400);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        lm.simulateLocation(fix);
        // the app's start steps: the navigation SDK is picked and the Flutter plugins register
        NaviConfig.init(true);
        FlutterEngineStandIn engine = new FlutterEngineStandIn(context, null);
        PluginRegistrant.registerWith(engine);

        Intent intent = new Intent(context, AnchorNavigationActivity.class)
                .putExtra("departure_lat", 39.900).putExtra("departure_lon", 116.400)
                .putExtra("destination_lat", 39.910).putExtra("destination_lon", 116.400);
        AnchorNavigationActivity page = Robolectric.buildActivity(AnchorNavigationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the route is planned from the next fix
        lm.simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, linesShown(page));
        String routeId = page.getNaviMapFragment().getNavigator().getCurrentRoute().getRouteId();

        final Object[] reply = new Object[1];
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override
            public void success(Object value) {
                reply[0] = "ok";
            }

            @Override
            public void error(String code, String message, Object details) {
                reply[0] = code;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        };
        engine.callFromDart(QcsFlutterNaviPlugin.CHANNEL_NAME, "hideBackupRoute", Collections.singletonMap("routeId", "tc-0"), result);
        assertEquals(1, linesShown(page));
        engine.callFromDart(QcsFlutterNaviPlugin.CHANNEL_NAME, "hideBackupRoute", Collections.singletonMap("routeId", routeId), result);
        assertEquals("ok", reply[0]);
        assertEquals(0, linesShown(page));
    }
}
