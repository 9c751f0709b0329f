/*
 * Mutable settings for synthesis setup: the default offline voice, the voices to load, a dynamic
 * loader flag and a range-checked cache size.
 */
package com.meituan.ai.speech.fusetts.config

import android.support.annotation.Keep

@Keep
class TTSInitConfig {
    /**
     * 默认"xiaoyu"
     */
    var defaultOfflineVoiceName: String = "xiaoyu"
        set(value) {
            field = value
        }
    var offlineVoiceNameList: List<String>? = null
    var shouldUseDyLoader: Boolean = false

    /**
     * 合成缓存区大小，取值范围50~500
     */
    var cacheMaxSize: Int = 100
        set(value) {
            // Bounds are inclusive, so 50 and 500 pass, while 49 or 501 throw and leave the old
            // value in place.
            if (value < 50 || value > 500) {
                throw RuntimeException("缓存区大小不可过大或过小")
            }
            field = value
        }

    init {
        defaultOfflineVoiceName = "xiaoyu"
        // Goes through the range check; 100 is within bounds, so construction never throws.
        cacheMaxSize = 100
    }

    override fun toString(): String {
        return """
            -----------配置信息-------------------
            合成缓存区大小=$cacheMaxSize
            初始发音人=$defaultOfflineVoiceName
            加载发音人列表=$offlineVoiceNameList
            -----------END-------------------
        """.trimIndent()
    }
}
