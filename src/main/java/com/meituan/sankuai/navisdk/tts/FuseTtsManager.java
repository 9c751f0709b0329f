/*
 * Drives navigation voice prompts through the speech SDK's singleton TTSManager. initTts must run
 * first: it builds the synthesis config that every later start call reuses, hands the SDK an
 * environment carrying the app id, a UUID from InitManager and an offline init config, and then
 * marks the manager initialised. playText stops any current output, marks TTS busy, and then
 * either synthesises at once or plays a beep and synthesises 500 ms later. The paths in this class
 * that end a prompt, including early refusals, mark TTS free again through setTtsFree2MainThread.
 * ttsStop cancels pending beeps and delayed posts along with SDK playback.
 */
package com.meituan.sankuai.navisdk.tts;

import android.content.Context;
import android.support.annotation.RawRes;
import android.text.TextUtils;

import com.meituan.ai.speech.fusetts.TTSManager;
import com.meituan.ai.speech.fusetts.callback.TTSCallback;
import com.meituan.ai.speech.fusetts.callback.TtsEvent;
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment;
import com.meituan.ai.speech.fusetts.config.TTSInitConfig;
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig;
import com.meituan.sankuai.navisdk.infrastructure.callcenter.ICallManager;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;
import com.meituan.sankuai.navisdk.infrastructure.report.NaviRaptor;
import com.meituan.sankuai.navisdk.init.InitManager;
import com.meituan.sankuai.navisdk.logic.BuildConfig;
import com.meituan.sankuai.navisdk.logic.R;
import com.meituan.sankuai.navisdk.tbt.model.NaviTts;
import com.meituan.sankuai.navisdk.utils.SoundPoolUtils;

import org.jetbrains.annotations.NotNull;

public class FuseTtsManager extends BaseTtsManager {
    /**
     * Built once in initTts and shared by every startTTS call. It stays null until initTts runs,
     * so playback relies on the isTtsInit checks to keep it from being used early.
     */
    private TTSSynthesisConfig mTTSSynthesisConfig;

    public FuseTtsManager(@NotNull ICallManager callManager) {
        super(callManager);
    }

    @Override
    public void initTts(Context context, int appId) {
        // mIsInited is set as soon as initTTS returns. A failure event delivered later to the init
        // callback only records a metric and leaves the flag set.
        mTTSSynthesisConfig = initSynthesisConfig();
        initTTS(context, initEnvironment(appId));
        mIsInited = true;
    }

    @NotNull
    private TTSSynthesisConfig initSynthesisConfig() {
        TTSSynthesisConfig ttsSynthesisConfig = new TTSSynthesisConfig();
        ttsSynthesisConfig.setAppKey("YOUR_APP_KEY");
        ttsSynthesisConfig.setSecretKey("YOUR_SECRET_KEY");
        ttsSynthesisConfig.setSynthMode("2");
        // Uses the same voice name as the offline default set in initInitConfig.
        ttsSynthesisConfig.setVoiceName("xiaoyu");
        ttsSynthesisConfig.setSpeed(50);
        ttsSynthesisConfig.setVolume(100);
        ttsSynthesisConfig.setOutputAudioFormat("pcm");

        return ttsSynthesisConfig;
    }


    @NotNull
    private ITTSEnvironment initEnvironment(final int appId) {
        // Built once here and captured by the anonymous environment, so every ttsInitConfig() call
        // returns this same instance.
        final TTSInitConfig ttsInitConfig = initInitConfig();

        return new ITTSEnvironment() {
            @Override
            public int getAppId() {
                return appId;
            }

            @Override
            @NotNull
            public String getUUID() {
                // The UUID is looked up on each call rather than captured, so it reflects
                // InitManager at the moment the SDK asks. With no InitManager, the miss is logged
                // and an empty string is returned to keep the @NotNull contract.
                InitManager initManager = mCallManager.get(InitManager.class);
                if (initManager == null) {
                    Statistic.item().monitor(getClass(), "getUUID", "initManager null");
                    return "";
                }

                return initManager.getUuid();
            }

            @NotNull
            @Override
            public TTSInitConfig ttsInitConfig() {
                return ttsInitConfig;
            }
        };
    }

    @NotNull
    private TTSInitConfig initInitConfig() {
        //构建TTSInitConfig
        TTSInitConfig ttsInitConfig = new TTSInitConfig();
        ttsInitConfig.setDefaultOfflineVoiceName("xiaoyu");
        // Whether the SDK may use its dynamic loader follows the build flag.
        ttsInitConfig.setShouldUseDyLoader(BuildConfig.dynloader_uploader_enable);
        ttsInitConfig.setCacheMaxSize(200);
        return ttsInitConfig;
    }

    /**
     * @param context         上下文环境
     * @param iTTSEnvironment TTS SDK配置信息，包括应用标识和离线组件初始化配置
     */
    private void initTTS(Context context, @NotNull ITTSEnvironment iTTSEnvironment) {
        // Counted before every init attempt, so the failure counter in the callback can be read
        // against the number of attempts.
        NaviRaptor.getInstance().reportCustom("mt_navi_fuse_tts_init_count");
        TTSManager.Companion.getInstance().initTTSManager(context, iTTSEnvironment, new TTSCallback() {
            @Override
            public void onEvent(@NotNull TtsEvent ttsEvent) {
                // 113: init failure event
                if (ttsEvent.getEventType() == 113) {
                    NaviRaptor.getInstance().reportCustom("mt_navi_fuse_tts_init_fail_count");
                }

                //否则静默处理
            }

        });
    }

    @Override
    public void playText(NaviTts naviTts) {
        if (naviTts == null) {
            Statistic.item().monitor(getClass(),"playText","naviTts is null");
            return;
        }

        // An uninitialised manager drops the prompt without logging, unlike the null case, and
        // leaves the busy flag untouched.
        if (!isTtsInit()) {
            return;
        }

        Statistic.param("id", naviTts.id).key("tts_input_text");

        // Stopping first aborts beep listeners and removes any delayed post left by an earlier
        // prompt, so only this prompt reaches playTts. ttsStop marks TTS free, and the next line
        // immediately sets it back to busy.
        ttsStop();
        setTtsFree2MainThread(false);
        // Ring types 1 through 8 all play the same beep resource before speaking. Type 0 and any
        // other value speak at once.
        switch (naviTts.ringType) {
            case 0:
                playTts(naviTts);
                break;
            case 1:
                playBeep(naviTts, R.raw.mtnv_tts_beep);
                break;
            case 2:
                playBeep(naviTts, R.raw.mtnv_tts_beep);
                break;
            case 3:
                playBeep(naviTts, R.raw.mtnv_tts_beep);
                break;
            case 4:
                playBeep(naviTts, R.raw.mtnv_tts_beep);
                break;
            case 5:
                playBeep(naviTts, R.raw.mtnv_tts_beep);
                break;
            case 6:
                playBeep(naviTts, R.raw.mtnv_tts_beep);
                break;
            case 7:
                playBeep(naviTts, R.raw.mtnv_tts_beep);
                break;
            case 8:
                playBeep(naviTts, R.raw.mtnv_tts_beep);
                break;
            default:
                playTts(naviTts);
                break;
        }
    }

    /**
     * A beep that succeeds and one that fails both continue to speech, so a failing sound pool
     * does not silence the prompt. onListenerAbort does nothing, so neither delayed speech nor the
     * free flag is triggered from that path.
     */
    private void playBeep(final NaviTts naviTts, @RawRes int raw) {
        SoundPoolUtils.playBeepSound(raw, new SoundPoolUtils.BeepSoundPlayListener() {
            @Override
            public void onPlaySuccess() {
                delayPlayTts(naviTts);
            }

            @Override
            public void onPlayFail() {
                delayPlayTts(naviTts);
            }

            @Override
            public void onListenerAbort() {

            }
        });
    }

    private void delayPlayTts(final NaviTts naviTts) {
        // A prompt with no text is beep-only. TTS is marked free immediately instead of waiting
        // for a synthesis event.
        if (naviTts == null || TextUtils.isEmpty(naviTts.text)) {
            setTtsFree2MainThread(true);
            return;
        }

        // The delay is posted on the main handler, which ttsStop clears with
        // removeCallbacksAndMessages(null). A stop or a newer playText therefore cancels this
        // pending speech.
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playTts(naviTts);
            }
        }, 500);
    }

    private void playTts(NaviTts naviTts) {
        if (naviTts == null) {
            Statistic.key("tts_play_navi_tts_null");
            setTtsFree2MainThread(true);
            return;
        }

        // A missing audio controller does not block playback; only an explicit refusal of audio
        // focus does. That path frees TTS so the next prompt is not held back.
        MTAudioController audioController = mCallManager.get(MTAudioController.class);
        if (audioController != null && !audioController.requestAudioFocus()) {
            Statistic.param("id", naviTts.id).key("tts_play_request_audio_focus_failed");
            setTtsFree2MainThread(true);
            return;
        }
        startTTS(naviTts);
    }

    private void startTTS(final NaviTts naviTts) {
        NaviRaptor.getInstance().reportCustom("mt_navi_fuse_tts_play_count");
        // The callback closes over naviTts so that every statistic carries the prompt id. The
        // three handled event types each mark TTS free, and any other event type leaves it busy.
        TTSManager.Companion.getInstance().start(naviTts.text, mTTSSynthesisConfig, new TTSCallback() {
            @Override
            public void onEvent(@NotNull TtsEvent ttsEvent) {
                switch (ttsEvent.getEventType()) {
                    case 311:
                        Statistic.param("id", naviTts.id).key("tts_play_complete");
                        setTtsFree2MainThread(true);
                        break;
                    case 312:
                        Statistic.param("id", naviTts.id).key("tts_play_stop");
                        setTtsFree2MainThread(true);
                        break;
                    case 313:
                        // The failure branch logs the SDK's error message and code together with
                        // the prompt text and id.
                        Statistic.param("errorText", ttsEvent.getErrorMessage())
                                .param("errorCode", ttsEvent.getErrorCode())
                                .param("text", naviTts.text)
                                .param("id", naviTts.id).key("tts_input_fail");
                        NaviRaptor.getInstance().reportCustom("mt_navi_fuse_tts_play_fail_count");
                        setTtsFree2MainThread(true);
                        break;
                }
            }
        });
    }

    @Override
    public void ttsStop() {
        if (!isTtsInit()) {
            return;
        }

        // Beep listeners are aborted and every pending main-handler post is dropped before the SDK
        // stops. This way neither a finishing beep nor a queued delayed speech can start audio
        // again after the stop.
        SoundPoolUtils.abortListeners();
        getMainHandler().removeCallbacksAndMessages(null);
        setTtsFree2MainThread(true);
        TTSManager.Companion.getInstance().stop();
    }
}
