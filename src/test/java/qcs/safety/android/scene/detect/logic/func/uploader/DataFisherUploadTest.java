package qcs.safety.android.scene.detect.logic.func.uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.priveto.android.cache.file.FileCacheClient;
import com.priveto.android.cache.file.FileCacheManager;
import com.priveto.android.cache.CacheContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.ZipInputStream;

import qcs.safety.android.scene.detect.base.mss.MssUploader;
import qcs.safety.android.scene.detect.base.push.SalvageTask;
import qcs.safety.android.scene.detect.facade.ISafetySceneDetectEnv;

/**
 * A salvage task whose upload meets no network waits, and is uploaded (the cached sensor file,
 * zipped) once the connectivity broadcast says the network is back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataFisherUploadTest {

    @Before
    public void setUp() throws Exception {
        qcs.safety.android.sensor.SensorDataCacheTest.StaticState.reset();
    }

    @Test
    public void queuedUploadResumesWhenNetworkComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CacheContext.setContext(app);
        long now = System.currentTimeMillis();
        FileCacheClient client = FileCacheManager.getInstance().getClient(201);
        client.append(201, "acc", now + ": 0.1, 9.8, 0.2", now, 20000);
        client.flush(201, "acc");
        Thread.sleep(300);

        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        MssUploader.getInstance().setBaseUrl("http://127.0.0.1:" + port);

        DataFisher fisher = DataFisher.getInstance();
        fisher.init(new ISafetySceneDetectEnv() {
            public String userId() { return "42"; }
            public String appVersion() { return "1.0"; }
        }, app);

        SalvageTask task = new SalvageTask();
        task.id = "task1";
        task.params = new SalvageTask.Params();
        task.params.type = 1;
        task.params.sensorTypes = new ArrayList<>();
        task.params.sensorTypes.add(DataFisher.SENSOR_ACC);
        task.params.startTime = now - 1000;
        task.params.endTime = now + 1000;
        fisher.enqueue(task);
        Thread.sleep(1000); // the first attempt finds no server and backs off

        CountDownLatch uploaded = new CountDownLatch(1);
        AtomicReference<String> path = new AtomicReference<>();
        AtomicReference<byte[]> body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                body.set(in.readAllBytes());
            }
            path.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            uploaded.countDown();
        });
        server.start();
        try {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(uploaded.await(20, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }

        assertEquals("PUT /qcsssd.Android.sensor/task1.zip", path.get());
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body.get()))) {
            assertTrue(zip.getNextEntry().getName().startsWith("acc_"));
        }
    }
}
