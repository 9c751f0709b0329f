/*
 * Holds the settings for one speech synthesis request as mutable properties: credentials, text and
 * voice, audio format, online or offline choice, mode, playback and retry controls, and timing
 * stamps. Every custom setter and every method first calls PatchProxy.isSupport with the shared
 * companion quickRedirect. When it answers true, the call goes to PatchProxy.accessDispatch and
 * the member's own body is skipped, so a setter then leaves its field unchanged. The mode
 * predicates combine online with synthesisMode, and toString renders a subset of the fields as a
 * multi-line report.
 */
package com.meituan.ai.speech.fusetts.synthesis

import android.os.SystemClock
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.constant.TTSSettings
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 合成参数类，用于管理合成配置
 */
class SynthesisParams {
    /**
     * Runs before every property initializer below, because Kotlin executes init blocks and
     * initializers in declaration order. Its own branch does nothing, so only the dispatch path
     * has any effect.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, quickRedirect, false, "720f4b00f525698ad7fa0b79c2659352", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, quickRedirect, false, "720f4b00f525698ad7fa0b79c2659352")
        } else {
        }
    }

    var sessionId: String = ""
        set(value) {
            // This guard pattern repeats in every custom setter. The new value is passed in a
            // one-element array, and when the dispatch path is taken the assignment in the else
            // branch never runs, so the old value stays.
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "461d583693b70cb60d88f8afd10ff3ca", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "461d583693b70cb60d88f8afd10ff3ca")
            } else {
                field = value
            }
        }
    
    // 合成参数
    var appKey: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "80e29109d92115b043820b38bb72bb52", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "80e29109d92115b043820b38bb72bb52")
            } else {
                field = value
            }
        }
    var token: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "7d616dfca25e9bf0374bf28e863aee86", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "7d616dfca25e9bf0374bf28e863aee86")
            } else {
                field = value
            }
        }
    var text: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "f60e8291a8d2834c73de827c2f9a9019", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "f60e8291a8d2834c73de827c2f9a9019")
            } else {
                field = value
            }
        }
    /**
     * The default voice is read from TTSSynthesisConfig once, when the instance is built. Later
     * changes to that config do not reach instances that already exist.
     */
    var voice: String = TTSSynthesisConfig.getDefaultVoiceName()
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "e93e87d2bb6b2e6eadab599a88553662", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "e93e87d2bb6b2e6eadab599a88553662")
            } else {
                field = value
            }
        }
    var secretKey: String = TTSSynthesisConfig.getDefaultVoiceName()
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "f88833d5dbae40a79f881eb62ba634b3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "f88833d5dbae40a79f881eb62ba634b3")
            } else {
                field = value
            }
        }
    var traceId: String = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "15d787d3863b56925c4aa9fb308f57a9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "15d787d3863b56925c4aa9fb308f57a9")
            } else {
                field = value
            }
        }
    /**
     * speed, volume, pitch and both sample rates use plain backing fields with no guard, so writes
     * always land, and this class checks no range on them.
     */
    var speed: Int = 50
    var volume: Int = 50

    var pitch: Int = 0
    var format: String = "pcm"
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "799df7dd96ee6075331d13f9c49781ef", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "799df7dd96ee6075331d13f9c49781ef")
            } else {
                field = value
            }
        }
    var sampleRate: Int = 16000
    var playSampleRate: Int = 16000
    /**
     * This value is fixed at 16 and read-only. Within this class it is only reported by toString.
     */
    val bitDepth: Int = 16
    
    // 合成方式和模式
    var online: Boolean = true                           // 在线合成或离线合成
    /**
     * The initializer writes the backing field directly, so the config default skips the
     * checkSynthesisMode test below. Only later assignments are validated.
     */
    var synthesisMode: String = TTSSynthesisConfig.getDefaultSynthesisMode()  // 合成模式
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "7826cbe93ed14c2c933e77aa5cd5b330", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "7826cbe93ed14c2c933e77aa5cd5b330")
            } else {
                // A value rejected by TTSSettings.checkSynthesisMode throws a RuntimeException and
                // leaves the previous mode in place. Callers that set the mode from outside input
                // must be ready for the exception.
                if (TTSSettings.checkSynthesisMode(value)) {
                    field = value
                } else {
                    throw RuntimeException("只支持限定的模式")
                }
            }
        }
    
    // 控制参数
    var cache: Boolean = false                           // 是否缓存
    /**
     * The default audio source is also taken from TTSSynthesisConfig once, at construction.
     */
    var audioSource: Int = TTSSynthesisConfig.getDefaultAudioSource()
    var autoPlay: Boolean = false
    var mute: Boolean = false
    var pcmMinPlayCacheTime: Int = 500
    
    var chunkSize: Int = 0
    var chunkCount: Int = 0
    var finished: Boolean = false
    /**
     * Each instance starts with its own empty HashMap, exposed as a read-only Map. Replacing the
     * whole map goes through the guarded setter, and the list values may be null.
     */
    var headers: Map<String, List<String>?> = HashMap()
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "cdd9dd80803371188731426be1a31fac", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "cdd9dd80803371188731426be1a31fac")
            } else {
                field = value
            }
        }
    var extraParams: Map<String, List<String>?> = HashMap()
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "eb2841c1ae23d52202aeb664872feafd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "eb2841c1ae23d52202aeb664872feafd")
            } else {
                field = value
            }
        }
    var paramWeights: Map<String, Int?> = HashMap()
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "cc1154f06dafd4bce989975741326925", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "cc1154f06dafd4bce989975741326925")
            } else {
                field = value
            }
        }
    
    /**
     * timeout and retryCount are plain unguarded defaults. toString reports timeout but not
     * retryCount.
     */
    var timeout: Int = 1200
    var retryCount: Int = 10
    /**
     * This is stamped with SystemClock.elapsedRealtime() at construction. That clock counts
     * milliseconds since boot, keeps running in deep sleep, and ignores wall-clock changes. The
     * guarded setter can overwrite the stamp.
     */
    var createTime: Long = SystemClock.elapsedRealtime()
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "5ee77af436e21070a7edee74a4e3d100", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "5ee77af436e21070a7edee74a4e3d100")
            } else {
                field = value
            }
        }
    /**
     * startTime and endTime stay 0 until something assigns them through their guarded setters.
     */
    var startTime: Long = 0L
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "2b2e23e3a057e487bb0be84d8ccacc98", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "2b2e23e3a057e487bb0be84d8ccacc98")
            } else {
                field = value
            }
        }
    var endTime: Long = 0L
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, quickRedirect, false, "a330e65df2104e53b5f58308dee9c9c2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, quickRedirect, false, "a330e65df2104e53b5f58308dee9c9c2")
            } else {
                field = value
            }
        }
    
    /**
     * priority is a plain field with no guard and no range check in this class.
     */
    var priority: Int = 0
    
    /**
     * 是否支持流式合成
     * @return boolean
     */
    fun supportsStreaming(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, quickRedirect, false, "f4910c7dc16468723b6e58d2698a8889", 4611686018427387904L)) {
            return (PatchProxy.accessDispatch(arrayOf<Any>(), this, quickRedirect, false, "f4910c7dc16468723b6e58d2698a8889") as Boolean)
        } else {
            // Mode "0" or "2" counts as streaming whatever online is set to. For example, mode "2"
            // with online=false returns true here and also in isOfflineStream, while mode "3"
            // returns false.
            return synthesisMode == "0" || synthesisMode == "2"
        }
    }
    
    /**
     * 获取合成参数描述
     * @return 合成参数描述
     */
    override fun toString(): String {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, quickRedirect, false, "28f7a31d32f8d191d72bca00c0452248", 4611686018427387904L)) {
            return (PatchProxy.accessDispatch(arrayOf<Any>(), this, quickRedirect, false, "28f7a31d32f8d191d72bca00c0452248") as String)
        } else {
            // trimIndent drops the blank first and last lines and removes the common leading
            // indentation, so each line starts at column zero. token, secretKey, traceId, pitch,
            // playSampleRate and retryCount are not printed.
            return """
            -----------实际合成的配置信息-----------
            appKey=$appKey
            sessionId=$sessionId
            合成方式=${if (online) "在线" else "离线"}
            合成模式=$synthesisMode
            文本=$text
            发音人=$voice
            语速=$speed
            音量=$volume
            采样率=$sampleRate
            位宽=$bitDepth
            合成语音格式=$format
            请求超时时间=$timeout
            是否缓存=$cache
            audioSource=$audioSource
            AudioFormat=$format
            pcmMinPlayCacheTime=$pcmMinPlayCacheTime
            -----------END-------------------
        """.trimIndent()
        }
    }
    
    companion object {
        @JvmField
        var quickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 是否离线流式模式
     * @return boolean
     */
    fun isOfflineStream(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, quickRedirect, false, "b02568930ba0ac971b448dc807a16166", 4611686018427387904L)) {
            return (PatchProxy.accessDispatch(arrayOf<Any>(), this, quickRedirect, false, "b02568930ba0ac971b448dc807a16166") as Boolean)
        } else {
            // Both conditions are required. online=false with mode "2" gives true, while
            // online=true with mode "2" gives false even though supportsStreaming still returns
            // true.
            return !online && synthesisMode == "2"
        }
    }

    /**
     * 是否在线批量合成模式
     * @return boolean
     */
    fun isOnlineBatch(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, quickRedirect, false, "dea36c28554481387cc1ada9be512c90", 4611686018427387904L)) {
            return (PatchProxy.accessDispatch(arrayOf<Any>(), this, quickRedirect, false, "dea36c28554481387cc1ada9be512c90") as Boolean)
        } else {
            // online=true with mode "0" gives true. An offline request in mode "0" gives false
            // here but still counts as streaming in supportsStreaming.
            return online && synthesisMode == "0"
        }
    }

    /**
     * 是否自定义合成模式
     * @return boolean
     */
    fun isCustomMode(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, quickRedirect, false, "ee79ed2258abf401077712f6d58e64ac", 4611686018427387904L)) {
            return (PatchProxy.accessDispatch(arrayOf<Any>(), this, quickRedirect, false, "ee79ed2258abf401077712f6d58e64ac") as Boolean)
        } else {
            // This ignores online, so custom mode is reported the same way for online and offline
            // synthesis.
            return synthesisMode == "3"
        }
    }
}
