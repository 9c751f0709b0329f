package com.meituan.sankuai.navisdk.location.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meituan.android.common.locate.MtLocation;
import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.adapter.CommonData;
import com.meituan.sankuai.navisdk.api.inside.model.NaviPoint;
import com.meituan.sankuai.navisdk.location.CoordinateType;
import com.meituan.sankuai.navisdk.location.ILocationManager;
import com.meituan.sankuai.navisdk.location.LocationChangeListener;
import com.meituan.sankuai.navisdk.tbt.model.NaviPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Mock drive: the mock provider walks the navigator's current route once a second at the mock
 * speed, reporting GCJ fixes with a heading and a good GPS quality.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class MockLocationProviderTest {

    @After
    public void tearDown() {
        Navigator.getInstance().getCallManager().get(CommonData.CommonDataEditor.class).setCurrentNaviPath(null);
    }

    @Test
    public void drivesAlongCurrentRoute() {
        NaviPath path = new NaviPath();
        path.points = new NaviPoint[]{new NaviPoint(39.90, 116.40), new NaviPoint(39.91, 116.40)};
        Navigator.getInstance().getCallManager().get(CommonData.CommonDataEditor.class).setCurrentNaviPath(path);

        final List<MtLocation> fixes = new ArrayList<>();
        MockLocationProvider provider = new MockLocationProvider();
        provider.setLocationEventDispatcher(new LocationChangeListener() {
            @Override
            public void onLocationChanged(ILocationManager.LocationProviderType type, MtLocation location, CoordinateType coordinateType) {
                assertEquals(ILocationManager.LocationProviderType.MOCK, type);
                assertEquals(CoordinateType.GCJ, coordinateType);
                fixes.add(location);
            }
        });
        provider.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        provider.stop();

        assertTrue(fixes.size() >= 3);
        MtLocation first = fixes.get(0);
        assertEquals(39.90, first.getLatitude(), 1e-6);
        assertEquals(25f, first.getSpeed(), 0.01f); // 90 km/h
        assertEquals(0f, first.getBearing(), 1f);   // due north
        assertEquals(3, first.getExtras().getInt("gpsQuality"));
        // one second later the car is 25 m further north
        assertEquals(25.0, distanceM(first, fixes.get(1)), 1.0);
    }

    private static double distanceM(MtLocation a, MtLocation b) {
        float[] out = new float[1];
        android.location.Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), out);
        return out[0];
    }
}
