/*
 * Plays audio through a single SpeechMediaPlayer from a file path or URL, a request URI with
 * headers, an app asset or raw bytes. The OS version picks the route for raw bytes. Marshmallow
 * and later get an in-memory ByteArrayDataSource, while older releases get a temporary .mp3 file
 * played through its file descriptor. The callback given to setCallback is shared with the inner
 * player. This class uses it only to report its own input and I/O failures, all under code 605413.
 * stop, pause, start and the two state queries delegate straight to the player.
 */
package com.meituan.ai.speech.fusetts.player.mediaplay

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.text.TextUtils
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.player.mediaplayer.ByteArrayDataSource
import com.meituan.ai.speech.fusetts.player.mediaplayer.SpeechMediaPlayer
import com.meituan.ai.speech.fusetts.player.play.PlaySource
import com.meituan.ai.speech.fusetts.utils.AudioFileTypes
import com.meituan.ai.speech.fusetts.utils.VersionUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class MediaVoicePlayer {

    private lateinit var tag: String

    /**
     * Created once in init and reused for every playback and control call.
     */
    private lateinit var player: SpeechMediaPlayer
    /**
     * Stays null until setCallback runs, so the ?. calls silently drop any error found before
     * then.
     */
    private var callback: PlayerCallback? = null

    init {
        val args = arrayOf<Any?>()
        // When a redirect handles construction, tag and player are never assigned, and any later
        // use of them throws UninitializedPropertyAccessException.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "5a726a59511212ab9db3b36f06a766a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "5a726a59511212ab9db3b36f06a766a8")
        } else {
            tag = "TTSMediaPlayer"
            player = SpeechMediaPlayer()
        }
    }

    fun setCallback(callback: PlayerCallback) {
        val args = arrayOf<Any?>(callback)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d57193ef6fc61146dcecddc645fb6fd9", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d57193ef6fc61146dcecddc645fb6fd9"); return }
        this.callback = callback
        // Forwarded so the inner player holds the same callback as this class.
        player.setCallback(callback)
    }

    public fun playFileOrUrl(context: Context, filePathOrUrl: String) {
        val args = arrayOf<Any?>(context, filePathOrUrl)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "107cd79680f4567db6a1f1bfd17392a8", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "107cd79680f4567db6a1f1bfd17392a8"); return }
        FuseLogger.debug(tag, "playFileOrUrl filePathOrUrl=" + filePathOrUrl)
        // No check is made here; the string goes to playFile unchanged.
        player.playFile(filePathOrUrl)
    }

    /**
     * 播放音频
     */
    public fun playVoiceData(context: Context, voiceData: ByteArray) {
        val args = arrayOf<Any?>(context, voiceData)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "329436ea69b7eda762538ef2ce5c6286", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "329436ea69b7eda762538ef2ce5c6286"); return }
        FuseLogger.debug(tag, "playVoiceData size=" + voiceData.size)
        // playByteMediaVoice needs Marshmallow (API 23), as its @RequiresApi states, so older
        // devices take the temporary-file route.
        if (VersionUtils.isAtLeastMarshmallow()) {
            playByteMediaVoice(voiceData)
        } else {
            playByteFileVoice(voiceData)
        }
    }

    public fun playUriData(context: Context, uriData: PlaySource.RequestInfo) {
        val args = arrayOf<Any?>(context, uriData)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d33529f0acfe8e5f2cb201ddd2780e05", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d33529f0acfe8e5f2cb201ddd2780e05"); return }
        FuseLogger.debug(tag, "playUriData")
        // The !! throws NullPointerException when the request carries no URI. Headers are passed
        // through as given.
        player.playUri(context, uriData.uri!!, uriData.headers)
    }

    fun playAsset(context: Context, assetName: String) {
        val args = arrayOf<Any?>(context, assetName)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "695775b3586ae6633768e0f441861141", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "695775b3586ae6633768e0f441861141"); return }
        // Null or empty names are rejected before the asset manager is touched.
        if (TextUtils.isEmpty(assetName)) {
            callback?.reportError(605413,
                    "playAsset assetName=null")
            return
        }
        try {
            // Only names that AudioFileTypes accepts are opened. For any other name an error is
            // reported and nothing plays.
            if (AudioFileTypes.isSupportedAudio(assetName)) {
                val assetFileDescriptor = context.assets.openFd(assetName)
                player.playAsset(assetFileDescriptor)
            } else {
                callback?.reportError(605413,
                        "playAsset file is not audio")
            }
        } catch (e: IOException) {
            // Reached when openFd fails, for example when no asset has that name. Only IOException
            // is caught here.
            callback?.reportError(605413,
                    "playAsset error，ex=" + e.message)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun playByteMediaVoice(voiceData: ByteArray) {
        val args = arrayOf<Any?>(voiceData)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c09a091db440d56653770ccb324f7154", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c09a091db440d56653770ccb324f7154"); return }
        FuseLogger.debug(tag,
                "playByteMediaVoice size=" + voiceData.size)
        val byteArrayDataSource = ByteArrayDataSource(voiceData)
        // A source reporting a size of 0 or less is reported as unplayable and never reaches the
        // player.
        if (byteArrayDataSource.getSize() <= 0) {
            callback?.reportError(605413,
                    "playByteMediaVoice 无法播放")
            return
        }
        player.playMediaSource(byteArrayDataSource)
    }

    private fun playByteFileVoice(voiceData: ByteArray) {
        val args = arrayOf<Any?>(voiceData)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c48c1cddbdfcce4325b261127b08133d", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c48c1cddbdfcce4325b261127b08133d"); return }
        FuseLogger.debug(tag,
                "playByteFileVoice size=" + voiceData.size)
        // Stays null only if createTempFile throws. That decides between the play branch and the
        // unplayable error below.
        var tempFile: File? = null
        try {
            // Created in the default temporary directory under a unique name. deleteOnExit removes
            // it only when the VM exits.
            tempFile = File.createTempFile("temp", ".mp3")
            tempFile.deleteOnExit()
            val fos = FileOutputStream(tempFile)
            fos.write(voiceData)
            fos.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (tempFile != null) {
            try {
                val fis = FileInputStream(tempFile)
                // The player reads from the descriptor of this open stream.
                player.playFileDescriptor(fis.fd)
            } catch (e: Exception) {
                // Covers failures both when opening the file and when calling playFileDescriptor.
                callback?.reportError(605413,
                        "playByteFileVoice error，ex=" + e.message)
            }
        } else {
            callback?.reportError(605413,
                    "playByteFileVoice 无法播放")
        }
    }

    public fun stop() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "4830333de00c8fccbe01124fe334e853", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "4830333de00c8fccbe01124fe334e853"); return }
        player.stop()
    }

    public fun pause() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "cded5de4696090f19eeaab0548349fc5", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "cded5de4696090f19eeaab0548349fc5"); return }
        player.pause()
    }

    public fun start() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2a79861474366eb0db0de8bf8d71f8b8", 4611686018427387904L)) { PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2a79861474366eb0db0de8bf8d71f8b8"); return }
        // Calls resume on the player. No source is set here, so one of the play methods must have
        // run first.
        player.resume()
    }

    public fun isPlaying(): Boolean {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bb00abbee35d54956daf2e512914d0c2", 4611686018427387904L)) { return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bb00abbee35d54956daf2e512914d0c2") as Boolean }
        return player.isPlaying()
    }

    public fun isPrepared(): Boolean {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6af42a61d83ac7b2f78a2390508e0dc2", 4611686018427387904L)) { return PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6af42a61d83ac7b2f78a2390508e0dc2") as Boolean }
        return player.isPrepared()
    }

    public fun release() {
    }

    companion object {
        /**
         * Initially null. Every method except release checks it first to decide whether a redirect
         * handles the call.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
