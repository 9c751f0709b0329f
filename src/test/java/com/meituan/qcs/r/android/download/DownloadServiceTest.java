package com.meituan.qcs.r.android.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    private HttpServer server;
    private final byte[] apk = new byte[50_000];

    @Before
    public void startServer() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/missing.apk", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    private static void await(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 250 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void serviceShowsUpdatingAndHelperDownloadsTheFile() throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadService.class)).create().get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals("正在更新应用", shadowOf(notification).getContentText());

        File target = new File(service.getCacheDir(), "update.apk");
        final List<Integer> progress = new ArrayList<>();
        final AtomicReference<Object> result = new AtomicReference<>();
        DownloadHelper.getInstance(service).download(url("/app.apk"), target, new DownloadHelper.Listener() {
            @Override
            public void onProgress(int percent) {
                progress.add(percent);
            }

            @Override
            public void onSuccess(File file) {
                result.set(file);
            }

            @Override
            public void onFailure(Exception e) {
                result.set(e);
            }
        });
        await(result);
        assertEquals(target, result.get());
        assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
    }

    @Test
    public void aFailedDownloadLeavesNoFile() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.apk");
        final AtomicReference<Object> result = new AtomicReference<>();
        DownloadHelper.getInstance(RuntimeEnvironment.getApplication()).download(url("/missing.apk"), target,
                new DownloadHelper.Listener() {
                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        result.set(file);
                    }

                    @Override
                    public void onFailure(Exception e) {
                        result.set(e);
                    }
                });
        await(result);
        assertTrue(result.get() instanceof java.io.IOException);
        assertTrue(!target.exists());
    }
}
