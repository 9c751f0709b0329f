package com.meituan.sankuai.navisdk.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.meituan.sankuai.navisdk.api.inside.Navigator;
import com.meituan.sankuai.navisdk.init.NaviInit;
import com.meituan.sankuai.navisdk.tbt.model.NaviTts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Navigation voice: with the fused voice switched off by the cloud config, a prompt is spoken by
 * the system voice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, sdk = 35)
public class TtsManagerTest {

    @Test
    public void promptIsSpokenByVoiceTheCloudPicks() {
        Context context = RuntimeEnvironment.getApplication();
        NaviInit.setContext(context);
        Navigator navigator = Navigator.getInstance();
        navigator.getCommonData().getCloudData().getBusinessConfig().mt_navi_tts_fuse = false;
        navigator.getCommonData().getCloudData().getBusinessConfig().mt_navi_tts_fuse_init = false;
        TtsManager ttsManager = navigator.getCallManager().get(TtsManager.class);

        ttsManager.initTts(context, 10);
        ShadowTextToSpeech shadow = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // the system engine reports that it is ready
        shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(ttsManager.isTtsInit());

        NaviTts tts = new NaviTts();
        tts.id = 7;
        tts.text = "前方300米右转";
        ttsManager.playText(tts);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("前方300米右转", shadow.getLastSpokenText());
    }
}
