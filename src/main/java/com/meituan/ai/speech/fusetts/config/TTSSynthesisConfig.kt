/*
 * Holds the settings for one text-to-speech synthesis session: credentials, synthesis mode, voice,
 * audio format, buffering and timeouts. Defaults come from mutable values in the companion object
 * and are copied into each instance when it is constructed, so changing a default only affects
 * configs created afterwards. The mode predicates compare synthMode against string codes, and
 * isInit reports whether both credentials are set.
 */
package com.meituan.ai.speech.fusetts.config

import android.support.annotation.Keep
import android.text.TextUtils

@Keep
class TTSSynthesisConfig {

    var appKey = ""
        set(value) {
            field = value
        }
    var secretKey = ""
        set(value) {
            field = value
        }

    var taskType = 0
    var networkConnectionOptionForSwitchInPreOnlineMode: Int = 0 //网络访问模式
    var timeoutIntervalForTTSRequest:Int =0
    var enableAudioCache = false

    /**
     * 合成模式
     * 1 ：仅使用服务端合成
     *  2 优先离线合成
     *  3 仅使用本地合成
     */
    var synthMode = defaultSynthesisMode
        set(value) {
            field = value
        }

    var voiceName = defaultVoiceName
        set(value) {
            field = value
        }
    var sampleRate: Int = defaultSampleRate
    var outputAudioFormat: String = defaultAudioFormat //语音合成格式
        set(value) {
            field = value;
        }


    var minBufferIntervalForPlayer = 500 //播放缓冲时长

    /**
     * Keyed by string, each entry is a possibly null list of voice names; it starts out empty.
     */
    var priorityVoiceNameMapForSwitchInPreOnlineMode: Map<String, MutableList<String>?> = HashMap()
        set(value) {
            field = value;
        }
    var fallbackVoiceNameMapForSwitchInPreOnlineMode: Map<String, MutableList<String>?> = HashMap()
        set(value) {
            field = value;
        }
    var sampleRateMapForSwitchInPreOnlineMode: Map<String, Int?> = HashMap() //配置特殊音色的采样率
        set(value) {
            field = value;
        }

    var speed = defaultSpeed
    var volume = defaultVolume
    var timeoutIntervalForSwitchInPreOnlineMode = 0

    /**
     * Mode codes are strings, so the default "0" satisfies none of isOnlineSynthesis,
     * isOfflineFirst or isOfflineSynthesis.
     */
    fun isOnlineSynthesis() = synthMode == "1"

    /**
     * Any nonzero timeoutIntervalForSwitchInPreOnlineMode is returned unchanged, so 3000 yields
     * 3000, while zero falls through to 1200; timeoutIntervalForTTSRequest is not consulted here.
     */
    fun getRequestTimeOutValue(): Int {
        if (timeoutIntervalForSwitchInPreOnlineMode != 0) {
            return timeoutIntervalForSwitchInPreOnlineMode
        } else if (timeoutIntervalForSwitchInPreOnlineMode == 2) {
            return 4000
        } else {
            return 1200
        }
    }


    fun isOfflineFirst() = synthMode == "2"

    fun isOfflineSynthesis() = synthMode == "3"

    /**
     * True only when both appKey and secretKey are non-empty; TextUtils.isEmpty also counts null
     * as empty.
     */
    fun isInit(): Boolean {
        return !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(secretKey)
    }

    companion object {

        /**
         * Read and written only through setDefaultAudioSource and getDefaultAudioSource; no
         * instance property copies it.
         */
        private var defaultAudioSource: Int = 3

        /**
         * 默认音库
         */
        private var defaultVoiceName: String = "xiaoyu"

        /**
         * 默认合成模式
         */
        private var defaultSynthesisMode: String = "0"
        const val defaultVolume = 50
        const val defaultSpeed = 50
        const val defaultAudioFormat = "pcm"
        const val defaultSampleRate = 16000
        const val defaultBits: Int = 16
        const val defaultHalfToneOfVoice = 0.0  //音调

        fun getDefaultVoiceName() = defaultVoiceName

        /**
         * Only configs constructed after this call see the new name, because voiceName copies the
         * default at construction.
         */
        fun setDefaultVoiceName(VoiceName: String) {
            defaultVoiceName = VoiceName;
        }

        fun getDefaultSynthesisMode() = defaultSynthesisMode


        fun setDefaultAudioSource(defaultAudioSource: Int) {
            this.defaultAudioSource = defaultAudioSource
        }

        fun getDefaultAudioSource(): Int {
            return this.defaultAudioSource
        }

    }


    /**
     * Multi-line summary for logging that leaves out appKey and secretKey; the timeout it shows is
     * timeoutIntervalForSwitchInPreOnlineMode.
     */
    override fun toString(): String {
        return """
            -----------配置信息-------------------
            发音人=$voiceName
            采样率=$sampleRate
            网络模式=$networkConnectionOptionForSwitchInPreOnlineMode
            合成模式=$synthMode
            是否缓存=$enableAudioCache
            请求超时时间=$timeoutIntervalForSwitchInPreOnlineMode
            播放缓冲区时长=$minBufferIntervalForPlayer
            合成语音格式=$outputAudioFormat
            音量=$volume
            语速=$speed
            -----------END-------------------
            
        """.trimIndent()
    }
}
