package com.meituan.android.common.locate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.meituan.android.common.locate.geofence.GeoFenceLoader;
import com.meituan.android.common.locate.geofence.GeoFenceLoaderBuilder;
import com.meituan.android.common.locate.geofence.model.GeoShape;
import com.meituan.android.common.locate.loader.strategy.Refresh;
import com.meituan.android.common.locate.loader.strategy.UseCache;
import com.meituan.android.common.locate.locator.AbstractLocator;
import com.meituan.android.common.locate.locator.AssistLocator;
import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.provider.GearsHeadingForceAppender;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocateJobsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf((Application) context).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        ContextProvider.setContext(context);
    }

    private static Location fix(String provider, double lat, double lng) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return l;
    }

    /** An HttpClient whose execute(request, handler) answers with the given status and body. */
    private static HttpClient client(final int status, final String body, final AtomicInteger calls) {
        return (HttpClient) Proxy.newProxyInstance(HttpClient.class.getClassLoader(), new Class<?>[]{HttpClient.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("execute") && args.length == 2 && args[1] instanceof ResponseHandler) {
                        calls.incrementAndGet();
                        HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
                        response.setEntity(new StringEntity(body, "UTF-8"));
                        return ((ResponseHandler<?>) args[1]).handleResponse(response);
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    @Test
    public void reverseGeocodeParsesCityAndCachesIt() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        GeoCoderImpl coder = new GeoCoderImpl(client(200,
                "{\"data\":{\"city\":\"北京市\",\"province\":\"北京\",\"district\":\"海淀区\",\"detail\":\"中关村\",\"id\":1,\"isOpen\":false}}", calls));
        Location l = fix("gps", 39.98, 116.31);
        AddressResult r = coder.getAddress(l);
        assertEquals("北京", r.getCity());
        assertEquals("海淀区", r.getDistrict());
        assertEquals(1, r.getCityId());
        assertEquals(4, r.getErrorCode());
        assertSame(r, coder.getAddress(fix("gps", 39.98001, 116.31001)));
        assertEquals(1, calls.get());

        AddressResult bad = new GeoCoderImpl(client(200, "{\"code\":500}", calls)).getAddress(fix("gps", 30.0, 120.0));
        assertEquals(3, bad.getErrorCode());
    }

    @Test
    public void refreshRefusesOldCacheAndUseCacheTakesIt() {
        long before = SystemClock.elapsedRealtime();
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(10));
        Refresh refresh = new Refresh();
        Location gps = fix("gps", 39.9, 116.4);
        assertFalse(refresh.adopt(new LocationInfo(gps, true, before)));
        assertTrue(refresh.adopt(new LocationInfo(gps, false, before)));
        Location offline = fix("network", 39.9, 116.4);
        Bundle extras = new Bundle();
        extras.putString("from", "offline");
        offline.setExtras(extras);
        assertFalse(refresh.adopt(new LocationInfo(offline, false, SystemClock.elapsedRealtime() + 1000)));

        UseCache useCache = new UseCache();
        assertTrue(useCache.goodEnough(new LocationInfo(gps, true, before)));
        assertTrue(useCache.goodEnough(new LocationInfo(gps, false, before)));
        assertFalse(useCache.goodEnough(new LocationInfo(fix("gps", 0, 0), false, before)));
    }

    @Test
    public void geofenceReportsEnterAndExitAndFiresIntentOnExit() throws Exception {
        ShadowLocationManager lm = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Intent intent = new Intent("fence.exit");
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        GeoFenceLoader loader = new GeoFenceLoaderBuilder(context, new LocationLoaderFactoryImpl())
                .addGeoFence(GeoShape.circle(39.9, 116.4, 500))
                .setGpsIntervalTime(1000)
                .setInterestPendingIntent(pi, GeoFenceLoader.EVENT_EXIT)
                .build();
        final List<Integer> events = new ArrayList<>();
        loader.registerListener(0, (l, event) -> events.add(event));
        loader.startLoading();

        lm.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 39.901, 116.401));
        waitFor(events, 2);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2));
        lm.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 39.95, 116.5));
        waitFor(events, 3);

        assertEquals(GeoFenceLoader.EVENT_RESET, (int) events.get(0));
        assertEquals(GeoFenceLoader.EVENT_STAY_INSIDE, (int) events.get(1));
        assertEquals(GeoFenceLoader.EVENT_EXIT, (int) events.get(2));
        boolean fired = false;
        // the intent is sent on the locate thread right after the event is posted
        for (int n = 0; n < 100 && !fired; n++) {
            for (Intent i : shadowOf((Application) context).getBroadcastIntents()) {
                fired |= "fence.exit".equals(i.getAction());
            }
            if (!fired) {
                Thread.sleep(20);
            }
        }
        assertTrue(fired);
        loader.stopLoading();
    }

    private static void waitFor(List<Integer> events, int n) throws InterruptedException {
        for (int i = 0; i < 100 && events.size() < n; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void assistLocatorDrivesProviderModuleAndTagsFixes() {
        ShadowLocationManager lm = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AssistLocator locator = new AssistLocator(context);
        final List<Location> got = new ArrayList<>();
        locator.addListener(got::add);
        assertFalse(locator.initOption(new MarsAssistOption(MarsAssistOption.TYPE_AMAP, "", 1000)));
        assertTrue(locator.initOption(new MarsAssistOption(MarsAssistOption.TYPE_TENCENT, "", 1000)));
        assertEquals(5, locator.start());
        lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 31.2, 121.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
        assertEquals(31.2, got.get(0).getLatitude(), 1e-9);
        assertEquals(1, got.get(0).getExtras().getInt("step"));
        assertEquals(5, got.get(0).getExtras().getInt("type"));
        locator.stop();
        lm.simulateLocation(fix(LocationManager.GPS_PROVIDER, 31.3, 121.5));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, got.size());
    }

    @Test
    public void headingFromCompassIsAddedToFix() {
        ShadowSensorManager sm = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor acc = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sm.addSensor(acc);
        sm.addSensor(mag);
        GearsHeadingForceAppender appender = new GearsHeadingForceAppender();
        appender.start();
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(acc, new float[]{0f, 0f, 9.81f}).build());
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(mag, new float[]{22f, 0f, -40f}).build());

        Location l = fix("gps", 39.9, 116.4);
        l.setExtras(new Bundle());
        appender.appendHeadingInfo(l);
        float heading = l.getExtras().getFloat("heading");
        assertEquals(-90f, heading, 1f);
        assertEquals(270f, GearsHeadingForceAppender.convertHeading2Bearing(-90f), 0.01f);
        appender.stop();
    }

    @Test
    public void locateLogIsWrittenToLocalStoreOnlyWhenEnabled() throws Exception {
        java.io.File dir = com.meituan.android.common.locate.log.LocalLogRepo.getStoreParentDirObj(context);
        com.meituan.android.common.locate.log.Alog.init(context, null, null);
        com.meituan.android.common.locate.log.Alog.writeLocate("gps", "fix 39.9,116.4");
        Thread.sleep(200);
        assertEquals(0, storedBytes(dir));

        com.meituan.android.common.locate.reporter.ConfigCenter.getConfigSharePreference(context).edit()
                .putBoolean("enable_alog_write", true).commit();
        com.meituan.android.common.locate.log.Alog.init(context, null, null);
        com.meituan.android.common.locate.log.Alog.writeLocate("gps", "fix 39.9,116.4");
        long bytes = 0;
        for (int n = 0; n < 100 && bytes == 0; n++) {
            Thread.sleep(20);
            bytes = storedBytes(dir);
        }
        assertTrue(bytes > 0);
    }

    @Test
    public void refusedLogUploadDoesNotBlockLaterUploads() throws Exception {
        com.meituan.android.common.locate.log.Alog.init(context, null, null);
        // writing is off by default, so this upload is refused
        com.meituan.android.common.locate.log.Alog.upload(0);
        java.lang.reflect.Field uploading = com.meituan.android.common.locate.log.Alog.class.getDeclaredField("locateUploading");
        uploading.setAccessible(true);
        assertFalse(uploading.getBoolean(com.meituan.android.common.locate.log.Alog.getInstance()));
    }

    @Test
    public void logFileThatCannotBeSentLeavesTheDailyUploadQuota() throws Exception {
        com.meituan.android.common.locate.reporter.ConfigCenter.getConfigSharePreference(context).edit()
                .putInt("alog_upload_limit", 1).commit();
        com.meituan.android.common.locate.log.ALogStrategy strategy = new com.meituan.android.common.locate.log.ALogStrategy(context);
        // an empty log file wraps to no body, so the send throws
        java.io.File empty = new java.io.File(context.getCacheDir(), "1000");
        assertTrue(empty.createNewFile());
        new com.meituan.android.common.locate.log.RemoteLogRepo(context, null,
                new org.apache.http.impl.client.DefaultHttpClient(), strategy).processSingleFile(empty, false);
        assertTrue(strategy.isUploadFileCountPermit());
    }

    @Test
    public void beaconDistanceSurvivesACommaDecimalLocale() {
        java.util.Locale locale = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            assertEquals(0.191064, com.meituan.android.common.locate.provider.BLEInfoProvider.calculateAccuracy(-59, -50), 1e-6);
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void fileDigestKeepsItsLeadingZeros() throws Exception {
        java.io.File file = new java.io.File(context.getCacheDir(), "collector.jar");
        java.nio.file.Files.write(file.toPath(), "fix 3".getBytes("UTF-8"));
        assertEquals("001f95feb47ad60faf73323228522a40", com.meituan.android.common.locate.util.VerifyUtils.fileMd5(file));
    }

    private static long storedBytes(java.io.File dir) {
        long sum = 0;
        java.io.File[] files = dir.listFiles();
        if (files != null) {
            for (java.io.File f : files) {
                sum += f.length();
            }
        }
        return sum;
    }
}
