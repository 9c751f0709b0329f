package com.meituan.mss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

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
public class XVoiceMssProxyTest {

    @Test
    public void fileIsSignedByTheServiceAndStoredInTheBucket() throws Exception {
        final String[] seen = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            if (exchange.getRequestMethod().equals("POST")) {
                body = "{\"code\":1,\"data\":\"SIG\"}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().add("Content-Type", "application/json");
            } else {
                seen[0] = exchange.getRequestURI().getPath();
                seen[1] = exchange.getRequestHeaders().getFirst("Authorization");
                body = new byte[0];
                exchange.getResponseHeaders().add("ETag", "e1");
            }
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        String base = "http://localhost:" + server.getAddress().getPort();
        System.setProperty("qcs.backend.url", base);
        System.setProperty("mss.endpoint", base);
        try {
            Application app = RuntimeEnvironment.getApplication();
            File file = new File(app.getCacheDir(), "a.wav");
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            XVoiceMssProxy proxy = new XVoiceMssProxy();
            proxy.init(app, "voice", "driver/1");
            final String[] url = new String[1];
            final CountDownLatch done = new CountDownLatch(1);
            proxy.upload(new UploadItem("record", file.getAbsolutePath()), new XVoiceMssProxy.UploadCallback() {
                @Override
                public void onUploadSuccess(String u, UploadItem item) {
                    url[0] = u;
                    done.countDown();
                }

                @Override
                public void onUploadFailure(UploadItem item, XVoiceMssProxy.MssErrorBean errorBean) {
                    url[0] = "failed " + errorBean;
                    done.countDown();
                }
            });
            assertTrue(done.await(10, TimeUnit.SECONDS));
            assertEquals(base + "/voice/driver/1/record/a.wav", url[0]);
            assertEquals("/voice/driver/1/record/a.wav", seen[0]);
            assertEquals("AWS SIG", seen[1]);
        } finally {
            System.clearProperty("qcs.backend.url");
            System.clearProperty("mss.endpoint");
            server.stop(0);
        }
    }
}
