package com.meituan.banma.shadow.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A config request sent through the interceptor reaches the server signed: the signing headers
 * are added and the body is sent unchanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MtRetrofitCandyInterceptorTest {

    @Test
    public void postIsSignedOnTheWay() throws Exception {
        AtomicReference<String> sign = new AtomicReference<>();
        AtomicReference<String> version = new AtomicReference<>();
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            sign.set(exchange.getRequestHeaders().getFirst("X-Candy-Sign"));
            version.set(exchange.getRequestHeaders().getFirst("X-Candy-Version"));
            body.set(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new MtRetrofitCandyInterceptor(RuntimeEnvironment.getApplication()))
                    .build();
            Request request = new Request.Builder()
                    .url("http://127.0.0.1:" + server.getAddress().getPort() + "/gateway/getConfigCompressed?osType=1")
                    .post(RequestBody.create(MediaType.parse("application/json"), "{\"a\":1}"))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                assertEquals(200, response.code());
            }
        } finally {
            server.stop(0);
        }
        assertNotNull(sign.get());
        assertEquals("Ver1_1", version.get());
        assertEquals("{\"a\":1}", body.get());
    }
}
