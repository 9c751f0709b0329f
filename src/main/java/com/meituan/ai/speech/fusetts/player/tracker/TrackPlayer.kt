/*
 * Plays raw PCM through an Android AudioTrack in stream mode. initPlayer builds the track for a
 * sample rate, play starts it, writeAudio pushes bytes, and pause, stop or release end playback.
 * The audioTrack field is the shared state: play, writeAudio, pause and the volume, speed and
 * pitch setters all gate on isInitialized, which tests the track's state and logs an error when it
 * is missing or not ready. streamType and the fixed mono 16-bit format are read only inside
 * initPlayer, so they must be set before it. Most methods route through PatchProxy when isSupport
 * says so; setStreamType and the two buffer getters do not.
 */
package com.meituan.ai.speech.fusetts.player.tracker

import android.media.AudioFormat
import android.media.AudioTrack
import android.media.PlaybackParams
import android.os.Build
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.player.mediaplay.PlayerCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class TrackPlayer {
    companion object {
        /**
         * Shared by every TrackPlayer; each guarded method hands it to PatchProxy with its own key
         * string.
         */
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * When a redirect is reported, the dispatch runs and construction then continues with the
     * field defaults below.
     */
    init {
        val changeQuickRedirect = Companion.patchRedirect
        if (PatchProxy.isSupport(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "a10a42a23abe057983105a9bead5aadd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "a10a42a23abe057983105a9bead5aadd")
        }
    }

    private var tag: String = "TrackPlayer"
    private var callback: PlayerCallback? = null


    /**
     * Read only by initPlayer when the track is built, so changing it later through setStreamType
     * does not affect an existing track.
     */
    private var streamType: Int = TTSSynthesisConfig.getDefaultAudioSource()
    /**
     * Together with streamType, these fix the track as mono 16-bit PCM in streaming mode, where
     * data is fed by repeated write calls rather than loaded once.
     */
    private var channelConfig: Int = AudioFormat.CHANNEL_OUT_MONO
    private var audioFormat: Int = AudioFormat.ENCODING_PCM_16BIT
    private var transferMode: Int = AudioTrack.MODE_STREAM
    /**
     * Both stay 0 until initPlayer and are reset to 0 by stop; release leaves them unchanged.
     */
    private var bufferSize: Int = 0
    private var bufferDurationMs: Long = 0L


    private var audioTrack: AudioTrack? = null


    /**
     * Takes effect only at the next initPlayer call.
     */
    fun setStreamType(streamType: Int) {
        this.streamType = streamType
    }


    fun setCallback(callback: PlayerCallback) {
        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf(callback), this@TrackPlayer, changeQuickRedirect, false, "091db5d27b3d303542ffe0377cc35368", 4611686018427387904L)) {
            this.callback = callback
        } else {
            PatchProxy.accessDispatch(arrayOf<Any>(callback), this@TrackPlayer, changeQuickRedirect, false, "091db5d27b3d303542ffe0377cc35368")
        }
    }

    /**
     * Sizes the buffer with getMinBufferSize for the given rate and builds a new track. It returns
     * true whenever it runs locally, even if the track failed to set up, so callers must check
     * isInitialized. sampleRate must be positive: with 0, the duration division below throws
     * ArithmeticException.
     */
    fun initPlayer(sampleRate: Int): Boolean {

        val changeQuickRedirect = patchRedirect
        if (!PatchProxy.isSupport(arrayOf(sampleRate), this@TrackPlayer, changeQuickRedirect, false, "3e912e4a307d18f966d37b35b84e3b51", 4611686018427387904L)) {

            FuseLogger.debug(tag, "initPlayer")

            bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat)
            if (bufferSize == AudioTrack.ERROR_BAD_VALUE ||
                    bufferSize == AudioTrack.ERROR) {
                // A fixed fallback, so the constructor still receives a positive size when
                // getMinBufferSize reports an invalid or unsupported configuration.
                bufferSize = 6400
            }

            // The 1000L makes the product a Long, so large buffers cannot overflow Int. For
            // example, 6400 bytes at 16000 Hz gives 6400 * 1000 / 16000 = 400, truncated by
            // integer division.
            bufferDurationMs = bufferSize * 1000L / sampleRate //缓冲时长ms


            // A track that fails to set up reports a state other than STATE_INITIALIZED, which
            // isInitialized tests.
            audioTrack = AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, transferMode)

            return true
        } else {
            return PatchProxy.accessDispatch(arrayOf(sampleRate), this, changeQuickRedirect, false, "3e912e4a307d18f966d37b35b84e3b51") as Boolean
        }
    }


    /**
     * Starts the track only when it is initialized; otherwise it only logs and returns, reporting
     * nothing to the caller.
     */
    fun play() {
        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "0fc68560d16c42063ecb4e8dae6f2fa1", 4611686018427387904L)) {


            if (isInitialized()) {
                FuseLogger.debug(tag, "playStart")
                audioTrack!!.play()
            } else {
                FuseLogger.debug(tag, "playStart not init")
            }
        } else {
            PatchProxy.accessDispatch(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "0fc68560d16c42063ecb4e8dae6f2fa1")
        }
    }

    /**
     * Writes the first size bytes of audioData from offset 0, so size must not exceed
     * audioData.size. In stream mode, AudioTrack.write blocks until the bytes are queued. Callers
     * can treat any negative result as failure.
     */
    fun writeAudio(audioData: ByteArray, size: Int): Int {
        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf(audioData, size), this@TrackPlayer, changeQuickRedirect, false, "f41f63c34b716718f1db3b36f8263bb2", 4611686018427387904L)) {

            if (isInitialized()) {
                val ret = audioTrack!!.write(audioData, 0, size)


                // AudioTrack error codes pass through, any written count becomes 0
                return when (ret) {
                    AudioTrack.ERROR_INVALID_OPERATION,
                    AudioTrack.ERROR_BAD_VALUE,
                    AudioTrack.ERROR_DEAD_OBJECT,
                    AudioTrack.ERROR -> {
                        ret
                    }
                    else -> 0
                }
            } else {
                val errMsg = " play not init"
                FuseLogger.error(tag, errMsg)
                // -10 differs from the four AudioTrack codes passed through above, so a caller can
                // tell a missing or uninitialized track from a failed write.
                return -10
            }
        } else {
            return PatchProxy.accessDispatch(arrayOf(audioData, size), this@TrackPlayer, changeQuickRedirect, false, "f41f63c34b716718f1db3b36f8263bb2") as Int
        }
    }


    /**
     * Stops and releases the track but keeps the reference. Afterwards the released track fails
     * isInitialized, so the other methods act as if uninitialized. Call it only on an initialized
     * track: a null field makes the !! throw, and AudioTrack.stop throws IllegalStateException on
     * an uninitialized one.
     */
    fun stop() {

        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "58458fb342cb0606d18b7ff15e938dfd", 4611686018427387904L)) {
            FuseLogger.debug(tag, "stop")

            audioTrack!!.stop()
            audioTrack!!.release()
            bufferSize = 0
            bufferDurationMs = 0
        } else {
            PatchProxy.accessDispatch(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "58458fb342cb0606d18b7ff15e938dfd")
        }
    }

    /**
     * Goes through isPlaying, so pausing a paused, stopped or uninitialized track does nothing
     * apart from the log lines.
     */
    fun pause() {


        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "b0270bb320f3d0e5061dd793e54c56dd", 4611686018427387904L)) {

            FuseLogger.debug(tag, "pause")

            if (this.isPlaying()) {
                audioTrack!!.pause()
            }
        } else {
            PatchProxy.accessDispatch(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "b0270bb320f3d0e5061dd793e54c56dd")
        }
    }

    /**
     * AudioTrack.setVolume exists from API 21. Below that level, or without an initialized track,
     * the call does nothing and reports nothing.
     */
    fun setVolume(volume: Float) {

        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf(volume), this@TrackPlayer, changeQuickRedirect, false, "d1c27f77f18a64b5fe124395ce1b3cec", 4611686018427387904L)) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if (isInitialized()) {
                    audioTrack!!.setVolume(volume)
                }

            }
        } else {
            PatchProxy.accessDispatch(arrayOf(volume), this@TrackPlayer, changeQuickRedirect, false, "d1c27f77f18a64b5fe124395ce1b3cec")
        }
    }

    /**
     * PlaybackParams needs API 23. The code reads the current params and changes only speed, so a
     * pitch set earlier is kept. Values the track does not support make the setter throw
     * IllegalArgumentException, which is not caught here.
     */
    fun setSpeed(speed: Float) {
        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf(speed), this@TrackPlayer, changeQuickRedirect, false, "381a98a6e44df8315e39a39c3b398dbd", 4611686018427387904L)) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (isInitialized()) {
                    val currentPlaybackParams: PlaybackParams = audioTrack!!.playbackParams//获取当前参数
                    currentPlaybackParams.speed = speed//修改参数
                    audioTrack!!.playbackParams = currentPlaybackParams//设置参数
                }
            }
        } else {
            PatchProxy.accessDispatch(arrayOf(speed), this@TrackPlayer, changeQuickRedirect, false, "381a98a6e44df8315e39a39c3b398dbd")
        }
    }

    /**
     * Same read-modify-write as setSpeed, touching only pitch so the current speed is kept.
     */
    fun setPitch(pitch: Float) {

        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf(pitch), this@TrackPlayer, changeQuickRedirect, false, "41f1e0facb78e8cdfd3e74da0ea8ccc7", 4611686018427387904L)) {


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (isInitialized()) {
                    val currentPlaybackParams: PlaybackParams = audioTrack!!.playbackParams//获取当前参数
                    currentPlaybackParams.pitch = pitch//修改参数
                    audioTrack!!.playbackParams = currentPlaybackParams//设置参数
                }

            }
        } else {
            PatchProxy.accessDispatch(arrayOf(pitch), this@TrackPlayer, changeQuickRedirect, false, "41f1e0facb78e8cdfd3e74da0ea8ccc7")
        }
    }

    /**
     * Both getters return 0 before initPlayer and after stop.
     */
    fun getBufferSize(): Int {
        return bufferSize
    }

    fun getBufferDurationMs(): Long {
        return bufferDurationMs
    }

    /**
     * Returns true only when a track exists and reports STATE_INITIALIZED. It logs an error for
     * each false result, so every guarded call on an unready player adds a log line.
     */
    fun isInitialized(): Boolean {
        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "2f3088178d13b4d8dae64181f1aa84d4", 4611686018427387904L)) {
            if (null == audioTrack) {
                FuseLogger.error(tag, "mAudioTrack == null")
            } else if (AudioTrack.STATE_INITIALIZED != audioTrack!!.state) {
                FuseLogger.error(tag, "mAudioTrack.state error " + audioTrack!!.state)
            }

            return null != audioTrack && AudioTrack.STATE_INITIALIZED == audioTrack!!.state
        } else {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "2f3088178d13b4d8dae64181f1aa84d4") as Boolean
        }
    }


    /**
     * The isInitialized check comes first, so a missing or released track reports false here
     * instead of its playState. isPaused and isStopped follow the same pattern.
     */
    fun isPlaying(): Boolean {
        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "91e8a8bd28c8f9f398ad555214d116d6", 4611686018427387904L)) {

            return if (isInitialized()) {
                audioTrack != null && AudioTrack.PLAYSTATE_PLAYING == audioTrack!!.playState
            } else {
                false
            }
        } else {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "91e8a8bd28c8f9f398ad555214d116d6") as Boolean
        }
    }

    fun isPaused(): Boolean {
        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "d2ca6c85fa6aff692e6bbf12f3f45acf", 4611686018427387904L)) {
            return if (isInitialized()) {
                audioTrack != null && AudioTrack.PLAYSTATE_PAUSED == audioTrack!!.playState
            } else {
                false
            }
        } else {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "d2ca6c85fa6aff692e6bbf12f3f45acf") as Boolean
        }
    }

    /**
     * After stop, the released track fails isInitialized, so this returns false rather than true.
     */
    fun isStopped(): Boolean {
        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "be8852f58bdd28027aa780236876c397", 4611686018427387904L)) {
            return if (isInitialized()) {
                audioTrack != null && AudioTrack.PLAYSTATE_STOPPED == audioTrack!!.playState
            } else {
                false
            }
        } else {
            return PatchProxy.accessDispatch(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "be8852f58bdd28027aa780236876c397") as Boolean
        }
    }


    /**
     * Unlike stop, this tolerates a missing track and skips stop for an uninitialized one, where
     * AudioTrack.stop would throw. Any exception is printed and swallowed; if it is thrown before
     * the assignment below, audioTrack keeps the old reference.
     */
    fun release() {
        val changeQuickRedirect = Companion.patchRedirect
        if (!PatchProxy.isSupport(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "f409950308f3cf549bae3a06e5cfe89a", 4611686018427387904L)) {
            try {
                if (null != audioTrack) {
                    if (AudioTrack.STATE_INITIALIZED == audioTrack!!.state) {
                        audioTrack!!.stop()
                    }
                    audioTrack!!.release()
                }
                // Clearing the field makes later isInitialized calls fail on null and turns a
                // second release call into a no-op.
                audioTrack = null
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            PatchProxy.accessDispatch(arrayOf<Any>(), this@TrackPlayer, changeQuickRedirect, false, "f409950308f3cf549bae3a06e5cfe89a")
        }
    }
}
