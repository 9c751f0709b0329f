/*
 * Callbacks for one synthesis request: its start, errors with a code and message, audio data
 * chunks, and finish.
 */
package com.meituan.ai.speech.fusetts.synthesis

interface SynthesisListener {
    fun onStart(params: SynthesisParams)

    fun onError(params: SynthesisParams, errorCode: Int, message: String)

    fun onData(params: SynthesisParams, data: ByteArray?, dataLength: Int)

    fun onFinish(params: SynthesisParams, isPlayEnd: Boolean)
}
