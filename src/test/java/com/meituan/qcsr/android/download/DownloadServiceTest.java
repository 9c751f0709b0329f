package com.meituan.qcsr.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.qcsr.android.MApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The download service resumes a stored, half-done download from where its file ends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
public class DownloadServiceTest {

    @Test
    public void storedTaskResumesWithRange() throws Exception {
        final byte[] content = "0123456789abcdefghij".getBytes(StandardCharsets.US_ASCII);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = range == null ? 0 : Integer.parseInt(range.replace("bytes=", "").replace("-", ""));
            exchange.sendResponseHeaders(range == null ? 200 : 206, content.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content, from, content.length - from);
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            File target = new File(app.getFilesDir(), "app.apk");
            try (FileOutputStream half = new FileOutputStream(target)) {
                half.write(content, 0, 8);
            }
            DownloadTask task = DownloadManager.getInstance(app)
                    .enqueue("http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk", target);
            task.setStatus(DownloadTask.STATUS_PAUSED);
            new DownloadDao(app).update(task);

            Robolectric.buildService(DownloadService.class).create().startCommand(0, 1);
            DownloadDao dao = new DownloadDao(app);
            for (int i = 0; i < 200 && dao.query(new int[]{DownloadTask.STATUS_SUCCESS}).isEmpty(); i++) {
                Thread.sleep(20);
            }
            List<DownloadTask> done = dao.query(new int[]{DownloadTask.STATUS_SUCCESS});
            assertEquals(1, done.size());
            assertEquals(content.length, done.get(0).getDownloadedBytes());
            assertTrue(java.util.Arrays.equals(content, Files.readAllBytes(target.toPath())));
        } finally {
            server.stop(0);
        }
    }
}
