/*
 * Callbacks that follow one synthesis request from its start through audio delivery, playback
 * state and cache use to its finish, cancel or error, each receiving that request's
 * SynthesisParams.
 */
package com.meituan.ai.speech.fusetts.taskmanager

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * 合成回调接口  过程 回调调用
 */

interface SynthesisStateListener {

    
    fun onStart(synthesisParams: SynthesisParams)
    
    /**
     * audio is nullable, so an implementation must handle a call that carries no data.
     */
    fun onAudioData(synthesisParams: SynthesisParams, audio: ByteArray?, offset: Int)
    
    fun onPlayStart(synthesisParams: SynthesisParams)
    
    fun onPlayPause(synthesisParams: SynthesisParams)
    
    fun onPlayResume(synthesisParams: SynthesisParams)
    
    fun onPlayStop(synthesisParams: SynthesisParams)
    
    fun onPlayFinish(synthesisParams: SynthesisParams)
    
    fun onCacheState(synthesisParams: SynthesisParams, used: Boolean)
    
    fun onCancel(synthesisParams: SynthesisParams)

    /**
     * Player failures arrive separately through onPlayError and onPlayWarning, so a listener that
     * handles only this method misses them.
     */
    fun onError(synthesisParams: SynthesisParams, errorCode: Int, errorMessage: String)

    // 播放器异常
    fun onPlayError(synthesisParams: SynthesisParams, errorCode: Int, errorMessage: String)


    /**
     * 记录当前播放异常
     */
    fun onPlayWarning(synthesisParams: SynthesisParams, errorCode: Int, errorDescription: String)
    fun onFinish(synthesisParams: SynthesisParams)
    
}
