/*
 * Mutable settings for the embedded voice engine: the initial voice, the voices to load, library
 * load retries and the loader choice, each with a default.
 */
package com.meituan.ai.speech.fusetts.config

import android.support.annotation.Keep

@Keep
class TTSEmbedInitConfig {
    /**
     * 默认"xiaoyu"
     */
    var ttsEmbedInitVoiceName: String = "xiaoyu"
        set(value) {
            field = value
        }

    /**
     * 加载的语音列表
     */
    var ttsEmbedLoadVoiceNameList: List<String>? = null

    /**
     * 离线so加载的尝试次数，默认5
     */
    var embedSoTryCount: Int = 5

    /**
     * 是否通过动态加载器加载库
     */
    var isLoadLibraryByDynLoader: Boolean = false

    /**
     * Reassigns the same defaults the initializers already set, running the voice setter once.
     */
    init {
        ttsEmbedInitVoiceName = "xiaoyu"
        embedSoTryCount = 5
    }

    override fun toString(): String {
        // Only the two voice fields are printed.
        return """
            -----------配置信息-------------------
            初始发音人=$ttsEmbedInitVoiceName
            加载发音人列表=$ttsEmbedLoadVoiceNameList
            -----------END-------------------
        """.trimIndent()
    }
}
