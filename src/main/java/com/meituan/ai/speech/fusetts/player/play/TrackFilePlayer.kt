/*
 * Plays a fully buffered array of audio bytes through a TrackPlayer on a background thread and
 * reports progress to a SynthesisStateListener. initPlayer must run first to set the listener and
 * stream type. startPlayCache copies the bytes into a synchronized list, resets the read offset
 * and hands off to checkAndPlay, which initializes the track and starts the playback thread. That
 * thread pulls buffer-sized chunks through readPlayData, which advances hadOutSize, and writes
 * them to the track until the data runs out or the thread is interrupted. Pause, resume and stop
 * all act on the shared tracker, playThread and byte list, and realStopPlay clears the list and
 * offset so the next start begins at zero.
 */
package com.meituan.ai.speech.fusetts.player.play

import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.player.tracker.TrackPlayer
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.taskmanager.SynthesisStateListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.android.jarvis.Jarvis
import java.util.Collections
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * 文件播放
 *
 */
class TrackFilePlayer {
    private var logTag = "TrackFilePlay"

    private var tracker = TrackPlayer()
    private var synthesisText = ""
    private var playing = false
    /**
     * Count of bytes already handed to the playback thread; readPlayData reads from this offset
     * and advances it, and startPlayCache and realStopPlay reset it to zero.
     */
    private var hadOutSize = 0
    /**
     * Wrapped by Collections.synchronizedList, so each single call is synchronized between caller
     * threads and the playback thread.
     */
    private var playVoiceDataList: MutableList<Byte> = Collections.synchronizedList(ArrayList())
    /**
     * Only readPlayData takes this lock, and only its write lock, so concurrent chunk reads and
     * offset updates are serialized.
     */
    private val bufferLock = ReentrantReadWriteLock()
    private var callback: SynthesisStateListener? = null //播放状态回调
    private var playThread: Thread? = null

    fun initPlayer(audioStreamType: Int, stateListener: SynthesisStateListener) {
        callback = stateListener
        tracker.setStreamType(audioStreamType)
    }

    /**
     * Replaces any earlier data with a copy of dataList, reports onStart, then tries to begin
     * playback.
     */
    fun startPlayCache(params: SynthesisParams, dataList: ArrayList<Byte>) {
        FuseLogger.debug(logTag, "startPlayCache size =" + playVoiceDataList.size)
        playing = true
        synthesisText = params.sessionId
        hadOutSize = 0

        playVoiceDataList.clear()
        playVoiceDataList.addAll(dataList)

        callback?.onStart(params)

        checkAndPlay(params)
    }

    /**
     * Each failure sets playing to false and reports an error; if tracker.initPlayer returns
     * false, no callback is made and no thread starts.
     */
    private fun checkAndPlay(params: SynthesisParams) {
        if (playVoiceDataList.isEmpty()) {
            playing = false
            callback?.onPlayError(params, 605423, "play track file, data is null")
            return
        }

        // An already initialized tracker is treated as still held by an earlier playback, so this
        // start is refused with 605422.
        if (tracker.isInitialized()) {
            playing = false
            callback?.onPlayError(params, 605422, "play track file, audio track已经初始化")
            return
        }

        try {
            val success = tracker.initPlayer(params.sampleRate)
            if (success) {
                callback?.onPlayStart(params)
                createPlayFileThread(params)
            }
        } catch (e: Exception) {
            stopWithError(params, 605422, "AudioTrack初始化错误, $e")
        }
    }

    fun stopPlay(params: SynthesisParams?) {
        FuseLogger.debug(logTag, "stopPlay")
        realStopPlay(params)
    }

    /**
     * Interrupting the thread ends its write loop at the next check; hadOutSize is kept, so
     * resumePlay continues from the same offset.
     */
    fun pausePlay(params: SynthesisParams?) {
        FuseLogger.debug(logTag, "pausePlay")
        if (tracker.isPlaying()) {
            if (playThread != null && playThread!!.isAlive) {
                playThread!!.interrupt()
            }
            try {
                tracker.pause()
                params?.let { callback?.onPlayFinish(it) }
            } catch (e: Exception) {
                params?.let { callback?.onPlayError(it, 605425, "AudioTrack暂停播放错误, $e") }
            }
        }
    }

    fun resumePlay(params: SynthesisParams?) {
        FuseLogger.debug(logTag, "resumePlay")
        // This is also true for a stopped track, not only a paused one.
        if (tracker.isPaused() || !tracker.isPlaying()) {
            // A new thread is created on each resume; with null params nothing starts.
            createPlayFileThread(params)
        }
    }

    /**
     * Order matters: interrupt the thread, stop the track, report onCacheState with whether it was
     * playing before the stop, then drop the data so later reads return -2.
     */
    private fun realStopPlay(params: SynthesisParams?) {
        FuseLogger.debug(logTag, "realStopPlay")
        playing = false
        if (playThread != null && playThread!!.isAlive) {
            playThread!!.interrupt()
        }

        try {
            val hadPlaying = tracker.isPlaying()
            if (tracker.isInitialized()) {
                tracker.stop()
            }
            params?.let { callback?.onCacheState(it, hadPlaying) }
        } catch (e: Exception) {
            params?.let { callback?.onPlayError(it, 605424, "AudioTrack停止播放错误, $e") }
        }
        playVoiceDataList.clear()
        hadOutSize = 0
    }

    /**
     * Copies the next unread bytes into the buffer; returns the count, or -2 when nothing is left.
     */
    private fun readPlayData(playBuffer: ByteArray): Int {
        bufferLock.writeLock().lock()
        try {
            val curDataLen = playVoiceDataList.size
            val readLen = playBuffer.size
            var len = -2
            // Example: with 10000 bytes, offset 8192 and a 4096-byte buffer, remain is 1808, so
            // 1808 bytes are copied and the offset becomes 10000; the next call returns -2.
            val remain = curDataLen - hadOutSize
            if (remain > 0) {
                len = minOf(remain, readLen)
                for (i in 0 until len) {
                    playBuffer[i] = playVoiceDataList[hadOutSize + i]
                }
                hadOutSize += len
            }
            return len
        } finally {
            bufferLock.writeLock().unlock()
        }
    }

    /**
     * 播放线程相关方法
     */
    private fun createPlayFileThread(params: SynthesisParams?) {
        FuseLogger.debug(logTag, "createPlayFileThread~~" + playThread?.isInterrupted)
        if (params != null) {
            playThread = Jarvis.newThread("track_file_play", PlayFileRunnable(params, this,
                    params))
            playThread?.start()
        }
    }

    /**
     * createPlayFileThread passes the same object as both params and stopParams.
     */
    class PlayFileRunnable(private val params: SynthesisParams, private val player: TrackFilePlayer,
                           private val stopParams: SynthesisParams) : Runnable {
        override fun run() {
            try {
                if (player.tracker.isInitialized()) {
                    player.tracker.play()
                    val bufferSize = player.tracker.getBufferSize()
                    FuseLogger.debug(player.logTag, "createPlayFileThread bufferSize=$bufferSize")
                    // The buffer is sized once from the track; each write sends only its first
                    // bufferLen bytes.
                    var playBuffer = ByteArray(bufferSize)
                    var playIndex = 0
                    var totalBufferLen = 0
                    do {
                        val bufferLen = player.readPlayData(playBuffer)
                        FuseLogger.debug(player.logTag, "playFile~~ playIndex=" + playIndex + ", totalBufferLen=" + totalBufferLen +
                                ", bufferLen=" + bufferLen + ", " + player.playThread?.isInterrupted!!)
                        if (bufferLen > 0) {
                            totalBufferLen += bufferLen
                            playIndex++
                            if (playIndex == 1) {
                                player.callback?.onPlayPause(params)
                            }
                            player.tracker.writeAudio(playBuffer, bufferLen)
                        } else {
                            // When no data remains, the player is stopped and cleared here, then
                            // onPlayResume is reported.
                            player.realStopPlay(stopParams)
                            player.callback?.onPlayResume(params)
                        }
                    } while (bufferLen >= 0 && !player.playThread!!.isInterrupted)
                } else {
                    player.stopWithError(params, 605420, "play File track player not init")
                }
            } catch (ex: Exception) {
                FuseLogger.debug(player.logTag, "play error ex=$ex")
                // Any exception thrown by a track call stops playback and reports 605423.
                player.stopWithError(params, 605423, "play File error, ex=$ex")
            } finally {
                FuseLogger.debug(player.logTag, "play finally")
            }
        }
    }

    /**
     * Stops first so the track and data are cleared before the listener receives the error.
     */
    private fun stopWithError(params: SynthesisParams, errorCode: Int, desc: String) {
        realStopPlay(params)
        callback?.onPlayError(params, errorCode, desc)
    }


    fun isTrackInited(): Boolean {
        return tracker.isInitialized()
    }

    fun release() {

    }
}
