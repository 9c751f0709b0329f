package com.meituan.qcs.plugins.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.meituan.qcs.backend.DriverBackend;
import com.meituan.qcs.r.android.ui.DriverTestSupport;
import com.meituan.qcs.r.android.voice.VoicePlayer;
import com.meituan.qcs.r.module.toolkit.AppContextProvider;
import com.meituan.qcs.r.plugins.HandlerRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import xservicekit.handler.e;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TtsChannelHandlerTest {

    /** Answers of one call, in order. */
    private static final class Answers implements e<Object> {
        final List<Object> values = new CopyOnWriteArrayList<>();

        @Override
        public void a(Object result) {
            values.add(result);
        }
    }

    @Before
    public void setUp() {
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        TtsChannelHandler.register();
    }

    private Answers call(String method, String... keyValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            args.put(keyValues[i], keyValues[i + 1]);
        }
        Answers answers = new Answers();
        assertTrue(HandlerRegistry.getInstance().dispatch("QcsrService", method, args, answers));
        return answers;
    }

    @Test
    public void strategiesBreakInDumpQueueAndStopByPriority() throws Exception {
        // No speech is set up yet, so the sound playing stays playing.
        Answers first = call("playTTS", "text", "first", "priority", "3-5-1");
        Answers breakIn = call("playTTS", "text", "urgent", "priority", "4-0-2");
        Answers dumped = call("playTTS", "text", "optional", "priority", "1-0-3");
        Answers queued = call("playTTS", "text", "later", "priority", "2-0-1");
        assertEquals(1, first.values.get(0));
        assertEquals(3, dumped.values.get(0));
        assertTrue(queued.values.isEmpty());

        Answers stop = call("stopByPriorityTTS", "priority", "4-0-2");
        assertNull(stop.values.get(0));
        assertEquals(1, breakIn.values.get(0));
        assertEquals("2-0-1", call("getCurrentTTSPriority").values.get(0));

        // Once the speech SDK is set up, the waiting sound is spoken and answered as finished.
        DriverBackend.start();
        VoicePlayer.getInstance().init(RuntimeEnvironment.getApplication());
        DriverTestSupport.await(() -> !queued.values.isEmpty());
        assertEquals(0, queued.values.get(0));
        assertEquals("later", DriverBackend.get().store().spokenTexts.get(0));
        assertNull(call("getCurrentTTSPriority").values.get(0));
        // a malformed priority plays nothing and is answered at once
        assertNull(call("playTTS", "text", "x", "priority", "3-5").values.get(0));
    }

    @Test
    public void playAudioOpensTheMappedSoundResource() {
        final List<DataSource> opened = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(source);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
        Answers answers = call("playAudio", "audioId", "audio001");
        assertEquals(1, answers.values.size());
        assertFalse(opened.isEmpty());

        opened.clear();
        call("playAudio", "audioId", "audio005");
        assertTrue(opened.isEmpty());

        // an id without a sound plays nothing and is answered
        assertEquals(1, call("playAudio", "audioId", "audio099").values.size());
        assertTrue(opened.isEmpty());
    }
}
