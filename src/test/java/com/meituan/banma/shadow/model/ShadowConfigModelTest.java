package com.meituan.banma.shadow.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.meituan.banma.shadow.ShadowManager;
import com.meituan.banma.shadow.ShadowUserInfo;
import com.meituan.banma.shadow.dao.ShadowPrefs;
import com.meituan.banma.shadow.dao.StringFileSharedPreference;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShadowConfigModelTest {

    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void channelConfigIsFetchedDecompressedAndSaved() throws Exception {
        String json = "{\"code\":0,\"data\":{\"dynamicParam\":{\"flag\":1,\"beginTime\":10,\"endTime\":20,"
                + "\"feature1\":\"com.a,com.b\",\"feature3\":\"com.c\",\"feature4\":\"com.d,com.e,\","
                + "\"sniffingFrequency\":60,\"channelSwitch\":1,\"behaviorsLogDegraded\":1},"
                + "\"envParam\":{\"level\":\"2\"},"
                + "\"logTypeSwitch\":{\"enhanced_detection_os\":{\"xtaskdegrade\":0,\"rushtask\":1}}}}";
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        final byte[] reply = Base64.encode(zipped.toByteArray(), Base64.NO_WRAP);
        final List<String> queries = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            queries.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        BaseConfig.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ShadowUserInfo.context = app;
        ShadowUserInfo.appKey = "driver";
        ShadowUserInfo.mtUserId = "42";
        ShadowManager.getConfig = 0;

        ShadowConfigModel.getInstance().getDynamicChanelConfig();
        for (int i = 0; i < 100 && ShadowManager.getConfig == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, ShadowManager.getConfig);
        assertTrue(queries.get(0), queries.get(0).startsWith("/gateway/getConfigCompressed?"));
        assertTrue(queries.get(0), queries.get(0).contains("mtUserId=42"));
        assertEquals(Arrays.asList("com.d", "com.e"), ShadowCollectModel.getInstance().feature4);
        StringFileSharedPreference prefs = new StringFileSharedPreference(app);
        assertEquals("com.a,com.b", prefs.getString(ShadowPrefs.KEY_FEATURE1_LIST, null));
        assertEquals("com.c", prefs.getString(ShadowPrefs.KEY_BAN_CACHE_APP, null));
        assertEquals("{\"level\":\"2\"}", prefs.getString(ShadowPrefs.KEY_ENV_JSON, null));
    }
}
