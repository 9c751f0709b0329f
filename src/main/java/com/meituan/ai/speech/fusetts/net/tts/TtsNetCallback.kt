package com.meituan.ai.speech.fusetts.net.tts

import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.synthesis.SynthesisListener
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * <b>在线合成回调</b>：把 HttpTtsService 的进度转给本次合成的 SynthesisListener
 */
open class TtsNetCallback {

    private val tag = "TtsNetCallback"

    @Volatile
    private var listener: SynthesisListener? = null

    fun bind(listener: SynthesisListener?) {
        this.listener = listener
    }

    open fun onStart(params: SynthesisParams) {
        FuseLogger.debug(tag, "onStart sessionId=" + params.sessionId)
        listener?.onStart(params)
    }

    /**
     * @param index 包序号，从 0 开始
     */
    open fun onData(params: SynthesisParams, data: ByteArray, index: Int) {
        listener?.onData(params, data, index)
    }

    open fun onFinish(params: SynthesisParams) {
        FuseLogger.debug(tag, "onFinish sessionId=" + params.sessionId)
        // true: the synthesis ran to its end
        listener?.onFinish(params, true)
    }

    open fun onError(params: SynthesisParams, code: Int, message: String) {
        FuseLogger.debug(tag, "onError sessionId=" + params.sessionId + ", code=" + code + ", message=" + message)
        listener?.onError(params, code, message)
    }
}
