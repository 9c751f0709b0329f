package com.meituan.qcs.android.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meituan.qcs.android.location.base.LocationClient;
import com.meituan.qcs.android.location.base.LocationOption;
import com.meituan.qcs.android.location.client.QcsLocation;
import com.meituan.qcs.android.location.client.QcsLocationListener;
import com.meituan.qcs.android.location.meituan.MTLocationProvider;
import com.meituan.qcs.android.location.switchh.LocationSwitch;
import com.meituan.qcs.android.location.tencent.TencentLocationProvider;
import com.meituan.passport.PassportServerRule;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.rider.android.MApplication;
import com.meituan.sankuai.navisdk.init.NaviInit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationProvidersTest {
    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private Context context;
    private ShadowLocationManager shadowLm;

    /** The system geocoder of the single-update case: every place lies in Shenzhen; it notes a call on the main thread. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        static volatile boolean calledOnMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            calledOnMainThread |= Looper.myLooper() == Looper.getMainLooper();
            Address address = new Address(Locale.US);
            address.setLocality("Shenzhen");
            return Collections.singletonList(address);
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        shadowLm = shadowOf(lm);
        shadowLm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        NaviInit.setContext(context);
    }

    private static Location fix(double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAccuracy(5f);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test
    public void mtProviderPassesDeviceFixToListener() {
        MTLocationProvider provider = new MTLocationProvider(context);
        final List<QcsLocation> got = new ArrayList<>();
        provider.setListener(new QcsLocationListener() {
            @Override
            public void onLocationChanged(QcsLocation location) {
                got.add(location);
            }
        });
        assertTrue(provider.start());
        shadowLm.simulateLocation(fix(39.98, 116.31));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, got.size());
        QcsLocation l = got.get(0);
        assertEquals(39.98, l.getLatitude(), 1e-9);
        assertEquals("mt", l.getVendorType());
        assertTrue(l.isValid());
        assertNotNull(provider.getLastLocation());

        provider.stop();
        shadowLm.simulateLocation(fix(40.0, 116.0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }

    @Test
    public void tencentProviderMarksInvalidFixAndKeepsLastValid() {
        TencentLocationProvider provider = new TencentLocationProvider(context);
        provider.setOptions(new com.meituan.qcs.android.location.client.LocationOptions(0L, true));
        final List<QcsLocation> got = new ArrayList<>();
        provider.setListener(new QcsLocationListener() {
            @Override
            public void onLocationChanged(QcsLocation location) {
                got.add(location);
            }
        });
        assertTrue(provider.start());
        shadowLm.simulateLocation(fix(31.23, 121.47));
        shadowLm.simulateLocation(fix(0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, got.size());
        assertEquals("tc", got.get(0).getVendorType());
        assertTrue(!got.get(1).isValid());
        assertEquals(31.23, provider.getLastLocation().getLatitude(), 1e-9);
    }

    /** The provider that a screen's new location client takes its next fix from. */
    private String providerOfNextFix() {
        LocationOption option = new LocationOption();
        option.useCache = false;
        option.interval = 0L;
        LocationClient client = new LocationClient(context, option);
        final List<com.meituan.qcs.android.location.base.location.QcsLocation> got = new ArrayList<>();
        client.setListener(got::add);
        client.start();
        shadowLm.simulateLocation(fix(22.54, 114.06));
        shadowOf(Looper.getMainLooper()).idle();
        client.destroy();
        return ((QcsLocation) got.get(0)).getVendorType();
    }

    /** The start that loads the config follows its "mtlocation", on and then off. */
    @Test
    @Config(application = MApplication.class)
    public void clientTakesFixesFromTheProviderTheConfigNames() throws Exception {
        DriverBackend.start();
        DriverTestSupport.admin("admin/config", "cityId=1&mtlocation=true");
        DriverTestSupport.logInFromLauncher(passport, "13900005555");
        DriverTestSupport.await(() -> LocationSwitch.isEnabled(context, MTLocationProvider.PROVIDER_KEY, false));
        assertEquals("mt", providerOfNextFix());

        DriverTestSupport.admin("admin/config", "cityId=1&mtlocation=false");
        ((MApplication) context).initMainProcessFull();
        DriverTestSupport.await(() -> !LocationSwitch.isEnabled(context, MTLocationProvider.PROVIDER_KEY, true));
        assertEquals("sys", providerOfNextFix());
    }

    @Test
    @Config(shadows = ShenzhenGeocoder.class)
    public void singleUpdateClientDeliversOnceThenStops() throws Exception {
        LocationOption option = new LocationOption();
        option.singleUpdate = true;
        option.useCache = false;
        option.interval = 0L;
        LocationClient client = new LocationClient(context, option);
        final List<com.meituan.qcs.android.location.base.location.QcsLocation> got = new ArrayList<>();
        client.setListener(got::add);
        client.start();
        shadowLm.simulateLocation(fix(22.54, 114.06));
        shadowLm.simulateLocation(fix(22.55, 114.07));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertTrue(!client.isStarted());
        // the fix's city comes from the geocoder off the main thread
        DriverTestSupport.await(() -> "Shenzhen".equals(got.get(0).city));
        assertEquals("Shenzhen", got.get(0).city);
        assertTrue(!ShenzhenGeocoder.calledOnMainThread);
    }
}
