package com.meituan.ai.speech.fusetts.callback

import android.support.annotation.Keep

/**
 * <b>TTS 事件回调</b>：初始化、合成、缓存与播放的事件都经 onEvent 送达
 */
@Keep
interface TTSCallback {
    fun onEvent(ttsEvent: TtsEvent)
}
