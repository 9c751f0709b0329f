/*
 * Runs one text-to-speech session at a time. start marks the session as started and hands the
 * params to a scheduled executor, whose runnable either synthesizes and plays or only synthesizes,
 * chosen by the params' pitch value. Playback goes through a streaming voice player fed by the
 * data manager, or through a file player when cached bytes exist. currentPlayMode records which
 * player is active so that pause, resume and stop reach it. Two listeners turn synthesis and
 * player events into dispatcher callbacks and clear the shared sessionStarting flag when a session
 * ends, and a playback-side error rewrites the params between online and offline and restarts the
 * task.
 */
package com.meituan.ai.speech.fusetts.taskmanager

import android.os.SystemClock
import com.meituan.ai.speech.fusetts.callback.TtsCallbackDispatcher
import com.meituan.ai.speech.fusetts.constant.IntConstants
import com.meituan.ai.speech.fusetts.data.DataManager
import com.meituan.ai.speech.fusetts.embed.EmbedHelper
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.player.play.TrackFilePlayer
import com.meituan.ai.speech.fusetts.player.play.TrackVoicePlayer
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.sankuai.android.jarvis.ExecutorFactory
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * description: 合成任务管理器
 */
class TtsTaskManager(dataManager: DataManager) {
    /**
     * Copied from the params' pitch by the runnable: 1 means synthesis only and 0 means synthesize
     * and play. stopRealTTS branches on it. It is written on the executor thread and read on the
     * caller's thread.
     */
    private var ttsTaskMode = 0

    private var logTag = "TTSTaskManager"

    private var filePlayer: TrackFilePlayer = TrackFilePlayer()
    private lateinit var voicePlayer: TrackVoicePlayer

    private var executor: ScheduledExecutorService = ExecutorFactory.newScheduledExecutor("fuse_tts_task")
    /**
     * Holds getFirst while the voice player is used and getSecond while the file player is used.
     * It is reset to 0 when a session finishes or is stopped, which makes pause and resume do
     * nothing.
     */
    private var currentPlayMode: AtomicInteger = AtomicInteger(0)
    /**
     * Set in start before the task is queued, so isSessionStarting reports true at once. It is
     * cleared by completion, failure, stop or reset.
     */
    private var sessionStarting = AtomicBoolean(false)
    private var currentSessionId = ""
    private var dataManager: DataManager

    /**
     * Used only in synthesis-only mode. Both onFinish and onError end the session, so exactly one
     * of them closes it.
     */
    private var synthesisCallback: SynthesisObserver = object : SynthesisObserver {
        override fun onStart(config: SynthesisParams) {
            FuseLogger.info(logTag, "onSynthesisStart==" + "sessionId=" + config.sessionId)
            TtsCallbackDispatcher.onSynthesisStart(config)
        }

        override fun onData(config: SynthesisParams, data: ByteArray?, index: Int) {
            FuseLogger.info(logTag, "onDataReceived==" + "sessionId=" + config.sessionId + ", pkgIndex=" + index + "-dataSize=" + data?.size)
            TtsCallbackDispatcher.onAudioReceived(config, data, index)
        }

        override fun onFinish(config: SynthesisParams, finished: Boolean) {
            FuseLogger.info(logTag, "onSynthesisComplete==" + "mTtsTaskMode=" + ttsTaskMode + ", sessionId=" + config.sessionId)
            TtsCallbackDispatcher.onSynthesisComplete(config)
            setSessionEnd(config)
        }

        override fun onError(config: SynthesisParams, code: Int, message: String) {
            FuseLogger.info(logTag, "onSynthesisFailed==" + "sessionId=" + config.sessionId + ", code=" + code + ", message=" + message)
            TtsCallbackDispatcher.onSynthesisFail(config, code, message)
            setSessionEnd(config)
        }
    }

    /**
     * Used for synthesize-and-play. The three flags make the session end only once both synthesis
     * and playback are done, whichever finishes last.
     */
    private var playbackCallback: SynthesisStateListener = object : SynthesisStateListener {
        private var isPlaying = false
        private var isSynthesizing = false
        private var isTaskStarted = false

        // Clears the flags at the start of each task, so flags left over from a previous session
        // do not leak into the next one.
        override fun onStart(config: SynthesisParams) {
            FuseLogger.info(logTag, "onTaskStart==" + "sessionId=" + config.sessionId)
            isPlaying = false
            isSynthesizing = false
            isTaskStarted = true
        }

        override fun onPlayStart(config: SynthesisParams) {
            FuseLogger.info(logTag, "onPlayReady==" + "sessionId=" + config.sessionId)
            isPlaying = true
            TtsCallbackDispatcher.onPlayReady(config)
        }

        override fun onPlayPause(config: SynthesisParams) {
            FuseLogger.info(logTag, "onPlayStart==" + "sessionId=" + config.sessionId)
            TtsCallbackDispatcher.onPlayStart(config)
            TtsCallbackDispatcher.onPlayBegin(config)
        }

        override fun onPlayStop(config: SynthesisParams) {
            FuseLogger.info(logTag, "onPlayBuffer==" + "sessionId=" + config.sessionId)
            // The params are marked finished before the buffering event is dispatched.
            config.finished = true
            TtsCallbackDispatcher.onPlayBuffering(config)
        }

        // Clearing isPlaying here lets a later synthesis finish or failure close the session.
        // notifyStop only decides whether the stop is reported.
        override fun onCacheState(config: SynthesisParams, notifyStop: Boolean) {
            FuseLogger.info(logTag, "onPlayStopped==" + "sessionId=" + config.sessionId + ", isSynthesising=" + isSynthesizing)
            if (notifyStop) {
                TtsCallbackDispatcher.onPlayStop(config)
            }
            isPlaying = false
        }

        override fun onPlayFinish(config: SynthesisParams) {
            FuseLogger.info(logTag, "onPlayPaused==" + "sessionId=" + config.sessionId)
            TtsCallbackDispatcher.onPlayPaused(config)
        }

        // This recovery path reports no error. It mutes the params, stores the code in chunkSize,
        // and lets prepareTask flip between online and offline before restarting.
        override fun onError(config: SynthesisParams, code: Int, message: String) {
            FuseLogger.info(logTag, "onPlayAutoStopped==" + "sessionId=" + config.sessionId)
            config.mute = true
            config.chunkSize = code
            prepareTask(config)
        }

        // Playback completion ends the session no matter whether synthesis is still flagged as
        // running.
        override fun onPlayResume(config: SynthesisParams) {
            FuseLogger.info(logTag, "onPlayCompleted==" + "sessionId=" + config.sessionId)
            isPlaying = false
            TtsCallbackDispatcher.onPlayComplete(config)
            finishPlaySession(config)
            TtsCallbackDispatcher.onTtsCompleted(config)
        }

        // For offline synthesis the start event marks synthesis as running. For online synthesis,
        // onAudioData does this when the first chunk arrives.
        override fun onCancel(config: SynthesisParams) {
            FuseLogger.info(logTag, "onSynthesisStart==" + "sessionId=" + config.sessionId + "  " + config.online)
            if (!config.online) {
                isSynthesizing = true
            }
        }

        override fun onAudioData(config: SynthesisParams, data: ByteArray?, index: Int) {
            if (config.online) {
                isSynthesizing = true
            }
        }

        // If playback already stopped or never began, synthesis completion ends the session.
        // Otherwise the playback completion event does.
        override fun onFinish(config: SynthesisParams) {
            FuseLogger.info(logTag, "onSynthesisComplete==" + "sessionId=" + config.sessionId)
            isSynthesizing = false
            if (!isPlaying) {
                finishPlaySession(config)
                TtsCallbackDispatcher.onTtsCompleted(config)
            }
        }

        // A synthesis failure becomes an overall error only when nothing is playing. Audio that is
        // already playing continues, and its own end closes the session. isTaskStarted prevents a
        // second report after finishPlaySession has run.
        override fun onPlayWarning(config: SynthesisParams, code: Int, message: String) {
            FuseLogger.info(logTag, "onSynthesisFailed==" + "sessionId=" + config.sessionId + ", code=" + code + ", message=" + message + " isPlaying=" + isPlaying + " isTaskStart=" + isTaskStarted + " isNetSyn=" + config.online)
            isSynthesizing = false
            if (!isPlaying && isTaskStarted) {
                TtsCallbackDispatcher.onTtsError(config, code, message)
                finishPlaySession(config)
            }
        }

        // A play failure is always dispatched as a play error. It becomes an overall TTS error and
        // ends the session only when synthesis is no longer flagged as running.
        override fun onPlayError(config: SynthesisParams, code: Int, message: String) {
            FuseLogger.info(logTag, "onPlayFailed==" + "sessionId=" + config.sessionId + ", code=" + code + ", message=" + message)
            TtsCallbackDispatcher.onPlayError(config, code, message)
            isPlaying = false
            if (!isSynthesizing && isTaskStarted) {
                TtsCallbackDispatcher.onTtsError(config, code, message)
                finishPlaySession(config)
            }
        }

        // Clears isTaskStarted so that later error events from the same task neither report again
        // nor end the session again.
        private fun finishPlaySession(config: SynthesisParams) {
            isTaskStarted = false
            currentPlayMode.set(0)
            setSessionEnd(config)
        }
    }

    /**
     * voicePlayer needs the data manager, which is why it is lateinit and built here.
     */
    init {
        this.dataManager = dataManager
        voicePlayer = TrackVoicePlayer(this.dataManager)
    }

    /**
     * 开始TTS合成并播放
     *
     * @param config
     */
    fun start(config: SynthesisParams) {
        FuseLogger.info(logTag, "startTTS")
        currentSessionId = config.sessionId
        markSessionStart(config.sessionId)
        executor.submit(SynthesisTaskRunnable(config))
    }

    /**
     * 停止合成或播放
     *
     * @param config
     */
    fun stop(config: SynthesisParams?) {
        stopRealTTS(config)
    }

    /**
     * 继续播放
     *
     * @param config
     */
    fun resume(config: SynthesisParams?) {
        FuseLogger.info(logTag, "resumePlay")
        // checkCanPlay is true when neither player is in use, so there is nothing to resume.
        if (checkCanPlay()) {
            return
        }
        if (IntConstants.TwoIntValues.getFirst() == currentPlayMode.get()) {
            voicePlayer.resumePlay(config)
        } else if (IntConstants.TwoIntValues.getSecond() == currentPlayMode.get()) {
            filePlayer.resumePlay(config)
        }
    }

    /**
     * 暂停播放
     *
     * @param config
     */
    fun pause(config: SynthesisParams?) {
        FuseLogger.info(logTag, "pausePlay")
        if (checkCanPlay()) {
            return
        }
        if (IntConstants.TwoIntValues.getFirst() == currentPlayMode.get()) {
            voicePlayer.pausePlay(config)
        } else if (IntConstants.TwoIntValues.getSecond() == currentPlayMode.get()) {
            filePlayer.pausePlay(config)
        }
    }

    /**
     * 任务结束，重启任务
     *
     * @param config
     */
    private fun finishTask(config: SynthesisParams) {
        // Restarts directly through realStartSynthesisAndPlay with the rewritten params, skipping
        // the cache lookup in startSynthesisAndPlay.
        TtsCallbackDispatcher.onTtsRestart(config)
        realStartSynthesisAndPlay(config)
    }

    /**
     * 停止合成
     *
     * @param config
     */
    private fun stopRealTTS(config: SynthesisParams?) {
        FuseLogger.info(logTag, "realStopTTS mTtsTaskMode=" + ttsTaskMode + ", mCurrentPlayMode=" + currentPlayMode.get())
        // Synthesis is always stopped first, in both task modes.
        dataManager.stopSynthesis(config)
        // In synthesis-only mode the flag is cleared quietly, without onTaskEnd, and only while
        // the data manager still reports synthesis.
        if (ttsTaskMode == 1) {
            if (dataManager.isSynthesizing(config)) {
                if (sessionStarting.get()) {
                    resetSessionStarting()
                }
            }
        } else {
            // Both players are idle but the session is flagged, for example when stop arrives
            // before playback has begun, so the flag is reset.
            if (checkCanPlay()) {
                if (sessionStarting.get()) {
                    resetSessionStarting()
                }
            }
            // The mode is cleared before pausing and stopping, so pause and resume calls made
            // meanwhile are ignored.
            if (IntConstants.TwoIntValues.getFirst() == currentPlayMode.get()) {
                currentPlayMode.set(0)
                voicePlayer.pausePlay(config)
                voicePlayer.stopPlay(config)
            } else if (IntConstants.TwoIntValues.getSecond() == currentPlayMode.get()) {
                currentPlayMode.set(0)
                filePlayer.pausePlay(config)
                filePlayer.stopPlay(config)
            }
            // In play mode every stop ends the session and fires onTaskEnd when config is
            // non-null.
            setSessionEnd(config)
        }
    }

    /**
     * 开始合成，播放
     *
     * @param config
     */
    private fun startSynthesisAndPlay(config: SynthesisParams) {
        FuseLogger.info(logTag, "startActualSynthesisAndPlay text=" + config.text)
        // With cache on, non-empty cached bytes are played through the file player. An empty
        // result falls back to live synthesis, as when cache is off.
        if (config.cache) {
            val cacheData = dataManager.getCachedBytes(config)
            FuseLogger.info(logTag, "startActualSynthesisAndPlay --- cacheData=" + cacheData.size)
            if (cacheData.size > 0) {
                playCachedData(config, cacheData)
            } else {
                realStartSynthesisAndPlay(config)
            }
        } else {
            realStartSynthesisAndPlay(config)
        }
    }

    /**
     * 注册合成回调
     *
     * @param config
     */
    private fun registerSynthesisCallback(config: SynthesisParams) {
        dataManager.startOnlySynthesis(config, synthesisCallback)
    }

    /**
     * 开始合成并播放
     *
     * @param config
     */
    private fun realStartSynthesisAndPlay(config: SynthesisParams) {
        FuseLogger.info(logTag, "realStartSynthesisAndPlay")
        val format: Int = mapAudioFormat(config.format)
        // Live synthesis sets autoPlay to false, while cached playback sets it to true.
        config.autoPlay = false
        // Only a format that maps like "pcm" starts anything. Any other format leaves both players
        // untouched.
        if (IntConstants.TwoIntValues.getFirst() == format) {
            currentPlayMode.set(IntConstants.TwoIntValues.getFirst())
            // The player is initialized with the playback listener before begin, and then
            // synthesis is streamed into it.
            voicePlayer.initialize(config.audioSource, playbackCallback)
            voicePlayer.begin(config)
            dataManager.startSynthesisForPlay(config, voicePlayer)
        }
    }

    /**
     * 播放缓存的音频数据
     *
     * @param config
     * @param cachedData
     */
    private fun playCachedData(config: SynthesisParams, cachedData: ArrayList<Byte>) {
        FuseLogger.info(logTag, "realStartPlayData data=" + cachedData.size)
        TtsCallbackDispatcher.onCacheMatch(config)
        val format: Int = mapAudioFormat(config.format)
        if (IntConstants.TwoIntValues.getFirst() == format) {
            config.autoPlay = true
            // Both timestamps take the same moment because no synthesis runs for cached data.
            config.startTime = SystemClock.elapsedRealtime()
            config.endTime = SystemClock.elapsedRealtime()
            // The play mode names the file player even though the format check matched the "pcm"
            // value, so pause, resume and stop reach filePlayer.
            currentPlayMode.set(IntConstants.TwoIntValues.getSecond())
            filePlayer.initPlayer(config.audioSource, playbackCallback)
            filePlayer.startPlayCache(config, cachedData)
        }
    }

    /**
     * The match is exact and case-sensitive: "pcm" gives getFirst, "mp3" gives getSecond, and
     * "PCM" or "wav" give -1.
     */
    private fun mapAudioFormat(format: String): Int {
        when (format) {
            "pcm" -> {
                return IntConstants.TwoIntValues.getFirst()
            }
            "mp3" -> {
                return IntConstants.TwoIntValues.getSecond()
            }
            else -> return -1
        }
    }

    /**
     * 检查播放器是否空闲
     *
     * @return 两个播放器都未在使用时返回 true
     */
    private fun checkCanPlay(): Boolean {
        // Either player being in use makes this return false. The voice player is checked first.
        if (voicePlayer.isPlayerReady) {
            FuseLogger.error(logTag, "Voice AudioTrack播放器正在使用中")
            return false

        }
        if (filePlayer.isTrackInited()) {
            FuseLogger.error(logTag, "File AudioTrack播放器正在使用中")
            return false
        }
        FuseLogger.debug(logTag, "checkCanPlay 播放器可用")
        return true
    }

    /**
     * 当前是否有合成或播放任务
     *
     * @return
     */
    fun isSessionStarting(): Boolean {
        FuseLogger.debug(logTag, "SessionStarting checkReCall: " + sessionStarting.get())
        return sessionStarting.get()
    }

    /**
     * 标记任务开始
     *
     * @param sessionId
     */
    private fun markSessionStart(sessionId: String) {
        sessionStarting.set(true)
        FuseLogger.debug(logTag, "SessionStarting setTaskStart: " + sessionStarting.get() + " " + sessionId)
        TtsCallbackDispatcher.onTaskStart(sessionId)
    }

    /**
     * 标记任务结束
     *
     * @param config
     */
    private fun setSessionEnd(config: SynthesisParams?) {
        sessionStarting.set(false)
        if (config != null) {
            FuseLogger.debug(logTag, "SessionStarting setTaskEnd: " + sessionStarting.get() + " " + config.sessionId)
            TtsCallbackDispatcher.onTaskEnd(config)
        }
    }

    /**
     * 重置任务状态
     */
    private fun resetSessionStarting() {
        sessionStarting.set(false)
        FuseLogger.debug(logTag, "SessionStarting resetTaskEnd  " + sessionStarting.get())
    }

    /**
     * 根据配置切换在线/离线合成并重启任务
     * @param config
     */
    private fun prepareTask(config: SynthesisParams) {
        // An online batch request is switched to the embedded offline voice with pcm and no cache,
        // and an offline stream request is switched to online. Any other request restarts
        // unchanged.
        if (config.isOnlineBatch()) {
            config.online = false
            config.cache = false
            // The voice must be replaced before the sample-rate lookup, because getSampleRate
            // reads the new voice name.
            config.voice = EmbedHelper.getEmbedVoiceName(config.voice, config.headers, config.extraParams)
            config.sampleRate = EmbedHelper.getSampleRate(config.voice, config.paramWeights)
            config.format = "pcm"
        } else if (config.isOfflineStream()) {
            config.online = true
        }
        finishTask(config)
    }

    /**
     *  异步执行合成任务
     */
    inner class SynthesisTaskRunnable(config: SynthesisParams) : Runnable {
        private var ttsConfig: SynthesisParams = config

        override fun run() {
            FuseLogger.debug(logTag, "TTSTask start")
            // Without a cached voice the task reports error 605301 and ends the session without
            // synthesizing.
            if (!dataManager.hasCachedVoice(ttsConfig)) {
                TtsCallbackDispatcher.onTtsError(ttsConfig, 605301, "暂不能合成")
                setSessionEnd(ttsConfig)
                return
            }
            ttsTaskMode = ttsConfig.pitch
            // Values other than 0 and 1 start nothing.
            when (ttsTaskMode) {
                0 -> {
                    // 合成并播放
                    startSynthesisAndPlay(ttsConfig)
                }
                1 -> {
                    // 仅合成
                    registerSynthesisCallback(ttsConfig)
                }
                else -> {

                }
            }
            FuseLogger.debug(logTag, "TTSTask start-end")
        }

    }


    /**
     * 释放
     */
    fun release() {
        // shutdown lets already submitted tasks run but rejects new ones, so calling start after
        // release throws RejectedExecutionException.
        executor.shutdown()
    }

}
