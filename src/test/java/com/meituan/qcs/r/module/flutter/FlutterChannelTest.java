package com.meituan.qcs.r.module.flutter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.idlefish.flutterboost.h;
import com.meituan.passport.PassportServerRule;
import com.meituan.passport.UserCenter;
import com.meituan.qcs.backend.BackendStore;
import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.ui.settings.AnomalyDetectionScanActivity;
import com.meituan.qcs.r.module.flutter.view.FlutterContainerWorkbenchActivity;
import com.meituan.qcs.r.module.homepage.push.HomePagePushManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.FlutterEngineStandIn;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the app's start and a login on the login screen, the Flutter engine (stand-in) runs with the plugins registered: the
 * "qcs.r.methodchannel" calls of the Dart side reach their handlers and "qcs.r.eventchannel"
 * carries native events to it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterChannelTest {

    private static final String CHANNEL = "qcs.r.methodchannel";

    @Rule
    public PassportServerRule passport = new PassportServerRule();

    private FlutterEngineStandIn engine;
    private BackendStore.Driver driver;
    private Activity home;

    /** Records the one reply of a call. */
    static class Reply implements MethodChannel.Result {
        Object value;
        String error;
        boolean notImplemented;
        boolean done;

        @Override
        public void success(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            error = code + ":" + message;
            done = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        HomePagePushManager.getInstance().stop();
        home = DriverTestSupport.logInFromLauncher(passport, "13900003131");
        driver = DriverBackend.get().store().driverFor(UserCenter.getInstance(RuntimeEnvironment.getApplication()).getToken());
        engine = h.b().engine();
        assertNotNull(engine);
    }

    @After
    public void tearDown() {
        HomePagePushManager.getInstance().stop();
        DriverBackend.stop();
    }

    private Reply call(String method, Map<String, Object> args) throws InterruptedException {
        Reply reply = new Reply();
        engine.callFromDart(CHANNEL, method, args, reply);
        for (int i = 0; i < 100 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return reply;
    }

    @Test
    public void cacheValueWritesAndReadsNavigationSwitch() throws Exception {
        Map<String, Object> write = new HashMap<>();
        write.put("key", "QCSOpenNavigation");
        write.put("update", true);
        write.put("new", true);
        assertEquals(true, call("cacheValue", write).value);

        Map<String, Object> read = new HashMap<>();
        read.put("key", "QCSOpenNavigation");
        read.put("update", false);
        assertEquals(true, call("cacheValue", read).value);

        // the customer service entry gets the driver's located city: Shanghai, Beijing, then none outside every city
        Map<String, Object> city = new HashMap<>();
        city.put("key", "intelligentCustomerMapKey");
        city.put("update", false);
        DriverTestSupport.relocate(home, 31.23, 121.47);
        assertEquals("10_上海", ((Map<?, ?>) call("cacheValue", city).value).get("locCity"));
        DriverTestSupport.relocate(home, 39.91, 116.41);
        assertEquals("1_北京", ((Map<?, ?>) call("cacheValue", city).value).get("locCity"));
        DriverTestSupport.relocate(home, 35.0, 110.0);
        assertNull(((Map<?, ?>) call("cacheValue", city).value).get("locCity"));
    }

    @Test
    public void carrierLogReachesTheReportChannel() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("type", "flutter");
        args.put("subType", "page");
        args.put("info", "opened");
        args.put("isRT", false);
        args.put("encrypt", false);
        assertEquals(true, call("carrierLog", args).value);
        // the running app logs the record to its Logan store
        StringBuilder log = new StringBuilder();
        for (java.io.File day : new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "logan").listFiles()) {
            log.append(new String(java.nio.file.Files.readAllBytes(day.toPath()), java.nio.charset.StandardCharsets.UTF_8));
        }
        assertTrue(log.toString(), log.toString().contains("flutter: page: opened"));
    }

    @Test
    public void dartOpensANativePageWithItsParamsButNotTheContainerKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", "42");
        params.put("__container_uniqueId_key__", "c1");
        h.b().a().nativeRouter.openContainer(activity, "qcsr://www.meituan.com/bill", params, 0, null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("42", started.getData().getQueryParameter("orderId"));
        assertFalse(started.getData().toString().contains("__container_uniqueId_key__"));
    }

    @Test
    public void unknownMethodsAndEventsAreNotImplemented() throws Exception {
        assertTrue(call("noSuchMethod", new HashMap<String, Object>()).notImplemented);
        Map<String, Object> stat = new HashMap<>();
        stat.put("event", "XY");
        stat.put("bid", "b_1");
        assertTrue(call("statistics", stat).notImplemented);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void requestRunsNativelyAndReturnsDataOrError() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("method", "GET");
        args.put("path", "v1/rider/getRiderStatus");
        args.put("params", new HashMap<String, Object>());
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) call("request", args).value).get("data");
        assertEquals(driver.id, String.valueOf(data.get("riderId")));

        args.put("method", "POST");
        args.put("path", "v2/driver/checkDirectOrderDestination");
        Map<String, Object> error = (Map<String, Object>) ((Map<String, Object>) call("request", args).value).get("error");
        assertEquals(BackendStore.ERR_BAD_REQUEST, ((Number) error.get("code")).intValue());
    }

    @Test
    public void callTelephoneDialsFromThePageInFrontAndTtsRefusesABadPriority() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> args = new HashMap<>();
        args.put("phone", "10086");
        assertEquals(true, call("callTelephone", args).value);
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        Map<String, Object> tts = new HashMap<>();
        tts.put("text", "hello");
        tts.put("busId", "order");
        tts.put("priority", "high");
        Reply refused = call("playTTS", tts);
        assertTrue(refused.done);
        assertNull(refused.value);
    }

    @Test
    public void detectionResultAnswersTheLastSelfCheck() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // the driver runs the self-check from the settings page
        Robolectric.buildActivity(AnomalyDetectionScanActivity.class).setup();
        JSONObject offline = new JSONObject((String) call("detectionResult", new HashMap<String, Object>()).value);
        assertEquals("NETWORK", offline.getJSONObject("networkItem").getString("key"));

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Robolectric.buildActivity(AnomalyDetectionScanActivity.class).setup();
        JSONObject again = new JSONObject((String) call("detectionResult", new HashMap<String, Object>()).value);
        assertFalse(again.has("networkItem"));
        assertEquals(offline.getInt("abnormalCount") - 1, again.getInt("abnormalCount"));
    }

    @Test
    public void logoutOnAFlutterPageEndsTheAppsLogin() throws Exception {
        UserCenter users = UserCenter.getInstance(RuntimeEnvironment.getApplication());
        assertTrue(users.isLogin());
        assertTrue(call("logout", new HashMap<String, Object>()).value instanceof Boolean);
        assertFalse(users.isLogin());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void workStatusOfTheHomeReachesTheDartSide() throws Exception {
        final List<Object> events = new ArrayList<>();
        assertTrue(engine.listenFromDart("qcs.r.eventchannel", null, new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                events.add(event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
            }

            @Override
            public void endOfStream() {
            }
        }));
        driver.workStatus = BackendStore.WORK_ON;
        Robolectric.buildActivity(FlutterContainerWorkbenchActivity.class).setup();
        DriverTestSupport.await(() -> !events.isEmpty());
        Map<String, Object> event = (Map<String, Object>) events.get(0);
        assertEquals("workStatus", event.get("type"));
        assertEquals(BackendStore.WORK_ON, ((Number) event.get("workStatus")).intValue());
    }
}
