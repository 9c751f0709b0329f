package com.meituan.ai.speech.fusetts.net.tts

import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.synthesis.SynthesisListener
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * <b>在线合成服务</b>：每次合成在后台线程由 HttpDataFetcher 请求 TTS 服务并按包回调；
 * 新的合成或 stopSynthesis 会取消进行中的请求
 */
class HttpTtsService {

    private val tag = "HttpTtsService"

    private var callback: TtsNetCallback? = null

    private val fetcher = HttpDataFetcher(this)

    private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
        Thread(r, "fuse_tts_http").apply { isDaemon = true }
    }

    @Volatile
    private var current: Future<*>? = null

    fun setCallback(callback: TtsNetCallback) {
        this.callback = callback
    }

    fun startSynthesis(params: SynthesisParams, listener: SynthesisListener) {
        FuseLogger.debug(tag, "startSynthesis sessionId=" + params.sessionId)
        stopSynthesis()
        val cb = callback ?: return
        cb.bind(listener)
        current = executor.submit { fetcher.fetch(params, cb) }
    }

    fun stopSynthesis() {
        fetcher.cancel()
        current?.cancel(true)
        current = null
    }

    /**
     * 在线合成可用（服务地址已配置）
     */
    fun isSynthesizing(): Boolean = fetcher.isAvailable()
}
