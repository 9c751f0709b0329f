/*
 * Declares task event callbacks: errors and warnings first, then state changes. Most of them are
 * keyed by a string id, but onTaskError receives the full SynthesisParams, so an implementer sees
 * a task's settings only on that path.
 */
package com.meituan.ai.speech.fusetts.taskmanager

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * TTS合成回调---事件的回调
 *
 */
interface SynthesisEventListener {


    fun onEngineError(taskId: String, errorCode: Int, errorMessage: String)

    fun onTaskError(taskId: SynthesisParams, errorCode: Int, errorMessage: String)

    fun onWarning(sessionId: String, errorCode: Int, errorMessage: String)


    // 以下均为 状态的回调
    fun onTaskStart(taskId: String)

    fun onTaskFinish(taskId: String)

    fun onTaskPause(taskId: String)

    fun onTaskResume(taskId: String)

    fun onTaskStop(taskId: String)

    fun onTaskCancel(taskId: String)

}
