/*
 * Builds the two string maps sent with a speech-synthesis request. One copies the body parameters
 * from SynthesisParams, turning numbers into text with toString. The other holds the headers,
 * including a signature. The header builder reads the date once and uses it for both the Date
 * header and the signature.
 */
package com.meituan.ai.speech.fusetts.utils

import com.meituan.ai.speech.fusetts.config.SdkConfig
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import java.util.HashMap

object TtsRequestBuilder {

    fun buildSynthesisParams(config: SynthesisParams): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["voice_name"] = config.voice
        params["speed"] = config.speed.toString()
        params["volume"] = config.volume.toString()
        params["sample_rate"] = config.sampleRate.toString()
        params["text"] = config.text
        params["stream_codec"] = config.format
        return params
    }

    /**
     * 构建请求Header参数
     */
    fun buildRequestHeaders(isGet: Boolean, ttsActualSynConfig: SynthesisParams): HashMap<String, String> {
        // 时间戳
        val format = SignUtils.currentDate()
        val headers = HashMap<String, String>()
        headers["DeviceId"] = SdkConfig.getUuid()
        headers["SessionId"] = ttsActualSynConfig.sessionId
        headers["Date"] = format

        // 默认签名
        val authToken =
            SignUtils.sign(ttsActualSynConfig.appKey, ttsActualSynConfig.token, if (isGet) "GET" else "POST", "/api/v1/ttss", format)
        // The signature covers the app key, the token, the method picked by isGet, the fixed path
        // "/api/v1/ttss" and the same date string sent as Date.
        headers["Authorization"] = authToken
        headers["Speech_SDK_Version"] = SdkConfig.getSdkVersion()
        // Request-Time is epoch milliseconds taken after signing and is separate from the Date
        // value.
        headers["Request-Time"] = System.currentTimeMillis().toString()
        return headers
    }
}
