package com.meituan.ai.speech.fusetts.embed.engine

import android.support.annotation.Keep

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * 嵌入式引擎合成回调接口。
 */
@Keep
interface IEmbedEngineListener {

    /**
     * 合成开始回调。
     *
     * @param params 合成参数
     */
    @Keep
    fun engineSynthesisStart(params: SynthesisParams)

    /**
     * 接收到合成音频数据回调。
     *
     * @param time  时间
     * @param data  音频数据
     * @param rtf   实时率
     * @param isEnd 是否为最后一个音频块
     */
    @Keep
    fun engineSynthesisReceiveData(time: Int, data: ByteArray?, rtf: Double, isEnd: Boolean)

    /**
     * 合成结束回调。
     *
     * @param params  合成参数
     * @param success 合成是否成功完成
     */
    @Keep
    fun engineSynthesisComplete(params: SynthesisParams, success: Boolean)

    /**
     * 合成错误回调。
     *
     * @param params    合成参数，可能为空
     * @param errorCode 错误码
     * @param errorMsg  错误描述信息
     */
    @Keep
    fun engineSynthesisFailed(params: SynthesisParams?, errorCode: Int, errorMsg: String)
}
