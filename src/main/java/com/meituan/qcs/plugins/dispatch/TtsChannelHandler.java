/*
 * Serves named speech-playback requests that arrive as a map: a dispatches on the name to play
 * text or a bundled audio clip, stop by priority, stop the current item, report the current
 * priority, or watch the current item finish. A priority string "a-b-c" is parsed into a combined
 * priority a*100+b and a strategy c. Both values pass through DynamicPriorityManager, keyed by
 * busId, before they reach QcsSoundsPlayerHandler. Play outcomes come back through anonymous
 * PlayListener instances, where a per-listener finished flag lets only the first terminal event
 * answer the callback. SOUND_RESOURCE_NAMES turns audio ids into raw resource names, which are
 * looked up at runtime.
 */
package com.meituan.qcs.plugins.dispatch;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.qcs.android.voice.base.PlayListener;
import com.meituan.qcs.android.voice.base.QcsSoundsPlayerHandler;
import com.meituan.qcs.android.voice.base.report.VoiceReporter;
import com.meituan.qcs.android.voice.base.sound.SoundInfo;
import com.meituan.qcs.android.voice.base.sound.SoundSource;
import com.meituan.qcs.android.voice.base.strategy.SoundPlayStrategyUtil;
import com.meituan.qcs.android.voice.dynamic.DynamicPriorityManager;
import com.meituan.qcs.carrier.EnvManager;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.toolkit.NumberUtils;
import com.meituan.qcs.r.plugins.HandlerRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public class TtsChannelHandler implements c_2<Object> {
    private static final String TAG = "Flutter-QcsrPageChannelService_Tts";

    /**
     * 优先级字符串 "a-b-c" 中, a 与 b 按 a * 100 + b 合成播放优先级
     */
    private static final int PRIORITY_MULTIPLIER = 100;

    /**
     * Result codes handed to the callback's a when playback ends. getCurrentCompletion passes a
     * literal 0 for the finished case, which equals CALLBACK_FINISHED.
     */
    private static final int CALLBACK_FINISHED = 0;
    private static final int CALLBACK_CANCELLED = 1;
    private static final int CALLBACK_PLAYING = 2;
    private static final int CALLBACK_DUMPED = 3;
    private static final int CALLBACK_ERROR = 4;

    /**
     * Maps the audioId values sent by the caller to raw resource names, which playAudioById and
     * playTts resolve through getIdentifier. An id absent from the map is looked up under an empty
     * name.
     */
    private static final Map<String, String> SOUND_RESOURCE_NAMES
            = new HashMap<>();

    static {
        SOUND_RESOURCE_NAMES.put("audio001", "cancel_order");
        SOUND_RESOURCE_NAMES.put("audio002", "im_quick_reply");
        SOUND_RESOURCE_NAMES.put("audio003", "boom_assign_order");
        SOUND_RESOURCE_NAMES.put("audio004", "boom_grab_order");
        SOUND_RESOURCE_NAMES.put("audio005", "");
        SOUND_RESOURCE_NAMES.put("audio006", "money");
        SOUND_RESOURCE_NAMES.put("audio008", "navi_camera");
        SOUND_RESOURCE_NAMES.put("audio009", "navi_edog_dingdong");
        SOUND_RESOURCE_NAMES.put("audio010", "navi_autoreroute");
        SOUND_RESOURCE_NAMES.put("audio011", "navi_warning");
        SOUND_RESOURCE_NAMES.put("audio012", "nav_start");
    }

    @Override
    public boolean a(String name, Map value, e<Object> callback) {
        // Names are matched case-insensitively. A name outside these six branches gets no callback
        // call, yet the method still returns true.
        if ("playTTS".equalsIgnoreCase(name)) {
            String ttsContent = (String) value.get("text");
            String busId = (String) value.get("busId");
            String priority = (String) value.get("priority");
            String audioId = (String) value.get("audioId");
            String broadCastShield = (String) value.get("broadCastShield");
            playTts(busId, priority, ttsContent, audioId, broadCastShield, callback);
        } else if ("stopByPriorityTTS".equalsIgnoreCase(name)) {
            String busId = (String) value.get("busId");
            String priority = (String) value.get("priority");
            stopByPriority(busId, priority, callback);
        } else if ("stopCurrentTTS".equalsIgnoreCase(name)) {
            stopCurrentTts(callback);
        } else if ("getCurrentTTSPriority".equalsIgnoreCase(name)) {
            getCurrentPriority(callback);
        } else if ("getCurrentTTSCompletion".equalsIgnoreCase(name)) {
            getCurrentCompletion(callback);
        } else if ("playAudio".equalsIgnoreCase(name)) {
            String audioId = (String) value.get("audioId");
            playAudioById(audioId, callback);
        }
        return true;
    }

    private void playAudioById(String sound, final e<Object> callback) {
        Context context = com.meituan.qcs.r.module.toolkit.ContextHolder.getContext();
        // A clip plays only when getIdentifier returns a nonzero id, which is the value it gives
        // for a found resource. The callback receives null whether or not anything played.
        String soundName = SOUND_RESOURCE_NAMES.containsKey(sound) ? SOUND_RESOURCE_NAMES.get(sound) : "";
        int soundResId = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
        if (soundResId != 0) {
            SoundInfo soundInfo = new SoundInfo(1, soundResId);
            QcsSoundsPlayerHandler.getInstance().playDirectByType(1, soundInfo);
        }
        callback.a(null);
    }

    /**
     * 调用 playTTS 接口, 播放 TTS
     */
    private void playTts(final String busId,
                         String priorityStr,
                         String ttsContent,
                         String sound,
                         String broadCastShield,
                         final e<Object> callback) {

        // The report is sent before any validation, so requests later rejected for a blank or
        // malformed priority are still reported.
        VoiceReporter.getInstance().report("tts_play_native", "", busId, priorityStr);
        SoundSource.Builder builder = new SoundSource.Builder();
        Context context = com.meituan.qcs.r.module.toolkit.ContextHolder.getContext();

        if (busId != null) {
            builder.setBusId(busId);
        }
        // The sound id is resolved before the priority checks and is set even when getIdentifier
        // returned 0, unlike in playAudioById.
        if (!isBlank(sound)) {
            String soundName = SOUND_RESOURCE_NAMES.containsKey(sound) ? SOUND_RESOURCE_NAMES.get(sound) : "";
            int soundResId = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
            builder.setSoundResId(soundResId);
        }
        // A blank priority ends the request with a null callback and no playback, so no listener
        // is registered and no result code follows.
        if (isBlank(priorityStr)) {
            EnvManager.log("playTTS", "priorityStr", "priorityStr 为空!");
            callback.a(null);
            return;
        }
        if (!isBlank(broadCastShield)) {
            builder.setBroadCastShield(broadCastShield);
        }
        // The full match requires three non-empty digit groups separated by hyphens, so "3-12-2"
        // passes while "3-12", "3--2" or " 3-12-2" are rejected.
        String regex = "[0-9]+-[0-9]+-[0-9]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(priorityStr);
        if (!matcher.matches()) {
            callback.a(null);
            EnvManager.log("playTTS", "priorityStr", "priorityStr格式 不匹配!");
            return;
        }
        // After a full match, split always yields exactly three parts.
        String[] priorities = priorityStr.split("-");
        if (priorities.length == 3) {
            // For "3-12-2", min is 3*100+12 = 312 before mapping and max is 2; both are then
            // remapped per busId, and the mapped values are what the player receives.
            int min = NumberUtils.parseInt(priorities[0]) * PRIORITY_MULTIPLIER
                    + NumberUtils.parseInt(priorities[1]);
            min = DynamicPriorityManager.getInstance().mapPriority(busId, min);
            builder.setPriority(min);
            int max = NumberUtils.parseInt(priorities[2]);
            max = DynamicPriorityManager.getInstance().mapStrategy(busId, max);
            builder.setStrategy(max);
            // The mapped pair, not the raw one, is registered with the player.
            QcsSoundsPlayerHandler.getInstance().addDefaultPriorityStrategy(min, max);
        }
        // Blank text is only logged: the source is still built and played with whatever the
        // builder already holds, such as the sound id.
        if (!isBlank(ttsContent)) {
            builder.setContent(2, ttsContent);
        } else {
            EnvManager.log("playTTS", "ttsContentException",
                    "ttsContent 内容为空!" + ",busId:" + busId + ",priority:" + priorityStr);
        }
        final SoundSource soundSource = builder.build();

        QcsSoundsPlayerHandler.getInstance().play(soundSource, new PlayListener() {
            // The flag belongs to this one listener, so the first of the four terminal callbacks
            // sends the result code. Any later terminal callbacks are only logged.
            private boolean finished = false;

            /**
             * 播放完成回调
             * @param soundSource 播放的声音资源
             */
            @Override
            public void onTotalPlayFinish(SoundSource soundSource) {
                // The log line holds the source priority, the flag before it is set, and 1 or 0
                // for whether a callback exists. For a first event at priority 312 it reads
                // "312,isSuccess:false,result:1".
                String result = (soundSource != null ? soundSource.getPriority() : "") + ","
                        + "isSuccess:" + finished + ",result:" + (callback != null ? "1" : "0");
                QcsLogger.log(TAG, "onTotalPlayFinish: " + result);
                EnvManager.log(TAG, "onTotalPlayFinish", result);
                if (!finished) {
                    finished = true;
                    sendCallback(callback, CALLBACK_FINISHED, busId, priorityStr);
                }
            }

            @Override
            public void onPlayStart(SoundSource soundSource) {
            }

            @Override
            public void onPlayFinish(SoundSource soundSource) {
            }

            /**
             * 播放错误回调
             * @param soundSource 播放的声音资源
             * @param errorString 错误描述
             * @param errorLevel 错误级别
             * @param errorCode 错误码
             */
            @Override
            public void onPlayError(SoundSource soundSource, String errorString, int errorLevel, String errorCode) {
                String result = (soundSource != null ? soundSource.getPriority() : "") + ","
                        + "isSuccess:" + finished + ",result:" + (callback != null ? "1" : "0");
                QcsLogger.log(TAG, "onPlayError: " + result);
                EnvManager.log(TAG, "onPlayError", result);

                if (!finished) {
                    finished = true;
                    sendCallback(callback, CALLBACK_ERROR, busId, priorityStr);
                }
            }

            /**
             * 播放取消回调
             * @param soundSource 播放的声音资源
             */
            @Override
            public void onPlayCancel(SoundSource soundSource) {
                String result = (soundSource != null ? soundSource.getPriority() : "") + ","
                        + "isSuccess:" + finished + ",result:" + (callback != null ? "1" : "0");
                QcsLogger.log(TAG, "onPlayCancel: " + result);
                EnvManager.log(TAG, "onPlayCancel", result);

                if (!finished) {
                    finished = true;
                    sendCallback(callback, CALLBACK_CANCELLED, busId, priorityStr);
                }
            }

            /**
             * 播放被抛弃回调
             * @param soundSource 播放的声音资源
             */
            @Override
            public void onPlayDumped(SoundSource soundSource) {
                String result = (soundSource != null ? soundSource.getPriority() : "") + ","
                        + "isSuccess:" + finished + ",result:" + (callback != null ? "1" : "0");
                QcsLogger.log(TAG, "onPlayDumped: " + result);
                EnvManager.log(TAG, "onPlayDumped", result);

                if (!finished) {
                    finished = true;
                    sendCallback(callback, CALLBACK_DUMPED, busId, priorityStr);
                }
            }
        });
    }

    /**
     * The code is reported to VoiceReporter even when callback is null; only the hand-off to the
     * callback is skipped.
     */
    private void sendCallback(e<Object> callback, int callbackCode, String busId, String priorityStr) {
        VoiceReporter.getInstance().report("tts_callback_native", String.valueOf(callbackCode), busId, priorityStr);
        if (callback != null) {
            callback.a(callbackCode);
        }
    }

    /**
     * 停止指定优先级的 TTS 播放, 调用 stopByPriorityTTS 接口
     */
    private void stopByPriority(String bid, String priorityStr, e<Object> callback) {
        // Uses the same validation and a*100+b combination as playTts but ignores the third part.
        // Blank or malformed input just returns null.
        if (isBlank(priorityStr)) {
            callback.a(null);
            return;
        }
        String regex = "[0-9]+-[0-9]+-[0-9]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(priorityStr);
        if (!matcher.matches()) {
            callback.a(null);
            return;
        }
        String[] priorities = priorityStr.split("-");
        if (priorities.length == 3) {
            int min = NumberUtils.parseInt(priorities[0]) * PRIORITY_MULTIPLIER
                    + NumberUtils.parseInt(priorities[1]);
            // The value is mapped with mapPriority on the bid, as playTts does before setPriority,
            // so a stop targets an item only if the bid and a-b match those used to play it.
            min = DynamicPriorityManager.getInstance().mapPriority(bid, min);
            // Both calls use the exact mapped priority, so the item playing now and any queued
            // items at that priority are dropped. Items at other priorities are left alone.
            QcsSoundsPlayerHandler.getInstance().stopCurrentPlayByAccuratePriority(min);
            QcsSoundsPlayerHandler.getInstance().removeInQueueByAccuratePriority(min);
            EnvManager.log(TAG, "stopByPriority", "priority: " + min);
        }
        callback.a(null);
    }

    /**
     * 停掉当前TTS播放, 调用 stopCurrentTTS 接口
     */
    private void stopCurrentTts(e<Object> callback) {
        // Stops whatever is playing, regardless of priority or busId, and answers with null.
        QcsSoundsPlayerHandler.getInstance().stopCurrent();
        callback.a(null);
    }

    /**
     * 获取当前 TTS 播放优先级, 调用 getCurrentTTSPriority 接口
     */
    private void getCurrentPriority(e<Object> callback) {
        // A null result means nothing is playing, and the callback gets null instead of a priority
        // string.
        SoundSource source = QcsSoundsPlayerHandler.getInstance().getCurrentPlay();
        if (source == null) {
            callback.a(null);
            return;
        }
        int player = source.getPriority();
        int priority = SoundPlayStrategyUtil.getStrategy(player, player);
        // Reverses the a*100+b combination on the stored, already mapped priority, so 312 becomes
        // "3-12-" followed by the strategy. If mapPriority changed the value, the string will
        // differ from the one the caller sent.
        callback.a(player / 100 + "-" + player % 100 + "-" + priority);
    }

    /**
     * 获取当前播放的 TTS 播放完成状态, 调用 getCurrentTTSCompletion 接口
     */
    private void getCurrentCompletion(final e<Object> callback) {
        // With nothing playing, the callback is answered at once with null. Otherwise it is
        // answered later from the listener.
        SoundSource source = QcsSoundsPlayerHandler.getInstance().getCurrentPlay();
        if (source == null) {
            callback.a(null);
            return;
        }
        // The listener answers once, from the first terminal event: 0 for a normal finish, or
        // CALLBACK_ERROR, CALLBACK_CANCELLED or CALLBACK_DUMPED. Unlike playTts, it sends no
        // VoiceReporter report and does not null-check callback.
        source.setPlayListener(new PlayListener() {
            private boolean finished = false;

            @Override
            public void onTotalPlayFinish(SoundSource soundSource) {
                QcsLogger.log(TAG, "onTotalPlayFinish: " + (soundSource != null ? soundSource.getPriority() : ""));
                if (!finished) {
                    finished = true;
                    callback.a(0);
                }
            }

            @Override
            public void onPlayStart(SoundSource soundSource) {
            }

            @Override
            public void onPlayFinish(SoundSource soundSource) {
            }

            @Override
            public void onPlayError(SoundSource soundSource, String errorString, int errorLevel, String errorCode) {
                QcsLogger.log(TAG, "onPlayError: " + (soundSource != null ? soundSource.getPriority() : ""));
                if (!finished) {
                    finished = true;
                    callback.a(CALLBACK_ERROR);
                }
            }

            @Override
            public void onPlayCancel(SoundSource soundSource) {
                QcsLogger.log(TAG, "onPlayCancel: " + (soundSource != null ? soundSource.getPriority() : ""));
                if (!finished) {
                    finished = true;
                    callback.a(CALLBACK_CANCELLED);
                }
            }

            @Override
            public void onPlayDumped(SoundSource soundSource) {
                QcsLogger.log(TAG, "onPlayDumped: " + (soundSource != null ? soundSource.getPriority() : ""));
                if (!finished) {
                    finished = true;
                    callback.a(CALLBACK_DUMPED);
                }
            }
        });
    }

    @Override
    public List<String> b() {
        List<String> channelList = new ArrayList<>();
        channelList.add("playTTS");
        channelList.add("stopCurrentTTS");
        channelList.add("stopByPriorityTTS");
        channelList.add("getCurrentTTSPriority");
        channelList.add("getCurrentTTSCompletion");
        channelList.add("playAudio");
        return channelList;
    }

    /**
     * True for null, for the empty string, and for strings that trim to empty, such as "  ".
     */
    public static boolean isBlank(String s) {
        return s == null || TextUtils.isEmpty(s.trim());
    }

    @Override
    public String c() {
        return "QcsrService";
    }

    @Override
    public Object a() {
        return null;
    }

    @Override
    public void a(Object o) {
    }

    /**
     * Each call registers a new instance.
     */
    public static void register() {
        HandlerRegistry.getInstance()
                .register(new TtsChannelHandler());
    }
}
