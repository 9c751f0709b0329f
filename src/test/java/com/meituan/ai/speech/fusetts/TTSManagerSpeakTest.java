package com.meituan.ai.speech.fusetts;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.os.Looper;

import com.meituan.ai.speech.fusetts.callback.TTSCallback;
import com.meituan.ai.speech.fusetts.callback.TtsEvent;
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment;
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig;
import com.meituan.ai.speech.fusetts.player.mediaplay.MediaVoicePlayer;
import com.meituan.ai.speech.fusetts.player.play.TrackFilePlayer;
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams;
import com.meituan.ai.speech.fusetts.taskmanager.SynthesisStateListener;
import com.meituan.qcs.backend.DriverBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Texts go through TTSManager as the SDK is set up: synthesised by the online service (the speech
 * stand-in on the backend), played, and saved in the synthesis cache, so the same text a second time
 * is played from the cache without synthesis; an empty text gets the SDK's own error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTSManagerSpeakTest {

    @After
    public void tearDown() {
        DriverBackend.stop();
    }

    @Test
    public void textsAreSynthesisedPlayedAndThenServedFromCache() throws Exception {
        DriverBackend.start();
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

        for (String text : new String[] {"前方路口右转", "已到达目的地附近"}) {
            List<TtsEvent> events = speak(tts, text);
            assertTrue(events.toString(), ids(events).contains(413)); // audio received
            assertTrue(events.toString(), ids(events).contains(426)); // play complete
            assertTrue(events.toString(), ids(events).contains(432)); // saved to cache
        }

        List<TtsEvent> again = speak(tts, "前方路口右转");
        assertTrue(again.toString(), ids(again).contains(434)); // cache match
        assertFalse(again.toString(), ids(again).contains(413));
        assertTrue(again.toString(), ids(again).contains(426));

        List<TtsEvent> empty = speak(tts, "");
        assertTrue(empty.toString(), empty.stream().anyMatch(e -> e.getEventId() == 313 && e.getErrorCode() == 605103));
    }

    @Test
    public void mediaVoicePlayerPausesResumesAndStopsThenPlaysAgain() {
        String path = "/sdcard/voice.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(5000, 0));
        MediaVoicePlayer voice = new MediaVoicePlayer();
        voice.playFileOrUrl(RuntimeEnvironment.getApplication(), path);
        assertFalse(voice.isPlaying()); // preparing
        assertFalse(voice.isPrepared());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(voice.isPrepared()); // playing
        voice.pause();
        assertTrue(voice.isPrepared()); // paused, still prepared
        assertFalse(voice.isPlaying());
        voice.start();
        assertTrue(voice.isPrepared());
        voice.stop();
        assertFalse(voice.isPlaying()); // player released
        assertFalse(voice.isPrepared());
        voice.playFileOrUrl(RuntimeEnvironment.getApplication(), path);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(voice.isPrepared());
    }

    @Test
    public void trackFilePlayerPlaysAgainAfterAStopWhilePaused() throws Exception {
        List<String> calls = new CopyOnWriteArrayList<>();
        Thread[] playThread = new Thread[1];
        SynthesisStateListener listener = (SynthesisStateListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SynthesisStateListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onPlayPause")) { // first chunk written
                        playThread[0] = Thread.currentThread();
                    }
                    calls.add(method.getName());
                    return null;
                });
        TrackFilePlayer player = new TrackFilePlayer();
        SynthesisParams params = new SynthesisParams();
        player.initPlayer(AudioManager.STREAM_MUSIC, listener);
        player.startPlayCache(params, new ArrayList<>(Collections.nCopies(2_000_000, (byte) 1)));
        assertTrue(calls.toString(), awaitCall(calls, "onPlayPause"));
        player.pausePlay(params); // a stop as TtsTaskManager does it: pause, then stop
        player.stopPlay(params);
        playThread[0].join(5000);

        calls.clear();
        player.startPlayCache(params, new ArrayList<>(Collections.nCopies(4096, (byte) 1)));
        assertTrue(calls.toString(), awaitCall(calls, "onPlayResume")); // play complete
    }

    private static boolean awaitCall(List<String> calls, String name) throws InterruptedException {
        for (int i = 0; i < 100 && !calls.contains(name); i++) {
            Thread.sleep(50);
        }
        return calls.contains(name);
    }

    private static List<Integer> ids(List<TtsEvent> events) {
        List<Integer> ids = new ArrayList<>();
        for (TtsEvent event : events) {
            ids.add(event.getEventId());
        }
        return ids;
    }

    private static List<TtsEvent> speak(TTSManager tts, String text) throws InterruptedException {
        List<TtsEvent> events = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        TTSSynthesisConfig config = new TTSSynthesisConfig();
        config.setAppKey("app-key");
        config.setSecretKey("token");
        config.setSynthMode("1");
        config.setEnableAudioCache(true);
        tts.start(text, config, new TTSCallback() {
            @Override
            public void onEvent(TtsEvent ttsEvent) {
                events.add(ttsEvent);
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
