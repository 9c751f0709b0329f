package com.meituan.qcs.r.android.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.r.android.model.rider.RiderStatus;
import com.meituan.qcs.r.android.network.api.IRiderService;
import com.meituan.qcs.r.android.network.converter.ApiException;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {

    private HttpServer backend;
    private final AtomicReference<String> lastQuery = new AtomicReference<>();
    private final AtomicReference<String> lastToken = new AtomicReference<>();
    private volatile String reply;

    @Before
    public void startBackend() throws Exception {
        // Each test has its own Application; the app-wide context must be this one.
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        backend = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        backend.createContext("/", exchange -> {
            lastQuery.set(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery()
                    + " " + exchange.getRequestMethod());
            lastToken.set(exchange.getRequestHeaders().getFirst("token"));
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        backend.start();
        // The setting that points the network layer at this machine.
        System.setProperty("qcs.backend.url", "http://localhost:" + backend.getAddress().getPort());
    }

    @After
    public void stopBackend() {
        backend.stop(0);
        System.clearProperty("qcs.backend.url");
    }

    @Test
    public void riderStatusComesFromTheBackendWithTheDriversToken() {
        User user = new User();
        user.id = 42;
        user.token = "tok-42";
        UserCenter.getInstance(RuntimeEnvironment.getApplication()).setUser(user);
        reply = "{\"code\":0,\"msg\":\"\",\"data\":{\"workStatus\":1,\"regStatus\":0,\"locationCityId\":10,"
                + "\"dispatchType\":\"ASSIGN\"}}";

        RiderStatus status = ApiClient.getInstance().create(IRiderService.class)
                .getRiderStatus(39.9, 116.4).toBlocking().first();

        assertEquals(1, status.workStatus);
        assertEquals(10, status.locationCityId);
        assertEquals("ASSIGN", status.dispatchType);
        assertEquals("tok-42", lastToken.get());
        assertTrue(lastQuery.get(), lastQuery.get().contains("getRiderStatus"));
    }

    @Test
    public void aNonZeroCodeReachesTheSubscriberAsApiException() {
        reply = "{\"code\":3101,\"msg\":\"account banned\",\"data\":null}";
        final AtomicReference<ApiException> failure = new AtomicReference<>();
        ApiClient.getInstance().create(IRiderService.class).getDriverInfo().toBlocking()
                .subscribe(new ApiSubscriber<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        failure.set(e);
                    }
                });
        assertEquals(3101, failure.get().code);
        assertEquals("account banned", failure.get().msg);
        assertTrue(failure.get().isApiError());
    }
}
