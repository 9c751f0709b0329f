/*
 * Callbacks for one synthesis run: a start, any number of indexed audio chunks, and then either
 * completion or failure.
 */
package com.meituan.ai.speech.fusetts.cache

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

interface CacheListener {
    fun onSynthesisStart(ttsActualSynConfig: SynthesisParams)

    fun onSynthesisFail(ttsActualSynConfig: SynthesisParams, errorCode: Int, message: String)

    fun onDataReceived(ttsActualSynConfig: SynthesisParams, data: ByteArray?, index: Int)

    fun onSynthesisComplete(ttsActualSynConfig: SynthesisParams)
}
