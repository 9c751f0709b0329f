package com.meituan.ai.speech.fusetts.player.play

import com.meituan.ai.speech.fusetts.config.SdkConfig
import com.meituan.ai.speech.fusetts.data.DataManager
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.player.tracker.TrackPlayer
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.taskmanager.CacheAwareListener
import com.meituan.ai.speech.fusetts.taskmanager.SynthesisStateListener
import com.sankuai.android.jarvis.c_2
import java.util.concurrent.atomic.AtomicInteger

/**
 * Adapts synthesis events from the task manager into callbacks on one SynthesisStateListener, and
 * streams the session's audio from the data manager into a TrackPlayer on a background play
 * thread; begin must run first so the player is initialized before onSynthesisComplete2 starts
 * playback.
 */
class TrackVoicePlayer(dataManager: DataManager) : CacheAwareListener {
    /**
     * Stays null until initialize runs, so every callback made before then is dropped.
     */
    private var callback: SynthesisStateListener? = null
    private var playThread: Thread? = null
    /**
     * Set by begin and cleared by every stop; onSynthesisComplete2 starts playback only while it
     * is true, so a stop between begin and readiness cancels the pending play.
     */
    private var synthesisStarted: Boolean = false
    private var playRequested: Boolean = false

    private val logTag = "TrackVoice"
    /**
     * The check is strictly greater than this value, so a run of -1 reads gets 21 waits and the
     * 22nd consecutive -1 reports error 605413.
     */
    private val maxRetryCount = 20
    private val player: TrackPlayer = TrackPlayer()
    /**
     * Shared by every play thread; any read result other than -1 resets it to zero, so a later
     * buffering spell starts counting afresh.
     */
    private val retryCount: AtomicInteger = AtomicInteger(0)
    private val dataManager = dataManager

    /**
     * Must precede begin; the code is handed to the player as its stream type.
     */
    fun initialize(code: Int, callback: SynthesisStateListener) {
        this.callback = callback
        player.setStreamType(code)
    }

    /**
     * Passes null params, so neither onCacheState nor onPlayError fires during teardown.
     */
    fun release() {
        realStopPlay(null)
        player.release()
    }

    /**
     * Only prepares the player for params.sampleRate; playback itself starts later, when
     * onSynthesisComplete2 arrives.
     */
    fun begin(params: SynthesisParams) {
        synthesisStarted = true
        callback?.onStart(params)
        startSynthesis(params)
    }

    fun stopPlay(params: SynthesisParams?) {
        FuseLogger.debug(logTag, "stopPlay")
        realStopPlay(params)
    }

    /**
     * Interrupting the play thread makes it leave its read loop after the current pass, or at once
     * if it is sleeping in a buffering wait; a successful pause is reported through onPlayFinish,
     * and nothing happens when the player is not playing.
     */
    fun pausePlay(params: SynthesisParams?) {
        FuseLogger.debug(logTag, "pausePlay")
        if (player.isPlaying()) {
            if (playThread?.isAlive == true) {
                playThread?.interrupt()
            }
            try {
                player.pause()
                params?.let { callback?.onPlayFinish(it) }
            } catch (e: Exception) {
                params?.let { callback?.onPlayError(it, 605425, "AudioTrack暂停播放错误, $e") }
            }
        }
    }

    fun resumePlay(params: SynthesisParams?) {
        FuseLogger.debug(logTag, "resumePlay")
        // With null params, createPlayThread does nothing.
        if (player.isPaused() || !player.isPlaying()) createPlayThread(params)
    }

    private fun playWhenReady(params: SynthesisParams) {
        playRequested = true
        createPlayThread(params)
    }

    /**
     * Central stop path used by stop, release, errors and end of data; clearing both flags first
     * means a late onSynthesisComplete2 will not restart playback.
     */
    private fun realStopPlay(params: SynthesisParams?) {
        FuseLogger.debug(logTag, "realStopPlay")
        playRequested = false
        synthesisStarted = false
        if (playThread?.isAlive == true) {
            playThread?.interrupt()
        }
        try {
            val playIng = player.isPlaying()
            if (playIng) {
                player.stop()
            }
            FuseLogger.debug(logTag, "realStopPlay is already stop : " + playIng)
            // The boolean passed is whether the player was playing when the stop ran.
            params?.let { callback?.onCacheState(it, playIng) }
        } catch (e: Exception) {
            params?.let { callback?.onPlayError(it, 605424, "AudioTrack停止播放错误, $e") }
        }
    }

    /**
     * Each call builds a fresh loop bound to params.sessionId; the result of c_2.a is kept as
     * playThread so that stop and pause can interrupt it, replacing any earlier reference.
     */
    private fun createPlayThread(params: SynthesisParams?) {
        FuseLogger.debug(logTag, "createPlayThread~~")
        params?.let {
            playThread = c_2.a("track_voice_play", Runnable {
                try {
                    if (player.isInitialized()) {
                        var bufferDurationMs: Long
                        var isReadOverTmp: Boolean? = false
                        var bufferLen: Int
                        var hasPlayed = false
                        var totalSize = 0
                        // Playback starts before the first write, and the buffer is sized from the
                        // player, so each read fills at most one player buffer.
                        player.play()
                        val bufferSize = player.getBufferSize()
                        FuseLogger.debug(logTag, "createPlayThread bufferSize = $bufferSize")
                        val buffer = ByteArray(bufferSize)
                        do {
                            // A non-negative result is the number of bytes placed in buffer;
                            // negative values are handled as status codes below.
                            bufferLen = dataManager.writeBuffer(it.sessionId, buffer)
                            if (SdkConfig.isDebug()) {
                                FuseLogger.debug(logTag, "read data bufferLen = $bufferLen, size=${buffer.size}")
                            }
                            // Negative lengths are read status codes
                            when (bufferLen) {
                                -4 -> {
                                    FuseLogger.debug(logTag, "BUFFER_END_ERROR_DATA_EMPTY 当前数据为空")
                                    retryCount.set(0)
                                    reportError(it, 605423, "数据为空")
                                }

                                -5 -> {
                                    FuseLogger.debug(logTag, "读取数据已清空")
                                    retryCount.set(0)
                                    reportError(it, 605423, "读取数据已清空")
                                }

                                -2 -> {
                                    FuseLogger.debug(logTag, "BUFFER_ALL_END totalSize=$totalSize")
                                    retryCount.set(0)
                                    // End of all data: the stop runs before onPlayResume, and then
                                    // the bufferLen < -1 check ends the thread.
                                    realStopPlay(it)
                                    callback?.onPlayResume(it)
                                }

                                -3 -> {
                                    FuseLogger.debug(logTag, "BUFFER_ALL_END SessionId不匹配")
                                    retryCount.set(0)
                                    reportError(it, 605303, "SessionId不匹配")
                                }

                                -1 -> {
                                    // Example: with retryCount already at 21 this branch fails the
                                    // play; at 20 it increments to 21 and waits once more.
                                    if (retryCount.get() > maxRetryCount) {
                                        FuseLogger.debug(logTag, "缓冲重试次数超过最大值，已经重试次数=" + retryCount)
                                        retryCount.set(0)
                                        reportError(it, 605413, "缓冲重试次数超过最大值")
                                    } else {
                                        retryCount.set(retryCount.get() + 1)
                                        FuseLogger.debug(logTag, "缓冲中，次数=" + retryCount + "，时长=" + player.getBufferDurationMs())
                                        // Each buffering wait fires onPlayStop and sleeps for the
                                        // player's current buffered duration before the next read.
                                        callback?.onPlayStop(it)
                                        bufferDurationMs = player.getBufferDurationMs()
                                        // If stop or pause interrupts the thread during this wait,
                                        // the thread exits without reporting an error.
                                        try {
                                            Thread.sleep(bufferDurationMs)
                                        } catch (e: InterruptedException) {
                                            return@Runnable
                                        }
                                    }
                                }
                                else -> {
                                    if (bufferLen >= 0) {
                                        totalSize += bufferLen
                                        retryCount.set(0)
                                        // Only the first data chunk read by this thread fires
                                        // onPlayPause; later chunks are just written.
                                        if (!hasPlayed) {
                                            hasPlayed = true
                                            callback?.onPlayPause(it)
                                        }
                                        // 写入音频数据
                                        val ret: Int = player.writeAudio(buffer, bufferLen)
                                        // reportError interrupts this very thread through
                                        // realStopPlay, so the isInterrupted check below ends the
                                        // loop after a failed write.
                                        if (ret != 0) {
                                            reportError(it, 605423, "AudioTrack播放错误, ret=$ret")
                                        }
                                    } else {
                                        // Any negative code not listed above ends the thread
                                        // without a callback.
                                        return@Runnable
                                    }
                                }
                            }
                            // Codes -2 to -5 have already stopped playback or reported an error,
                            // so the thread ends here rather than reading again.
                            if (bufferLen < -1) {
                                return@Runnable
                            }
                            // This reads the current thread's own interrupt state, so a newer
                            // thread created by resume or playWhenReady does not affect this loop.
                            isReadOverTmp = Thread.currentThread().isInterrupted
                        } while (!isReadOverTmp!!)
                        // Reached once the thread is interrupted by stop, pause or an error
                        // report; no callback is made on this path.
                        return@Runnable
                    }
                    // Reached only when the player was not initialized, for example after begin
                    // failed or release ran.
                    reportError(it, 605420, "play voice track player not init")
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any exception stops playback and reports 605423 with the exception text.
                    retryCount.set(0)
                    FuseLogger.error(logTag, "---createPlayThread ex=" + e)
                    reportError(it, 605423, "play error, $e")
                }
            })
            playThread?.start()
        }
    }

    private fun startSynthesis(params: SynthesisParams) {
        FuseLogger.debug(logTag, "startSynthesis~~actualSynMode=${params.online},currentSessionId=${params.sessionId}")
        // A second begin without a release reinitializes the player from scratch and logs it as an
        // error.
        if (player.isInitialized()) {
            player.release()
            FuseLogger.error(logTag, "startSynthesis~~ AudioTrackPlayer error 已经进行初始")
        }
        try {
            val sampleRate = params.sampleRate
            player.initPlayer(sampleRate)
        } catch (e: Exception) {
            // If initialization throws, playback is stopped and 605422 is reported.
            reportError(params, 605422, "AudioTrack初始化错误, $e")
        }
    }

    private fun onFailure(params: SynthesisParams, code: Int, message: String) {
        // This branch applies only while a session is active, the params support streaming and are
        // offline-stream or online-batch, and the code is neither of this class's own stop
        // (605424) or pause (605425) errors; such failures are handed to onError.
        if (synthesisStarted && params.supportsStreaming() && isRecoverable(params) && shouldRecover(code) && code != 605424 && code != 605425) {
            FuseLogger.debug(logTag, "checkVoiceFailed~~停止合成和播放，切换离线合成并播放，code=$code, message=$message")
            realStopPlay(params)
            callback?.onError(params, code, message)
            return
        } else if (code != 605352) {
            realStopPlay(params)
            callback?.onPlayWarning(params, code, message)
        }
    }

    private fun isRecoverable(params: SynthesisParams): Boolean {
        return params.isOfflineStream() || params.isOnlineBatch()
    }

    /**
     * Stopping first makes sure the play thread is interrupted and the player halted before the
     * listener hears about the error.
     */
    private fun reportError(params: SynthesisParams, code: Int, message: String) {
        realStopPlay(params)
        callback?.onPlayError(params, code, message)
    }

    val isPlayerReady: Boolean
        get() = player.isInitialized()

    /**
     * A player that is not initialized fails with 605422 and clears the session flag; otherwise
     * playback starts only if begin ran and no stop came since.
     */
    override fun onSynthesisComplete2(params: SynthesisParams) {
        FuseLogger.debug(logTag, "onVoiceReady==可播放，sessionId=" + params.sessionId)
        if (!player.isInitialized()) {
            synthesisStarted = false
            callback?.onPlayError(params, 605422, "real start play track voice, player init error")
            return
        }
        if (synthesisStarted) {
            callback?.onPlayStart(params)
            playWhenReady(params)
        }
    }

    /**
     * These overrides forward task-manager events to the listener under different names:
     * completion goes to onFinish, start goes to onCancel, and data chunks pass through unchanged
     * to onAudioData.
     */
    override fun onSynthesisComplete(params: SynthesisParams) {
        callback?.onFinish(params)
    }

    override fun onSynthesisStart(params: SynthesisParams) {
        callback?.onCancel(params)
    }

    override fun onDataReceived(
        params: SynthesisParams,
        audioData: ByteArray?,
        bytesRead: Int
    ) {
        callback?.onAudioData(params, audioData, bytesRead)
    }

    /**
     * Every synthesis failure goes through onFailure, which chooses between onError, onPlayWarning
     * and no callback.
     */
    override fun onSynthesisFail(params: SynthesisParams, code: Int, message: String) {
        FuseLogger.debug(logTag, "onVoiceFailed==code=" + code + ", message=" + message + ", sessionId=" + params.sessionId)
        this.onFailure(params, code, message)
    }

    private fun shouldRecover(code: Int): Boolean {
        return true
    }
}
