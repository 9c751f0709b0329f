package com.meituan.ai.speech.fusetts.cachedata

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * 合成回调
 */
interface SynthesisCallback {
    /**
     * 数据开始返回
     */
    fun onSynthesisStart(params: SynthesisParams)

    /**
     * 数据返回错误
     */
    fun onSynthesisError(params: SynthesisParams, code: Int, msg: String)

    /**
     * 返回合成数据
     */
    fun onSynthesisData(params: SynthesisParams, data: ByteArray)
}
