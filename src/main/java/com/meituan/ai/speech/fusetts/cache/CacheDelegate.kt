/*
 * Forwards cache-side synthesis events to one SynthesisObserver set through setTaskCallback,
 * passing each event on under the observer's matching name. Failure and completion call clearState
 * before notifying the observer, and completion is always reported as onFinish with isSynEnd
 * false.
 */
package com.meituan.ai.speech.fusetts.cache

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.taskmanager.SynthesisObserver

class CacheDelegate : CacheListener {
    /**
     * Until setTaskCallback supplies an observer, every event is silently dropped by the safe
     * calls below.
     */
    private var taskCallback: SynthesisObserver? = null

    fun setTaskCallback(sessionId: String, callback: SynthesisObserver?) {
        this.taskCallback = callback
    }

    fun reset() {
        clearState()
    }

    override fun onSynthesisStart(ttsActualSynConfig: SynthesisParams) {
        taskCallback?.onStart(ttsActualSynConfig)
    }

    override fun onSynthesisFail(ttsActualSynConfig: SynthesisParams, errorCode: Int, message: String) {
        clearState()
        taskCallback?.onError(ttsActualSynConfig, errorCode, message)
    }

    override fun onDataReceived(ttsActualSynConfig: SynthesisParams, data: ByteArray?, index: Int) {
        taskCallback?.onData(ttsActualSynConfig, data, index)
    }

    override fun onSynthesisComplete(ttsActualSynConfig: SynthesisParams) {
        clearState()
        // The false flag is fixed here, so observers never see a synthesis end through this path.
        taskCallback?.onFinish(ttsActualSynConfig, false)
    }

    private fun clearState() {
    }
}
