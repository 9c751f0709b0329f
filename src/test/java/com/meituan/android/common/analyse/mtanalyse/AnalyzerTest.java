package com.meituan.android.common.analyse.mtanalyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.HttpHost;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyzerTest {

    private HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    /** A collector on this machine answering with the given status; every request goes to it. */
    private Analyzer analyzerAgainst(final int status) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            bodies.add(URLDecoder.decode(out.toString("UTF-8"), "UTF-8"));
            byte[] reply = ("{\"status\":" + status + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        final HttpHost local = new HttpHost("127.0.0.1", server.getAddress().getPort());
        final Gson gson = new Gson();
        Application app = RuntimeEnvironment.getApplication();
        DefaultHttpClient client = new DefaultHttpClient();
        client.setRoutePlanner((target, request, context) -> new HttpRoute(local));
        return new Analyzer(app, gson::toJson, client);
    }

    private long waitForCount(Analyzer analyzer, long expected) throws Exception {
        for (int i = 0; i < 50 && analyzer.database.count() != expected; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return analyzer.database.count();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void recordedEventIsSentWithDeviceInfoAndRemoved() throws Exception {
        Analyzer analyzer = analyzerAgainst(200);
        analyzer.recordEvent("order_click", Collections.<String, Object>singletonMap("orderId", "o-7"));

        assertEquals(0, waitForCount(analyzer, 0));
        String body = bodies.get(0);
        assertTrue(body, body.startsWith("type=stat&content="));
        assertTrue(body, body.contains("\"nm\":\"order_click\""));
        assertTrue(body, body.contains("o-7"));
        assertTrue(body, body.contains("\"os\":\"android\""));
        assertTrue(body, body.contains("\"app\":\"" + RuntimeEnvironment.getApplication().getPackageName() + "\""));
    }

    @Test
    public void refusedReportKeepsEventsAndMptIsNotRecorded() throws Exception {
        Analyzer analyzer = analyzerAgainst(500);
        assertNull(analyzer.recordEvent("MPT", null));
        analyzer.recordEvent("start", null);
        for (int i = 0; i < 50 && bodies.isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(1, bodies.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, analyzer.database.count());
    }
}
