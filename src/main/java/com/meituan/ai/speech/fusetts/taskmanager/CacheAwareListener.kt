/*
 * Extends CacheListener with one more callback, onSynthesisComplete2, which receives a whole
 * SynthesisParams rather than a string id.
 */
package com.meituan.ai.speech.fusetts.taskmanager

import com.meituan.ai.speech.fusetts.cache.CacheListener
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 *  任务的内部监听
 *
 */
interface CacheAwareListener : CacheListener {


    fun onSynthesisComplete2(taskId: SynthesisParams)
}
