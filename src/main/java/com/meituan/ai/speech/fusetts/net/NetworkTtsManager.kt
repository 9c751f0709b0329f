/*
 * Wraps an HttpTtsService for network synthesis. The init block creates the service and attaches a
 * new TtsNetCallback before any method can run. Start, stop and isSynthesizing then log and
 * forward straight to that service.
 */
package com.meituan.ai.speech.fusetts.net

import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.net.tts.HttpTtsService
import com.meituan.ai.speech.fusetts.net.tts.TtsNetCallback
import com.meituan.ai.speech.fusetts.synthesis.SynthesisListener
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

internal class NetworkTtsManager {
    private val tag = "NetworkTtsManager"
    private val synthesizer: HttpTtsService
    private val ttsCallback: TtsNetCallback

    /**
     * Only logs. The service is already set up by the init block, so startSynthesis does not
     * depend on this being called first.
     */
    fun init() {
        FuseLogger.debug(tag, "initNetwork")
    }

    fun stopSynthesis() {
        FuseLogger.debug(tag, "stopNetWorkSynthesis")
        synthesizer.stopSynthesis()
    }

    fun startSynthesis(
        synthesisParams: SynthesisParams,
        listener: SynthesisListener
    ) {
        FuseLogger.debug(tag, "startNetWorkSynthesis")
        synthesizer.startSynthesis(synthesisParams, listener)
    }

    val isSynthesizing: Boolean
        get() = synthesizer.isSynthesizing()

    init {
        ttsCallback = TtsNetCallback()
        synthesizer = HttpTtsService()
        synthesizer.setCallback(ttsCallback)
    }
}
