package com.meituan.sankuai.navisdk.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.meituan.sankuai.navisdk.infrastructure.callcenter.ICallManager;
import com.meituan.sankuai.navisdk.tbt.model.NaviTts;

import org.jetbrains.annotations.NotNull;

import java.util.Locale;

/**
 * The older navigation voice, on the system text-to-speech engine (used when the cloud config
 * turns the fused voice off).
 */
public class OldTtsManager extends BaseTtsManager {
    private volatile TextToSpeech mTextToSpeech;

    public OldTtsManager(@NotNull ICallManager callManager) {
        super(callManager);
    }

    @Override
    public void initTts(Context context, int appId) {
        if (context == null || mTextToSpeech != null) {
            return;
        }
        mTextToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS && mTextToSpeech != null) {
                    mTextToSpeech.setLanguage(Locale.CHINA);
                    mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String utteranceId) {
                        }

                        @Override
                        public void onDone(String utteranceId) {
                            setTtsFree2MainThread(true);
                        }

                        @Override
                        public void onError(String utteranceId) {
                            setTtsFree2MainThread(true);
                        }
                    });
                    mIsInited = true;
                }
            }
        });
    }

    @Override
    public void playText(NaviTts naviTts) {
        TextToSpeech tts = mTextToSpeech;
        if (naviTts == null || naviTts.text == null || !isTtsInit() || tts == null) {
            return;
        }
        ttsStop();
        setTtsFree2MainThread(false);
        MTAudioController audioController = mCallManager.get(MTAudioController.class);
        if (audioController != null && !audioController.requestAudioFocus()) {
            setTtsFree2MainThread(true);
            return;
        }
        tts.speak(naviTts.text, TextToSpeech.QUEUE_FLUSH, null, String.valueOf(naviTts.id));
    }

    @Override
    public void ttsStop() {
        TextToSpeech tts = mTextToSpeech;
        if (tts != null && isTtsInit()) {
            tts.stop();
        }
    }
}
