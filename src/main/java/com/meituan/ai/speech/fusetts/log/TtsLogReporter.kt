/*
 * Builds key-value maps that describe TTS events and passes them to a single background thread,
 * which writes them to the statistics channel. Each public report method starts from
 * buildEventParams, or from its own map in reportTtsEvent, and adds fields for its kind of event.
 * The variants tied to a synthesis request then go through sendEvent and addConfigParams to append
 * that request's settings. Every path ends in submitLog, so maps are written in submission order
 * on one worker thread and the caller never waits on the statistics call.
 */
package com.meituan.ai.speech.fusetts.log

import android.text.TextUtils
import com.meituan.ai.speech.fusetts.callback.TtsEvent
import com.meituan.ai.speech.fusetts.config.SdkConfig
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.android.common.statistics.Statistics
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors


object TtsLogReporter {

    private const val channelName = "smartassistant"
    private const val fuseEventName = "c_smartassistant_ai_speech_sdk_tts_fuse"
    private const val callbackEventName = "b_smartassistant_ai_speech_sdk_tts_callback_event_mc"

    private const val sessionIdKey = "session_id"
    private const val ttsEventIdKey = "sdk_tts_event_id"
    private const val ttsExtraDataKey = "sdk_tts_extra_data"
    private const val ttsStatusResultKey = "sdk_tts_status_result"
    private const val ttsUseModeKey = "sdk_tts_use_mode"
    private const val sdkVersionKey = "speech_sdk_version"

    private const val errorCodeKey = "sdk_error_code"
    private const val errorMsgKey = "sdk_error_msg"

    private const val packetSizeKey = "sdk_packet_size"
    private const val ttsEngineVersionKey = "sdk_tts_engine_version"

    /**
     * One worker thread runs every ModelClickTask in the order it was submitted. It is created
     * once with the object and is not shut down anywhere in this object.
     */
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Adds the packet's index and size to the common event fields. For example, index 3 with a
     * 640-byte packet yields sdk_packet_index=3 and sdk_packet_size=640 alongside the event id.
     */
    fun reportPacket(synthesisParams: SynthesisParams, ttsEvent: TtsEvent, packetIndex: Int, packetSize: Int) {
        val map = buildEventParams(ttsEvent)
        map["sdk_packet_index"] = packetIndex
        map[packetSizeKey] = packetSize
        sendEvent(synthesisParams, map)
    }

    fun reportEvent(synthesisParams: SynthesisParams, ttsEvent: TtsEvent) {
        sendEvent(synthesisParams, buildEventParams(ttsEvent))
    }

    /**
     * Always reports under the callback event name, so every synthesis-bound report carries the
     * full configuration block.
     */
    private fun sendEvent(
        synthesisParams: SynthesisParams, map: MutableMap<String, Any>
    ) {
        addConfigParams(synthesisParams, callbackEventName, map)
    }

    /**
     * The error code is added only when it is non-zero, and the message only alongside it, so a
     * successful event carries just its id. For example, errorCode 0 with a non-empty message
     * still yields a single entry.
     */
    private fun buildEventParams(ttsEvent: TtsEvent): MutableMap<String, Any> {
        val map = HashMap<String, Any>()
        map[ttsEventIdKey] = ttsEvent.eventId
        if (ttsEvent.errorCode != 0) {
            map[errorCodeKey] = ttsEvent.errorCode
            if (!TextUtils.isEmpty(ttsEvent.message)) {
                map[errorMsgKey] = ttsEvent.message
            }
        }
        return map
    }

    fun reportCacheEvent(
        synthesisParams: SynthesisParams,
        ttsEvent: TtsEvent,
        cacheKey: String
    ) {
        val map = buildEventParams(ttsEvent)
        map["sdk_tts_cache_key"] = cacheKey
        sendEvent(synthesisParams, map)
    }

    /**
     * There is no SynthesisParams here, so this skips addConfigParams and carries neither the
     * configuration fields nor the SDK version. A null version leaves its key absent.
     */
    fun reportModelEvent(ttsEvent: TtsEvent, modelName: String, modelVersion: String?) {
        val map = buildEventParams(ttsEvent)
        map["sdk_model_name"] = modelName
        if (modelVersion != null) {
            map["sdk_model_version"] = modelVersion
        }
        submitLog(callbackEventName, map)
    }

    /**
     * Appends the request's settings to the caller's map and then queues it, with Boolean settings
     * written as 1 or 0.
     */
    private fun addConfigParams(
        synthesisParams: SynthesisParams,
        eventName: String,
        map: MutableMap<String, Any>
    ) {
        map[sdkVersionKey] = SdkConfig.getSdkVersion()
        map["speech_app_key"] = synthesisParams.appKey
        //session_id
        map["session_id"] = synthesisParams.sessionId
        //声音
        map["sdk_tts_voice_name"] = synthesisParams.voice
        //引擎版本号
        map[ttsEngineVersionKey] = synthesisParams.traceId
        //语速
        map["sdk_tts_voice_speed"] = synthesisParams.speed
        //采样率
        map["sdk_tts_sample_rate"] = synthesisParams.playSampleRate
        //音量
        map["sdk_tts_voice_volume"] = synthesisParams.volume
        //PCM流首次播放时长
        map["sdk_tts_first_play_buffer_interval"] = synthesisParams.pcmMinPlayCacheTime
        //合成模式 | 优先online(网络) local(本地)
        map["sdk_tts_preonline_switch_option_network"] = synthesisParams.priority
        //合成模式 | 超时时长
        map["sdk_tts_preonline_switch_option_overtime"] = synthesisParams.timeout
        //合成音频格式
        map["sdk_tts_voice_audio_format"] = synthesisParams.format
        //合成的文本
        map["sdk_tts_synthesis_text"] = synthesisParams.text
        //合成模式
        map[ttsUseModeKey] = synthesisParams.synthesisMode
        //合成模式 | 是否是切换后的合成：0否 1是
        map["sdk_tts_switched_synth_type"] = if (synthesisParams.mute) 1 else 0
        //是否命中缓存：0否 1是
        map["sdk_tts_matched_cache"] = if (synthesisParams.autoPlay) 1 else 0
        //使用了缓存：1是 0否
        map["sdk_tts_enable_cache"] = if (synthesisParams.cache) 1 else 0
        //实际使用的合成类型：1在线合成 0离线合成
        map["sdk_tts_use_synth_kind"] = if (synthesisParams.online) 1 else 0
        //映射后的发音人
        map["sdk_tts_mapped_voice_name"] = synthesisParams.voice
        //映射后的采样率
        map["sdk_tts_mapped_sample_rate"] = synthesisParams.sampleRate
        submitLog(eventName, map)
    }

    /**
     * The Future returned by submit is ignored, so an exception thrown while writing is kept in
     * that Future and never reaches the caller.
     */
    private fun submitLog(eventName: String, map: MutableMap<String, Any>) {
        executor.submit(ModelClickTask(eventName, map))
    }

    /**
     * 上报端上SDK收到的TTS事件
     * @param sessionId 会话ID
     * @param ttsEvent 回调的事件
     */
    @JvmStatic
    fun reportTtsEvent(sessionId: String?, ttsEvent: TtsEvent) {
        // Unlike buildEventParams, this writes the error code even when it is zero. It also writes
        // the message whenever it is non-null, even if it is empty.
        val map = HashMap<String, Any>()
        map[ttsEventIdKey] = ttsEvent.eventId
        map[sdkVersionKey] = SdkConfig.getSdkVersion()
        if (sessionId != null) {
            map[sessionIdKey] = sessionId
        }
        map[errorCodeKey] = ttsEvent.errorCode
        val message = ttsEvent.message
        if (message != null) {
            map[errorMsgKey] = message
        }
        // Each extraData entry is read only if it is present, non-null and of the expected type;
        // an entry of another type is skipped without error. For example, an audioPacketData of
        // 1024 bytes becomes sdk_packet_size=1024, and an eventState of true becomes
        // sdk_tts_status_result=1. The whole extraData map is still attached under the extra-data
        // key either way.
        val extraData = ttsEvent.extraData
        if (extraData != null) {
            if (extraData.containsKey("eventState") && extraData["eventState"] != null) {
                val eventState =
                    extraData["eventState"] as? Boolean
                if (eventState != null) {
                    map[ttsStatusResultKey] = if (eventState) 1 else 0
                }
            }

            if (extraData.containsKey("audioPacketData") && extraData["audioPacketData"] != null) {
                val audioPacketData =
                    extraData["audioPacketData"] as? ByteArray
                if (audioPacketData != null) {
                    map[packetSizeKey] = audioPacketData.size
                }
            }
            if (extraData.containsKey("engineVersion") && extraData["engineVersion"] != null) {
                val version = extraData["engineVersion"] as? String?
                if (version != null) {
                    map[ttsEngineVersionKey] = version
                }
            }
            map[ttsExtraDataKey] = extraData
        }
        map[sdkVersionKey] = SdkConfig.getSdkVersion()
        submitLog(callbackEventName, map)
    }

    internal class ModelClickTask(
        private val eventName: String,
        private val params: Map<String, Any>
    ) : Runnable {
        override fun run() {
            // The channel lookup may return null, in which case the event is dropped without
            // error.
            val channel = Statistics.getChannel(channelName)
            channel?.writeModelClick("", eventName, params, fuseEventName)
        }
    }
}
