package com.meituan.ai.speech.fusetts.net.tts

import com.meituan.ai.speech.fusetts.constant.NetConstants
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.utils.TtsRequestBuilder
import com.sankuai.meituan.retrofit2.Retrofit
import java.io.IOException

/**
 * <b>在线合成数据拉取</b>：以表单 POST 请求 TTS 服务（TTSApi），
 * 按 PACKET_SIZE 分包读取流式音频并交给回调
 */
class HttpDataFetcher(service: HttpTtsService) {

    private val tag = "HttpDataFetcher"

    /**
     * 所属的合成服务
     */
    var httpTtsService: HttpTtsService? = service

    @Volatile
    private var cancelled = false

    fun isAvailable(): Boolean = NetConstants.baseUrl.isNotEmpty()

    fun cancel() {
        cancelled = true
    }

    fun fetch(params: SynthesisParams, callback: TtsNetCallback) {
        cancelled = false
        callback.onStart(params)
        if (!isAvailable()) {
            callback.onError(params, 605320, "在线合成服务地址未配置")
            return
        }
        try {
            val api = Retrofit.Builder().baseUrl(NetConstants.baseUrl).build().create(TTSApi::class.java)
            val response = api.getStreamVoiceData(
                TtsRequestBuilder.buildSynthesisParams(params),
                TtsRequestBuilder.buildRequestHeaders(false, params)
            ).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                callback.onError(params, 605321, "在线合成请求失败 code=" + response.code())
                return
            }
            body.source().use { input ->
                val buffer = ByteArray(PACKET_SIZE)
                var index = 0
                while (!cancelled) {
                    var filled = 0
                    while (filled < PACKET_SIZE) {
                        val n = input.read(buffer, filled, PACKET_SIZE - filled)
                        if (n < 0) break
                        filled += n
                    }
                    if (filled > 0) {
                        callback.onData(params, buffer.copyOf(filled), index++)
                    }
                    if (filled < PACKET_SIZE) break
                }
            }
            if (!cancelled) {
                callback.onFinish(params)
            }
        } catch (e: IOException) {
            FuseLogger.error(tag, "fetch failed: " + e)
            if (!cancelled) {
                callback.onError(params, 605325, "网络错误：" + e.message)
            }
        }
    }

    companion object {
        /**
         * 每包字节数：16k 采样 16bit 单声道 100ms
         */
        const val PACKET_SIZE = 3200

        @JvmStatic
        fun getHttpTtsService(fetcher: HttpDataFetcher): HttpTtsService? = fetcher.httpTtsService

        @JvmStatic
        fun setHttpTtsService(fetcher: HttpDataFetcher, service: HttpTtsService?) {
            fetcher.httpTtsService = service
        }
    }
}
