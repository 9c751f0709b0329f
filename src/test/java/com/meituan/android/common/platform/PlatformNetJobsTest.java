package com.meituan.android.common.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.common.fileuploader.PickupUploadCallback;
import com.meituan.android.common.fileuploader.PickupUploader;
import com.meituan.android.common.fileuploader.UploadClient;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.upgrade.HornUpgradeConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformNetJobsTest {
    private HttpServer server;
    private String base;
    private final java.util.List<String> seen = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (path.startsWith("/horn/upgrade_config")) {
                body = "{\"switch_market\":false,\"enable_add_monitor\":true}".getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/horn/qcs_xvoice_sdk")) {
                body = "{\"bitrate\":32}".getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/v1/report") || path.startsWith("/data/collect.json")) {
                seen.add(path + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                body = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/upload")) {
                exchange.getRequestBody().readAllBytes();
                body = "{\"url\":\"https://files.example/f1\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("qcs.backend.url", base);
    }

    @After
    public void stopServer() {
        System.clearProperty("qcs.backend.url");
        server.stop(0);
    }

    @Test
    public void upgradeSwitchesFollowTheRemoteConfig() throws Exception {
        Horn.init(RuntimeEnvironment.getApplication());
        HornUpgradeConfig.initialize();
        for (int i = 0; i < 100 && HornUpgradeConfig.switchMarket; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(HornUpgradeConfig.switchMarket);
        assertTrue(HornUpgradeConfig.enableMonitor);
    }

    @Test
    public void pickupUploaderPostsTheFileAndReportsItsUrl() throws Exception {
        UploadClient.uploadUrl = base + "/upload";
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "log.txt");
        Files.write(file.toPath(), "hello".getBytes(StandardCharsets.UTF_8));
        final String[] result = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        PickupUploadCallback callback = new PickupUploadCallback() {
            @Override
            public void onSuccess(String url) {
                result[0] = url;
                done.countDown();
            }

            @Override
            public void onFailure(String message) {
                result[0] = "failed: " + message;
                done.countDown();
            }
        };
        PickupUploader.fileUpload(file, callback);
        assertEquals(1, done.getCount());
        PickupUploader.init("biz=test");
        PickupUploader.fileUpload(file, "diggers", callback);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("https://files.example/f1", result[0]);
    }

    @Test
    public void guardReportIsPostedToTheBackendSetting() throws Exception {
        com.meituan.android.common.mtguard.CommonDataReporter reporter = new com.meituan.android.common.mtguard.CommonDataReporter.Builder()
                .addContext(RuntimeEnvironment.getApplication())
                .addResponseParser(new com.meituan.android.common.utils.mtguard.network.EmptyResponseParser())
                .build();
        assertTrue(reporter.report("device=1"));
        assertFalse(reporter.report(null));
        for (int i = 0; i < 100 && seen.isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals("/v1/report device=1", seen.get(0));
    }

    @Test
    public void crashDataIsPostedThroughTheNetworkStack() throws Exception {
        com.sankuai.meituan.retrofit2.Response<com.meituan.crashreporter.net.CrashReportResponse> response =
                com.meituan.crashreporter.net.CrashRetrofit.getInstance().postCrashData(
                        com.sankuai.meituan.retrofit2.RequestBodyBuilder.build("crash".getBytes(StandardCharsets.UTF_8), "application/octet-stream"))
                        .execute();
        assertTrue(response.isSuccessful());
        assertEquals(0, response.body().code);
        assertEquals("/data/collect.json crash", seen.get(0));
    }

    @Test
    public void voiceTransportConfigFollowsHorn() throws Exception {
        Horn.init(RuntimeEnvironment.getApplication());
        com.meituan.crtmp.HornConfigManager2.init(RuntimeEnvironment.getApplication(), "u1");
        com.meituan.rtmp.base.config.ConfigManager config = com.meituan.rtmp.base.config.ConfigManager.getInstance();
        for (int i = 0; i < 100 && config.getInt("bitrate", 0) == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(32, config.getInt("bitrate", 0));
    }
}
