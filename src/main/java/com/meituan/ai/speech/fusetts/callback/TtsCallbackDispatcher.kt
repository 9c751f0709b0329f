/*
 * Turns SDK lifecycle notifications into TtsEvent objects, each with a fixed numeric code, and
 * routes them; these cover init, TTS, synthesis, cache, playback, model download and task
 * start/end. Init events pass through dispatchCommonEvent to the single common callback.
 * Synthesis, cache, play and restart events go to the single synthesis callback, and each is also
 * reported through TtsLogReporter whenever a SynthesisParams is supplied. Model-download events go
 * only to the log reporter and reach neither callback. The shared state is the two listener slots
 * plus debug counters; onInitComplete empties the common slot, so it must be set again before a
 * later init sequence can notify a listener.
 */
package com.meituan.ai.speech.fusetts.callback

import com.meituan.ai.speech.fusetts.config.SdkConfig
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.log.NetLogger
import com.meituan.ai.speech.fusetts.log.TtsLogReporter
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams

/**
 * <b>回调分发器</b>
 */
object TtsCallbackDispatcher {
    /**
     * Tag passed to every FuseLogger call in this object.
     */
    private const val TAG = "CommonCallback"

    /**
     * 是否为Debug模式输出日志
     */
    private const val DEBUG = false

    /**
     * 公共回调
     */
    private var commonCallback: TTSCallback? = null

    /**
     * 合成回调
     */
    private var synthesisCallback: TTSCallback? = null

    /**
     * Task开始次数（仅Debug使用）
     */
    private var taskStartCount = 0

    /**
     * Task完成次数（仅Debug使用）
     */
    private var taskEndCount = 0

    /**
     * Task是否运行
     */
    private var taskRunning = false

    /**
     * @Desc 设置公共回调接口。Desc
     *
     * @param commonCallback TTSCallback
     */
    fun setCommonCallback(commonCallback: TTSCallback?) {
        // Passing null stops init events reaching any listener; they are still sent to
        // TtsLogReporter.
        this.commonCallback = commonCallback
    }

    /**
     * @Desc 设置合成任务回调接口。Desc
     *
     * @param synthesisCallback TTSCallback
     */
    fun setSynthesisCallback(synthesisCallback: TTSCallback?) {
        // Nothing in this object clears this slot; only a later call with null or another listener
        // replaces it.
        this.synthesisCallback = synthesisCallback
    }

    /**
     * @Desc 初始化开始.Desc
     */
    fun onInitStart() {
        FuseLogger.info(TAG, "onInitStart")
        // Code 111 marks the start of initialization.
        val appInfo = TtsEvent(111, "开始进行初始")
        dispatchCommonEvent(appInfo)
    }

    /**
     * @Desc 初始化完成Desc
     */
    fun onInitComplete(isSuccess: Boolean) {
        FuseLogger.info(TAG, "onInitComplete isSuccess=$isSuccess")
        val appInfo =
            TtsEvent(112, "初始化完成:isSuccess=$isSuccess")
        // The data map carries the session tag from SdkConfig under "engineVersion" and the
        // success flag under "eventState".
        val etaResourceInit: MutableMap<String, Any> = HashMap()
        etaResourceInit["engineVersion"] = SdkConfig.getSessionTag()
        etaResourceInit["eventState"] = isSuccess
        appInfo.data = etaResourceInit
        dispatchCommonEvent(appInfo)
        // Cleared after dispatch, so a later onInitFailed or a second onInitStart reaches only the
        // log reporter until setCommonCallback is called again.
        commonCallback = null
    }

    /**
     * @Desc 初始化失败Desc
     * @param code
     */
    fun onInitFailed(code: Int, message: String) {
        FuseLogger.info(TAG, "onInitFailed code=$code, message=$message")
        // Code 113 has an empty description and carries the failure code and message instead.
        val appInfo =
            TtsEvent(113, "", code, message)
        dispatchCommonEvent(appInfo)
    }

    /**
     * @Desc Tts合成开始Desc
     *
     */
    fun onTtsStart(synthesisBackend: SynthesisParams) {
        // TTS-level events use codes in the 2xx/3xx range and take the session id from the params.
        val appInfo = TtsEvent(
            211, synthesisBackend.sessionId,
            "TTS start"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc Tts合成停止Desc
     *
     * @param synthesisBackend 合成信息读编
     */
    fun onTtsStop(synthesisBackend: SynthesisParams) {
        // The result is reported to NetLogger as a success before the stop event (312) is
        // dispatched.
        NetLogger.reportSynthesisResult(true, synthesisBackend)

        val appInfo = TtsEvent(
            312, synthesisBackend.sessionId,
            "TTS stop"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc Tts合成错误Desc
     *
     */
    fun onTtsError(synthesisBackend: SynthesisParams?, errorCode: Int, errorMessage: String) {
        // With null params the event carries an empty session id and nothing goes to NetLogger or
        // TtsLogReporter, but the synthesis callback still receives code 313.
        var sessionId = ""
        if (synthesisBackend != null) {
            synthesisBackend.chunkCount = errorCode
            sessionId = synthesisBackend.sessionId
            NetLogger.reportSynthesisResult(false, synthesisBackend)
        }

        val appInfo = TtsEvent(
            313, sessionId, errorCode,
            errorMessage
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc Tts合成完成Desc
     *
     * @param synthesisBackend
     */
    fun onTtsCompleted(synthesisBackend: SynthesisParams?) {
        // Same null handling as onTtsError: empty session id, no result report, callback still
        // gets code 311.
        var sessionId = ""
        if (synthesisBackend != null) {
            sessionId = synthesisBackend.sessionId
            NetLogger.reportSynthesisResult(true, synthesisBackend)
        }

        val appInfo = TtsEvent(
            311, sessionId,
            "tts Completed"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc Tts合成暂停Desc
     *
     * @param synthesisBackend
     */
    fun onTtsPause(synthesisBackend: SynthesisParams) {
        // Codes 213 (pause), 212 (suspend) and 214 (hold) all carry the text "TTS Pause", so
        // listeners must tell them apart by code.
        val appInfo = TtsEvent(
            213,
            synthesisBackend.sessionId, "TTS Pause"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc Tts合成挂起Desc
     *
     * @param synthesisBackend
     */
    fun onTtsSuspend(synthesisBackend: SynthesisParams) {
        val appInfo = TtsEvent(
            212,
            synthesisBackend.sessionId, "TTS Pause"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc Tts合成保持Desc
     *
     * @param synthesisBackend
     */
    fun onTtsHold(synthesisBackend: SynthesisParams) {
        val appInfo = TtsEvent(
            214,
            synthesisBackend.sessionId, "TTS Pause"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc 准备开始合成Desc
     * @param synthesisBackend
     */
    fun onSynthesisStart(synthesisBackend: SynthesisParams) {
        // Synthesis-stage events use the 41x codes, starting here with 411.
        val appInfo = TtsEvent(
            411,
            synthesisBackend.sessionId, "Synthesis start"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc 合成完成
     *
     */
    fun onSynthesisComplete(synthesisBackend: SynthesisParams) {
        val appInfo = TtsEvent(
            412,
            synthesisBackend.sessionId, "Synthesis Complete"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc 合成数据返回
     * @param synthesisBackend
     * @param ttsAudio 音频数据
     * @param index 数据序号
     */
    fun onAudioReceived(synthesisBackend: SynthesisParams, ttsAudio: ByteArray?, index: Int) {
        // Stays 0 when no audio bytes are given; in that case the data map then holds only the
        // packet index.
        var ttsAudioSize = 0
        val appInfo = TtsEvent(
            413,
            synthesisBackend.sessionId, "Received data"
        )
        val ttsAudioInfo: MutableMap<String, Any> = HashMap()
        if (ttsAudio != null) {
            ttsAudioInfo["audioPacketData"] = ttsAudio
            ttsAudioSize = ttsAudio.size
        }
        ttsAudioInfo["audioPacketIndex"] = index
        appInfo.data = ttsAudioInfo

        // Dispatch is done directly rather than through dispatchSynthesisEvent, so packets are not
        // sent to TtsLogReporter.reportEvent; the listener is called before the first-packet
        // report below.
        synthesisCallback?.onEvent(appInfo)

        //合成返回第一包数据时上报日志
        if (index == 0) {
            // Only index 0 is reported, with its byte count; for example, a first packet of 3200
            // bytes is reported with size 3200, and later packets are not reported.
            TtsLogReporter.reportPacket(synthesisBackend, appInfo, index, ttsAudioSize)
        }
    }

    /**
     * @Desc 合成失败。
     * @param synthesisBackend
     * @param code
     * @param msg
     */
    fun onSynthesisFail(synthesisBackend: SynthesisParams, code: Int, msg: String) {
        // Code 414 carries the failure code and message in place of a description.
        val appInfo = TtsEvent(
            414,
            synthesisBackend.sessionId, code, msg
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc 开始缓存Desc
     *
     * @param synthesisBackend
     * @param cacheKey
     */
    fun onCacheStart(synthesisBackend: SynthesisParams, cacheKey: String) {
        // Cache events use dispatchSynthesisEventWithKey so that the cache key reaches
        // TtsLogReporter.reportCacheEvent; 431 marks the start of saving.
        val appInfo = TtsEvent(
            431,
            synthesisBackend.sessionId, "start saved"
        )
        dispatchSynthesisEventWithKey(appInfo, synthesisBackend, cacheKey)
    }

    /**
     * @Desc 缓存打中Desc
     * @param synthesisBackend
     */
    fun onCacheMatch(synthesisBackend: SynthesisParams) {
        // A cache hit (434) has no key and goes through the plain dispatch path.
        val appInfo = TtsEvent(
            434,
            synthesisBackend.sessionId, "cache match"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc 缓存失败
     *
     * @param synthesisBackend
     * @param code
     * @param msg
     * @param cacheKey
     */
    fun onCacheError(
        synthesisBackend: SynthesisParams,
        code: Int,
        msg: String,
        cacheKey: String
    ) {
        // Code 433 carries the cache error code and message together with the key.
        val appInfo = TtsEvent(
            433,
            synthesisBackend.sessionId, code, msg
        )
        dispatchSynthesisEventWithKey(appInfo, synthesisBackend, cacheKey)
    }

    /**
     * @Desc 缓存结束
     * @param synthesisBackend
     */
    fun onCacheSaved(synthesisBackend: SynthesisParams, cacheKey: String) {
        // Code 432 marks a completed save for the given key.
        val appInfo = TtsEvent(
            432,
            synthesisBackend.sessionId, "cache saved"
        )
        dispatchSynthesisEventWithKey(appInfo, synthesisBackend, cacheKey)
    }

    /**
     * @Desc onPlayStart
     *
     * @param synthesisBackend
     */
    fun onPlayStart(synthesisBackend: SynthesisParams) {
        // Playback events use the 42x codes; 422 here and 428 in onPlayBegin share the text "play
        // start".
        val appInfo = TtsEvent(
            422,
            synthesisBackend.sessionId, "play start"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc onPlayBegin
     *
     * @param synthesisBackend
     */
    fun onPlayBegin(synthesisBackend: SynthesisParams) {
        val appInfo = TtsEvent(
            428,
            synthesisBackend.sessionId, "play start"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc onPlayStop
     *
     * @param synthesisBackend
     */
    fun onPlayStop(synthesisBackend: SynthesisParams) {
        // Code 424 reports that playback has stopped.
        val appInfo = TtsEvent(
            424,
            synthesisBackend.sessionId, "play stop"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc onPlayPaused
     *
     * @param synthesisBackend
     */
    fun onPlayPaused(synthesisBackend: SynthesisParams) {
        val appInfo = TtsEvent(
            425,
            synthesisBackend.sessionId, "play paused"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc onPlayReady
     *
     * @param synthesisBackend
     */
    fun onPlayReady(synthesisBackend: SynthesisParams) {
        // Code 421 reports that the player is ready.
        val appInfo = TtsEvent(
            421,
            synthesisBackend.sessionId, "play ready"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc onPlayBuffering
     *
     * @param synthesisBackend
     */
    fun onPlayBuffering(synthesisBackend: SynthesisParams) {
        val appInfo = TtsEvent(
            423,
            synthesisBackend.sessionId, "play buffer"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc onPlayComplete
     *
     * @param synthesisBackend
     */
    fun onPlayComplete(synthesisBackend: SynthesisParams) {
        val appInfo = TtsEvent(
            426,
            synthesisBackend.sessionId, "play complete"
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc onPlayError
     *
     * @param synthesisBackend
     */
    fun onPlayError(synthesisBackend: SynthesisParams, code: Int, msg: String) {
        // Code 427 carries the player error code and message.
        val appInfo = TtsEvent(
            427,
            synthesisBackend.sessionId, code, msg
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc tts restart
     *
     * @param synthesisBackend
     */
    fun onTtsRestart(synthesisBackend: SynthesisParams) {
        // The message records the params' online flag, e.g. "tts restart, will online=true" when
        // online is true.
        val appInfo = TtsEvent(
            323,
            synthesisBackend.sessionId,
            "tts restart, will online=" + synthesisBackend.online
        )
        dispatchSynthesisEvent(appInfo, synthesisBackend)
    }

    /**
     * @Desc 模型文件开始下载Desc
     * @param modelName 模型名字
     */
    fun onModelDownloadStart(modelName: String) {
        // Model-download events (441, 442, 443) have an empty session id and go only to
        // TtsLogReporter; no callback sees them.
        val appInfo = TtsEvent(
            441,
            "", "mode download start"
        )
        logCacheEvent(appInfo, modelName, null)
    }

    /**
     * @Desc 模型文件下载成功Desc
     * @param modelName 模型名字
     *
     * @param modelPath 模型路径
     */
    fun onModelDownloadSucceed(modelName: String, modelPath: String?) {
        val appInfo = TtsEvent(
            442,
            "", "mode download succeed"
        )
        logCacheEvent(appInfo, modelName, modelPath)
    }

    /**
     * @Desc 模型文件下载失败Desc
     * @param modelName 模型名字
     *
     * @param modelPath 模型路径
     * @param code      code
     * @param msg       msg
     */
    fun onModelDownloadFail(modelName: String, modelPath: String?, code: Int, msg: String) {
        val appInfo = TtsEvent(
            443,
            "", code, msg
        )
        // The path may be null here as well as on success; it is passed through unchanged.
        logCacheEvent(appInfo, modelName, modelPath)
    }

    /**
     * @Desc Task开始回调（仅Debug使用，检测连续两次Start）
     *
     * @param sessionId
     */
    fun onTaskStart(sessionId: String) {
        if (DEBUG) {
            taskStartCount++
            FuseLogger.info(
                TAG,
                "onTaskStart---------------------------------------!!!!!!----taskStartTimes=$taskStartCount, sessionId=$sessionId"
            )
            // A still-true flag means the previous start had no matching end.
            if (taskRunning) {
                FuseLogger.info(TAG, "onTaskStart-----------------------------出现连续两次Start")
            }
            taskRunning = true
        }
    }

    /**
     * @Desc Task结束回调（仅Debug使用，检测连续两次End）
     *
     * @param synthesisBackend
     */
    fun onTaskEnd(synthesisBackend: SynthesisParams) {
        if (DEBUG) {
            taskEndCount++
            FuseLogger.info(
                TAG,
                "onTaskEnd---------------------------------------?????----taskEndTimes=$taskEndCount, sessionId=" + synthesisBackend.sessionId
            )
            // A false flag means this end has no matching start since the previous end.
            if (!taskRunning) {
                FuseLogger.info(TAG, "onTaskEnd-----------------------------出现连续两次End")
            }
            // For example, two starts followed by one end gives counts 2 and 1, so the mismatch is
            // logged.
            if (taskEndCount != taskStartCount) {
                FuseLogger.info(TAG, "onTaskEnd-----------------------------Task开始和完成次数不一致")
            }
            taskRunning = false
        }
    }

    //-------------------------------- private -------------------------------//

    private fun dispatchCommonEvent(event: TtsEvent) {
        // Init events belong to no session, so null params are passed; the report is made even
        // when no common listener is set.
        TtsLogReporter.reportTtsEvent(null, event)

        commonCallback?.onEvent(event)
    }

    private fun dispatchSynthesisEvent(event: TtsEvent, synthesisBackend: SynthesisParams?) {
        // Without params nothing is reported, but the listener below is still notified.
        synthesisBackend?.let {
            TtsLogReporter.reportEvent(it, event)
        }

        synthesisCallback?.onEvent(event)
    }

    private fun dispatchSynthesisEventWithKey(
        event: TtsEvent,
        synthesisBackend: SynthesisParams?,
        cacheKey: String
    ) {
        // Same order as dispatchSynthesisEvent: report first, then notify the listener, with the
        // cache key added to the report.
        synthesisBackend?.let {
            TtsLogReporter.reportCacheEvent(it, event, cacheKey)
        }

        synthesisCallback?.onEvent(event)
    }

    private fun logCacheEvent(event: TtsEvent, modelName: String, modelPath: String?) {
        // Forwards the model name and the path, which may be null, with no listener involved.
        TtsLogReporter.reportModelEvent(event, modelName, modelPath)
    }
}
