package com.meituan.ai.speech.fusetts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.ai.speech.fusetts.callback.TTSCallback;
import com.meituan.ai.speech.fusetts.callback.TtsEvent;
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment;
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig;
import com.meituan.ai.speech.fusetts.constant.NetConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A text goes through TTSManager: synthesised by the online service, played, and saved in the
 * synthesis cache, so the same text a second time is played from the cache without a request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTSManagerSpeakTest {

    private HttpServer server;

    @After
    public void tearDown() {
        System.clearProperty("qcs.backend.url");
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void textIsSynthesisedPlayedAndThenServedFromCache() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        byte[] pcm = new byte[32000]; // 1 s of 16 kHz 16-bit mono
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (byte) (i % 64);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v1/ttss", exchange -> {
            requests.incrementAndGet();
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, pcm.length);
            exchange.getResponseBody().write(pcm);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        NetConstants.setBaseUrl(url);
        System.setProperty("qcs.backend.url", url); // the network stand-in's backend setting

        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(app).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        TTSManager tts = TTSManager.Companion.getInstance();
        tts.initTTSManager(app, new ITTSEnvironment() {
            @Override
            public String getUUID() {
                return "uuid-1";
            }

            @Override
            public int getAppId() {
                return 7;
            }
        }, null);
        Thread.sleep(500);

        List<Integer> first = speak(tts, "前方路口右转");
        assertTrue(first.toString(), first.contains(413)); // audio received
        assertTrue(first.toString(), first.contains(426)); // play complete
        assertTrue(first.toString(), first.contains(432)); // saved to cache
        assertEquals(1, requests.get());

        List<Integer> second = speak(tts, "前方路口右转");
        assertTrue(second.toString(), second.contains(434)); // cache match
        assertTrue(second.toString(), second.contains(426));
        assertEquals(1, requests.get());
    }

    private static List<Integer> speak(TTSManager tts, String text) throws InterruptedException {
        List<Integer> events = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        TTSSynthesisConfig config = new TTSSynthesisConfig();
        config.setAppKey("app-key");
        config.setSecretKey("token");
        config.setSynthMode("1");
        config.setEnableAudioCache(true);
        tts.start(text, config, new TTSCallback() {
            @Override
            public void onEvent(TtsEvent ttsEvent) {
                events.add(ttsEvent.getEventId());
                if (ttsEvent.getEventId() == 311 || ttsEvent.getEventId() == 313) {
                    done.countDown();
                }
            }
        });
        assertTrue("events: " + events, done.await(15, TimeUnit.SECONDS));
        Thread.sleep(300);
        return events;
    }
}
