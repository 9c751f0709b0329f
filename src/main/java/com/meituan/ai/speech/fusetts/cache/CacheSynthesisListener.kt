/*
 * Relays one synthesis session's events to several receivers. Events go to the global
 * TtsCallbackDispatcher, an optional CacheListener, a CacheAwareListener that tracks task state,
 * and a SynthesisCallback data store. onStart records the session's config, and onData and
 * onFinish act only for that same sessionId. When a data store is set, every audio byte is also
 * copied into an in-memory buffer. A clean finish hands that buffer to the store as one array, and
 * a failure or early finish clears it. The task state listener also gets onSynthesisComplete2 once
 * enough audio has arrived to start playback.
 */
package com.meituan.ai.speech.fusetts.cache

import android.os.SystemClock
import com.meituan.ai.speech.fusetts.callback.TtsCallbackDispatcher
import com.meituan.ai.speech.fusetts.cachedata.SynthesisCallback
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.synthesis.SynthesisListener
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.taskmanager.CacheAwareListener

class CacheSynthesisListener : SynthesisListener {
    private val logTag = "SynthesisListener"
    private var config: SynthesisParams? = null
    /**
     * Set by onStart so that the playable threshold is reported at most once per session.
     */
    private var firstChunkPending: Boolean = false
    private var receivedBytes: Int = 0
    var cacheListener: CacheListener? = null
    var taskStateListener: CacheAwareListener? = null
    var cacheDataStore: SynthesisCallback? = null
    /**
     * Boxed Byte list that grows per byte. It is filled only while cacheDataStore is non-null and
     * emptied on start, finish and failure.
     */
    private val dataBuffer = arrayListOf<Byte>()

    /**
     * Detaches every receiver, so later events reach only TtsCallbackDispatcher until new
     * receivers are assigned.
     */
    fun reset() {
        config = null
        cacheListener = null
        taskStateListener = null
        cacheDataStore = null
        dataBuffer.clear()
        receivedBytes = 0
    }

    /**
     * Every receiver is told in the same order as on start, then the partially collected audio is
     * thrown away.
     */
    private fun notifyFail(ttsActualSynConfig: SynthesisParams, errorCode: Int, message: String) {
        FuseLogger.debug(logTag, "synthesisFail=$errorCode $message")
        TtsCallbackDispatcher.onSynthesisFail(ttsActualSynConfig, errorCode, message)
        cacheListener?.onSynthesisFail(ttsActualSynConfig, errorCode, message)
        taskStateListener?.onSynthesisFail(ttsActualSynConfig, errorCode, message)
        cacheDataStore?.onSynthesisError(ttsActualSynConfig, errorCode, message)
        dataBuffer.clear()
    }

    override fun onStart(ttsActualSynConfig: SynthesisParams) {
        // 合成任务通知开始
        FuseLogger.debug(logTag, "dataSynthesisStart")
        TtsCallbackDispatcher.onSynthesisStart(ttsActualSynConfig)
        // The config is stored before the receivers are notified, so chunks delivered during those
        // calls already pass the session check in onData.
        this.config = ttsActualSynConfig
        dataBuffer.clear()
        receivedBytes = 0
        firstChunkPending = true
        cacheListener?.onSynthesisStart(ttsActualSynConfig)
        taskStateListener?.onSynthesisStart(ttsActualSynConfig)
        cacheDataStore?.onSynthesisStart(ttsActualSynConfig)
    }

    override fun onData(ttsActualSynConfig: SynthesisParams, data: ByteArray?, index: Int) {
        // Chunks from any other session, or arriving before onStart, are ignored entirely,
        // dispatcher included.
        if (config?.sessionId == ttsActualSynConfig.sessionId) {
            if (index == 0) {
                ttsActualSynConfig.startTime = SystemClock.elapsedRealtime()//记录首音时间
            }
            // 通知外部有音频数据
            TtsCallbackDispatcher.onAudioReceived(ttsActualSynConfig, data, index)
            // Bytes are copied only when a store will later receive them.
            if (cacheDataStore != null && data != null) {
                data.forEach {
                    dataBuffer.add(it)
                }
            }
            cacheListener?.onDataReceived(ttsActualSynConfig, data, index)
            taskStateListener?.onDataReceived(ttsActualSynConfig, data, index)

            // 达到最小可播放长度，通知可播放
            val maxFrame = ttsActualSynConfig.sampleRate / 1000 * (ttsActualSynConfig.bitDepth / 8) * ttsActualSynConfig.pcmMinPlayCacheTime
            // receivedBytes counts only earlier chunks, because the current chunk is added in the
            // else branch. The notice therefore fires on the first chunk that arrives after the
            // total has reached the threshold, and counting then stops.
            if (firstChunkPending && receivedBytes >= maxFrame) {
                firstChunkPending = false
                ttsActualSynConfig.endTime = SystemClock.elapsedRealtime()
                taskStateListener?.onSynthesisComplete2(ttsActualSynConfig)
            } else {
                receivedBytes += data?.size ?: 0
            }
        }
    }

    override fun onFinish(ttsActualSynConfig: SynthesisParams, isSynEnd: Boolean) {
        // 合成任务通知结束
        FuseLogger.debug(logTag, "dataSynthesisComplete isSynEnd=$isSynEnd")
        // The dispatcher is told of completion for every call, before the session check and even
        // when the finish is later treated as a failure.
        TtsCallbackDispatcher.onSynthesisComplete(ttsActualSynConfig)
        if (config?.sessionId == ttsActualSynConfig.sessionId) {
            if (isSynEnd) {
                cacheListener?.onSynthesisComplete(ttsActualSynConfig)
                taskStateListener?.onSynthesisComplete(ttsActualSynConfig)
                // The store receives every byte collected since onStart as a single array.
                cacheDataStore?.onSynthesisData(ttsActualSynConfig, dataBuffer.toByteArray())
                dataBuffer.clear()
            } else {
                // A finish without isSynEnd is turned into a failure with code 605302.
                notifyFail(ttsActualSynConfig, 605302, "合成中断")
            }
        }
    }

    override fun onError(ttsActualSynConfig: SynthesisParams, errorCode: Int, message: String) {
        // 合成任务通知异常
        notifyFail(ttsActualSynConfig, errorCode, message)
    }

    fun release() {

    }
}
