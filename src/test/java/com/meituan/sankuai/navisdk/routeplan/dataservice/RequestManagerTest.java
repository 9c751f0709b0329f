package com.meituan.sankuai.navisdk.routeplan.dataservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.api.inside.model.NaviError;
import com.meituan.sankuai.navisdk.api.inside.model.NaviRouteOptions;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.setting.SettingStorage;
import com.meituan.sankuai.navisdk.tbt.model.constant.NaviRouteMode;
import com.meituan.sankuai.navisdk.tbt.model.response.NaviRouteResponse;
import com.sankuai.meituan.retrofit2.Response;
import com.sun.net.httpserver.HttpServer;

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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A route request goes to the test route path the settings name (the network layer's backend
 * setting points it at a server on this machine) and its answer bytes come back to the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class RequestManagerTest {

    @Test
    public void routeRequestReachesServerAndAnswers() throws Exception {
        final AtomicReference<String> posted = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/new/driving_navi/default", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            posted.set(body.toString("UTF-8"));
            byte[] answer = "ROUTE-BYTES".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(answer);
            }
        });
        server.start();
        // the network layer sends every request to the backend this setting names
        String oldBackend = System.getProperty("qcs.backend.url");
        System.setProperty("qcs.backend.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Context context = RuntimeEnvironment.getApplication();
            NaviInit.setContext(context);
            SettingStorage.save("change_server", true);
            SettingStorage.save("server_base_url", "https://route.test.example/");
            SettingStorage.save("server_path", "{\"route\":\"/api/new/driving_navi/default\"}");

            RequestManager manager = new RequestManager(Navigator.getInstance().getCallManager());
            manager.init();
            final AtomicReference<byte[]> answer = new AtomicReference<>();
            final AtomicReference<NaviError> failure = new AtomicReference<>();
            manager.setNaviRouteListener(new INaviRouteListener() {
                @Override
                public void onNaviRouteSuccess(int serverType, Response<NaviRouteResponse> response, NaviRouteOptions options) {
                    answer.set(response.body().data);
                }

                @Override
                public void onNaviRouteError(int serverType, NaviError error, NaviRouteOptions options, int httpCode) {
                    failure.set(error);
                }
            });
            Map<String, Object> sdkParams = new HashMap<>();
            sdkParams.put("RouteType", 0);
            manager.request(new NaviRouteOptions.Builder().serverType(1).reqId(1).routeMode(NaviRouteMode.DRIVING_ROUTE)
                    .kvParams(new HashMap<String, Object>()).kvSdkParams(sdkParams).postBody("{\"from\":\"a\"}").build());

            long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
            while (answer.get() == null && failure.get() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(null, failure.get());
            assertNotNull(answer.get());
            assertEquals("ROUTE-BYTES", new String(answer.get(), StandardCharsets.UTF_8));
            assertEquals("{\"from\":\"a\"}", posted.get());
        } finally {
            if (oldBackend == null) {
                System.clearProperty("qcs.backend.url");
            } else {
                System.setProperty("qcs.backend.url", oldBackend);
            }
            server.stop(0);
        }
    }
}
