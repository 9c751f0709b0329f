/*
 * Wraps Android's MediaPlayer so that each request to play a path or URL, URI, asset, file
 * descriptor or MediaDataSource runs on a newly built player. Every play method calls resetPlayer,
 * which releases any current player and has initPlayer create a new one with its listeners. The
 * play method then sets the source and calls prepareAsync. From there the listeners drive
 * playback: onPrepared records the prepared player and starts it, while completion and errors
 * release it and set the player field to null. Results reach the caller only through the
 * PlayerCallback given to setCallback, and every notification is skipped while that callback is
 * null.
 */
package com.meituan.ai.speech.fusetts.player.mediaplayer

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaDataSource
import android.media.MediaPlayer
import android.net.Uri
import android.support.annotation.RequiresApi
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.player.mediaplay.PlayerCallback
import java.io.FileDescriptor

/**
 * Holds at most one MediaPlayer at a time; a null player means nothing is loaded, either before
 * the first play call or after playback finished, was stopped or failed.
 */
class SpeechMediaPlayer {
    private var tag = "MediaPlayer"
    /**
     * Replaced on each play call and cleared by stopPlayback, so the listeners and public methods
     * all null-check it before use.
     */
    private var player: MediaPlayer? = null
    /** The last player whose preparation ended; the current player is prepared when it is this one. */
    private var preparedPlayer: MediaPlayer? = null
    private var callback: PlayerCallback? = null

    fun setCallback(callback: PlayerCallback) {
        this.callback = callback
    }

    /**
     * 初始化Player。
     */
    private fun initPlayer() {
        FuseLogger.debug(tag, "initPlayer~~")
        // Returns early when a player exists; resetPlayer clears the field first, so calls from
        // play methods always build a new instance.
        if (player != null) {
            return
        }
        try {
            // Captured once per player, so the completion and prepared logs show milliseconds
            // since this instance was created, including source setup and preparation time.
            val startTime = System.currentTimeMillis()
            FuseLogger.debug(tag, "createPlayer~~time=$startTime")
            player = MediaPlayer()
            player?.setDisplay(null)
            player?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                override fun onCompletion(player: MediaPlayer) {
                    FuseLogger.debug(tag, "player onComplete~~time=" + (System.currentTimeMillis() - startTime))
                    // Releases the player and clears the field before notifying, so hasPlayer,
                    // isPrepared and isPlaying all return false inside onComplete.
                    stopPlayback()
                    callback?.onComplete()
                }
            })
            player?.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
                    FuseLogger.debug(tag, "player onError what=$what, extra=$extra")
                    // reportError stops and releases the player before calling onError; returning
                    // false tells MediaPlayer the error was not handled here.
                    reportError(what, "MediaPlayer onError, $extra")
                    return false
                }
            })
            player?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                override fun onPrepared(player: MediaPlayer) {
                    FuseLogger.debug(tag, "player onPrepared~~time=" + (System.currentTimeMillis() - startTime))
                    // Storing the instance lets isPrepared compare by identity, so a later play
                    // call that swaps in a new player makes isPrepared false until that player's
                    // own onPrepared arrives.
                    preparedPlayer = player
                    callback?.onPrepared()
                    // Playback begins automatically once preparation ends; callers never call
                    // start themselves.
                    startPlayback()
                }
            })
            player?.setOnBufferingUpdateListener(object : MediaPlayer.OnBufferingUpdateListener {
                override fun onBufferingUpdate(player: MediaPlayer?, percent: Int) {
                    FuseLogger.debug(tag, "player onBufferingUpdate percent=$percent")
                    callback?.onBufferingUpdate()
                }
            })
            player?.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                override fun onInfo(player: MediaPlayer, what: Int, extra: Int): Boolean {
                    when (what) {
                        MediaPlayer.MEDIA_INFO_BUFFERING_START -> FuseLogger.debug(tag, "player onInfo MEDIA_INFO_BUFFERING_START, extra=$extra")
                        MediaPlayer.MEDIA_INFO_BUFFERING_END -> FuseLogger.debug(tag, "player onInfo MEDIA_INFO_BUFFERING_END, extra=$extra")
                        else -> FuseLogger.debug(tag, "player onInfo what=$what, extra=$extra")
                    }
                    // Info events are only logged and reported as unhandled.
                    return false
                }
            })
        } catch (ex: Exception) {
            FuseLogger.debug(tag, "initPlayer error ex=$ex")
            // If the constructor threw, player stays null; if a listener setup threw, reportError
            // releases the half-built player. Either way the calling play method then finds player
            // null and also reports 605410.
            reportError(605412, "MediaPlayer初始化错误")
        }
        FuseLogger.debug(tag, "initPlayer end")
    }

    /**
     * 开始播放
     */
    private fun startPlayback() {
        FuseLogger.debug(tag, "---------playStart")
        player?.let { file ->
            try {
                file.start()
            } catch (ex: Exception) {
                FuseLogger.debug(tag, "playStart ex=" + ex.message)
                reportError(605413, "MediaPlayer playStart error，ex=" + ex.message)
            }
        } ?: run {
            FuseLogger.debug(tag, "playStart player=null")
            reportError(605413, "MediaPlayer未初始化-playStart")
        }
    }

    /**
     * 重置Player。
     */
    private fun resetPlayer() {
        try {
            if (player != null) {
                // Stop and release are skipped when no player exists, so the first play call goes
                // straight to initPlayer.
                player?.stop()
                player?.release()
                player = null
            }
        } catch (ex: Exception) {
            // If stop or release throws, the field is still cleared and the error is reported, yet
            // initPlayer below still runs and the caller goes on to load its source into the new
            // player.
            player = null
            FuseLogger.debug(tag, "playReset ex=" + ex.message)
            reportError(605413, "MediaPlayer playReset error，ex=" + ex.message)
        }
        initPlayer()
    }

    /**
     * 结束播放
     */
    private fun stopPlayback() {
        FuseLogger.debug(tag, "---------playStop")
        player?.let { file ->
            try {
                // stop is called only while playing; a paused or merely prepared player is
                // released directly.
                if (file.isPlaying) {
                    player!!.stop()
                }
                player!!.release()
                player = null
            } catch (ex: Exception) {
                player = null
                FuseLogger.debug(tag, "playStop ex=" + ex.message)
                // Failures here go to onStopError, not through reportError, so no further
                // stopPlayback call is made; the field is already null, so the player is dropped
                // either way.
                callback?.onStopError(605414, "MediaPlayer playStop error，ex=" + ex.message)
            }
        }
    }

    /**
     * 处理错误
     */
    private fun reportError(code: Int, msg: String) {
        // Releasing first means the callback sees no player; when player is already null this step
        // does nothing.
        stopPlayback()
        callback?.onError(code, msg)
    }

    /**
     * 播放指定的数据源
     */
    @RequiresApi(23)
    fun playMediaSource(mediaDataSource: MediaDataSource) {
        // MediaDataSource and this setDataSource overload exist only from API level 23, hence the
        // annotation.
        FuseLogger.debug(tag, "playMediaSource mPlayer=$player, mediaDataSource=$mediaDataSource")
        resetPlayer()
        try {
            player?.let { mediaPlayer ->
                mediaPlayer.reset()
                mediaPlayer.setDataSource(mediaDataSource)
                // prepareAsync returns at once and starting happens later in onPrepared, so this
                // method returns before any audio plays.
                mediaPlayer.prepareAsync()
            } ?: run {
                FuseLogger.debug(tag, "playMediaSource player=null")
                // 605410 marks a missing player, while exceptions from reset, setDataSource or
                // prepareAsync are reported as 605413.
                reportError(605410, "MediaPlayer未初始化-playMediaSource")
            }
        } catch (ex: Exception) {
            FuseLogger.debug(tag, "playMediaSource ex=" + ex.message)
            reportError(605413, "MediaPlayer playMediaSource error，ex=" + ex.message)
        }
    }

    /**
     * 播放指定的文件描述符
     */
    fun playFileDescriptor(fileDescriptor: FileDescriptor) {
        FuseLogger.debug(tag, "playFileDescriptor mPlayer=$player, fileDescriptor=$fileDescriptor")
        resetPlayer()
        try {
            player?.let { mediaPlayer ->
                mediaPlayer.reset()
                mediaPlayer.setDataSource(fileDescriptor)
                mediaPlayer.prepareAsync()
            } ?: run {
                FuseLogger.debug(tag, "playFileDescriptor player=null")
                reportError(605410, "MediaPlayer未初始化-playFileDescriptor")
            }
        } catch (ex: Exception) {
            FuseLogger.debug(tag, "playFileDescriptor ex=" + ex.message)
            reportError(605413, "MediaPlayer playFileDescriptor error，ex=" + ex.message)
        }
    }

    /**
     * 播放指定的文件
     */
    fun playFile(filePathOrUrl: String) {
        FuseLogger.debug(tag, "playFileOrUrl mPlayer=$player, filePathOrUrl=$filePathOrUrl")
        resetPlayer()
        try {
            player?.let { mediaPlayer ->
                mediaPlayer.reset()
                // This string overload takes either a local path or a network URL.
                mediaPlayer.setDataSource(filePathOrUrl)
                mediaPlayer.prepareAsync()
            } ?: run {
                FuseLogger.debug(tag, "playFile player=null")
                reportError(605410, "MediaPlayer未初始化-playFile")
            }
        } catch (ex: Exception) {
            FuseLogger.debug(tag, "playFile ex=" + ex.message)
            reportError(605413, "MediaPlayer playFile error，ex=" + ex.message)
        }
    }

    /**
     * 播放指定的 URI 地址。
     */
    fun playUri(context: Context, uri: Uri, headers: Map<String, String>?) {
        FuseLogger.debug(tag, "playUri uri.path=" + uri.getPath()
                .toString() + ", uri.scheme=" + uri.getScheme()
                .toString() + ", headers=" + headers)
        resetPlayer()
        try {
            player?.let { mediaPlayer ->
                mediaPlayer.reset()
                // Without headers the two-argument overload is used; with a map, its entries are
                // passed along with the request for the URI.
                if (headers == null) {
                    mediaPlayer.setDataSource(context, uri)
                } else {
                    mediaPlayer.setDataSource(context, uri, headers)
                }
                mediaPlayer.prepareAsync()
            } ?: run {
                FuseLogger.debug(tag, "playUri player=null")
                reportError(605410, "MediaPlayer未初始化-playUri")
            }
        } catch (ex: Exception) {
            FuseLogger.debug(tag, "playUri ex=" + ex.message)
            reportError(605413, "MediaPlayer playUri error，ex=" + ex.message)
        }
    }

    fun playAsset(afd: AssetFileDescriptor) {
        FuseLogger.debug(tag, "playAsset declaredLength=" + afd.getDeclaredLength())
        resetPlayer()
        try {
            player?.let { mediaPlayer ->
                mediaPlayer.reset()
                // Passing the start offset and length makes the player read only this asset's
                // bytes from a descriptor that can span more than the asset.
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength())
                mediaPlayer.prepareAsync()
            } ?: run {
                FuseLogger.debug(tag, "playAsset player=null")
                reportError(605410, "MediaPlayer未初始化-playAsset")
            }
        } catch (ex: Exception) {
            FuseLogger.debug(tag, "playAsset ex=" + ex.message)
            reportError(605413, "MediaPlayer playAsset error，ex=" + ex.message)
        }
    }

    /**
     * 停止播放。
     */
    fun stop() {
        FuseLogger.debug(tag, "---------stop")
        // Uses the same release path as completion, but sends no onComplete callback.
        stopPlayback()
    }

    /**
     * 暂停播放。
     */
    fun pause() {
        FuseLogger.debug(tag, "---------pause")
        player?.let { mediaPlayer ->
            try {
                // pause is called only while playing, so pausing twice or before playback starts
                // does nothing.
                if (mediaPlayer.isPlaying) {
                    player!!.pause()
                }
            } catch (ex: Exception) {
                // A failure releases the player through reportError, so a later resume finds no
                // player and does nothing.
                reportError(605415, "MediaPlayer pause error，ex=" + ex.message)
            }
        }
    }

    /**
     * 恢复播放。
     */
    fun resume() {
        FuseLogger.debug(tag, "---------resume")
        player?.let { mediaPlayer ->
            try {
                // Starting only when not playing makes repeated resume calls harmless.
                if (!mediaPlayer.isPlaying) {
                    player!!.start()
                }
            } catch (ex: Exception) {
                reportError(605416, "MediaPlayer resume error，ex=" + ex.message)
            }
        }
    }

    /**
     * 是否初始化。
     */
    fun hasPlayer(): Boolean {
        return player != null
    }

    /**
     * 是否已准备好（暂停时仍为 true）
     */
    fun isPrepared(): Boolean {
        // Example: play A, and once A prepares, preparedPlayer is A and this returns true, also
        // while paused. Calling playFile creates B, and this returns false until B is prepared.
        // After stop, player is null and this returns false even though preparedPlayer still holds
        // the old instance.
        return player != null && player === preparedPlayer
    }

    /**
     * 是否正在播放
     */
    fun isPlaying(): Boolean {
        // A null player counts as not playing.
        return player?.isPlaying == true
    }
}
