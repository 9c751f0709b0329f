package com.meituan.qcs.r.module.flutter;

import android.app.Application;
import android.os.Looper;

import com.meituan.qcs.r.module.flutter.plugins.PluginRegistrant;
import com.meituan.qcs.r.module.flutter.plugins.QcsrPageObserver;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.FlutterEngineStandIn;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "qcs.r.methodchannel" channel as the Flutter side reaches it once the plugins register. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlutterChannelTest {

    private static final String CHANNEL = "qcs.r.methodchannel";

    private FlutterEngineStandIn engine;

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
    public void setUp() {
        engine = new FlutterEngineStandIn(RuntimeEnvironment.getApplication(), null);
        PluginRegistrant.registerWith(engine);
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
    }

    @Test
    public void carrierLogReachesTheReportChannel() throws Exception {
        Map<String, Object> args = new HashMap<>();
        args.put("type", "flutter");
        args.put("subType", "page");
        args.put("info", "opened");
        args.put("isRT", false);
        args.put("encrypt", false);
        com.meituan.qcs.carrier.EnvManager.drainEvents();
        assertEquals(true, call("carrierLog", args).value);
        String[] record = com.meituan.qcs.carrier.EnvManager.drainEvents().get(0);
        assertEquals("flutter", record[0]);
        assertEquals("opened", record[2]);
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
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = path.endsWith("/ok")
                    ? "{\"code\":0,\"msg\":\"\",\"data\":{\"orderId\":\"42\"}}"
                    : "{\"code\":3015,\"msg\":\"order closed\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("qcs.backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Map<String, Object> args = new HashMap<>();
            args.put("method", "GET");
            args.put("path", "/driver/order/ok");
            args.put("params", new HashMap<String, Object>());
            Reply ok = call("request", args);
            Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) ok.value).get("data");
            assertEquals("42", data.get("orderId"));

            args.put("path", "/driver/order/closed");
            Reply failed = call("request", args);
            Map<String, Object> error = (Map<String, Object>) ((Map<String, Object>) failed.value).get("error");
            assertEquals(3015, error.get("code"));
            assertEquals("order closed", error.get("description"));
        } finally {
            server.stop(0);
            System.clearProperty("qcs.backend.url");
        }
    }

    @Test
    public void eventChannelDeliversPublishedPayloads() {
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
        Map<String, Object> payload = new HashMap<>();
        payload.put("type", "config");
        QcsrPageObserver.getInstance().publish(payload);
        assertEquals(1, events.size());
        assertEquals(payload, events.get(0));
    }
}
