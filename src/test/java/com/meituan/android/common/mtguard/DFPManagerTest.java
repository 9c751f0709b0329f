package com.meituan.android.common.mtguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.android.common.dfingerprint.DFPCallback;
import com.meituan.android.common.dfingerprint.DFPIdentityProvider;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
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
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DFPManagerTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static final class Provider implements DFPIdentityProvider {
        public String getUUID() { return "uuid-1"; }
        public String source() { return "driver"; }
        public String business() { return "qcs"; }
        public String dpid() { return null; }
        public String getChannel() { return "test"; }
        public String getMagicNumber() { return "m"; }
        public String getPushToken() { return "push-1"; }
        public String optional() { return ""; }
    }

    private static final class Answer implements DFPCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String dfp;
        volatile String message;

        public void onSuccess(String dfp, long time, String message) {
            this.dfp = dfp;
            this.message = message;
            done.countDown();
        }

        public void onFailed(int code, String message) {
            this.message = code + " " + message;
            done.countDown();
        }
    }

    @Test
    public void fingerprintIsFetchedFromTheServerThenServedFromTheLocalStore() throws Exception {
        final List<String> bodies = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            bodies.add(out.toString("UTF-8"));
            byte[] reply = ("{\"code\":0,\"data\":{\"dfp\":\"dfp-42\",\"time\":" + System.currentTimeMillis() + "}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        System.setProperty("qcs.backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();

        Answer fromServer = new Answer();
        DFPManager.dfp(app, new Provider(), fromServer, true);
        assertTrue(fromServer.done.await(10, TimeUnit.SECONDS));
        assertEquals("dfp-42", fromServer.dfp);
        JSONObject body = new JSONObject(bodies.get(0));
        assertEquals("fingerprintID", body.getString("sdkType"));
        assertTrue(body.getString("data").length() > 0);

        Answer fromStore = new Answer();
        DFPManager.dfp(app, new Provider(), fromStore, false);
        assertEquals(0, fromStore.done.getCount());
        assertEquals("dfp-42", fromStore.dfp);
        assertEquals("get dfp from local store", fromStore.message);
        assertEquals(1, bodies.size());

        assertTrue(DFPManager.getDfpEncData(app, new Provider(), false).startsWith("dfp_1.2_"));
    }
}
