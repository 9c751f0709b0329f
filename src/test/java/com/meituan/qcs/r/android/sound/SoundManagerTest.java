package com.meituan.qcs.r.android.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundManagerTest {

    @Test
    public void messagesAreSpokenInTurnAndAnUrgentOneCutsIn() {
        SoundManager manager = SoundManager.getInstance();
        manager.stop();
        manager.slots.clear();
        SoundPlayer.init(RuntimeEnvironment.getApplication());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech shadowTts = shadowOf(tts);

        // Work-status announcements (3xx), as the work bench sends them.
        SoundMessage.SoundMessageBuilder first = new SoundMessage.SoundMessageBuilder();
        first.keyFrom = 303;
        manager.play(first.append(SoundMessage.SOURCE_TEXT, "开始听单").build());
        manager.play(new SoundMessage.Builder().setCode(301).addText(SoundMessage.SOURCE_TEXT, "派单模式").build());
        assertEquals(Arrays.asList("开始听单"), shadowTts.getSpokenTextList());

        shadowTts.getUtteranceProgressListener().onDone("qcs_sound");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("开始听单", "派单模式"), shadowTts.getSpokenTextList());

        // A new order (1xx) stops the settings announcement at once.
        SoundMessage.Builder order = new SoundMessage.Builder();
        order.priority = 102;
        manager.play(order.append(SoundMessage.SOURCE_TEXT, "新订单").build());
        assertEquals(Arrays.asList("开始听单", "派单模式", "新订单"), shadowTts.getSpokenTextList());

        shadowTts.getUtteranceProgressListener().onDone("qcs_sound");
        ShadowLooper.idleMainLooper();
        assertFalse(manager.isPlaying());
        ShadowLooper.idleMainLooper();
    }
}
