/*
 * Routes text-to-speech synthesis requests to a synthesizer and picks where the audio goes: a
 * streaming voice buffer for playback, a synthesis cache store, or a per-request delegate that
 * reports to the caller's observer. init sizes the cache store and configures the offline
 * synthesizer from the caller's init config. Each start records its params in currentConfig and
 * gives the synthesizer a CacheSynthesisListener wired for the chosen route. Playback audio is
 * then read out through writeBuffer by session id and cached audio through getCachedBytes.
 * stopSynthesis stops the synthesizer, empties the voice buffer and clears currentConfig.
 */
package com.meituan.ai.speech.fusetts.data

import android.content.Context
import com.meituan.ai.speech.fusetts.cache.CacheDelegate
import com.meituan.ai.speech.fusetts.cache.CacheSynthesisListener
import com.meituan.ai.speech.fusetts.cache.VoiceDataBuffer
import com.meituan.ai.speech.fusetts.cachedata.SynthesisCache
import com.meituan.ai.speech.fusetts.config.TTSEmbedInitConfig
import com.meituan.ai.speech.fusetts.config.TTSInitConfig
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.synthesis.SynthesisManager
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.taskmanager.CacheAwareListener
import com.meituan.ai.speech.fusetts.taskmanager.SynthesisObserver
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DataManager {
    private var logTag: String = "DataManager"
    /**
     * The three helpers are created in the init block at construction; init(context, ...)
     * configures cacheDataStore and synthesizer but does not touch voiceCache.
     */
    private lateinit var synthesizer: SynthesisManager
    private lateinit var voiceCache: VoiceDataBuffer
    private lateinit var cacheDataStore: SynthesisCache
    /**
     * Holds the params of the request last started; it is null before any start and again after
     * stopSynthesis.
     */
    private var currentConfig: SynthesisParams? = null

    fun init(context: Context, ttsInitConfig: TTSInitConfig) {
        // When PatchProxy.isSupport reports a redirect, the call goes to accessDispatch and the
        // body is skipped; the same guard opens each guarded method below and returns the
        // redirect's result where the method has one.
        if (PatchProxy.isSupport(arrayOf<Any>(context, ttsInitConfig), this, DataManager.patchRedirect, false, "2d9c8f8971e756d9d869100c321215f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(context, ttsInitConfig), this, DataManager.patchRedirect, false, "2d9c8f8971e756d9d869100c321215f7")
            return
        }
        // The cache store is set up first, with cacheMaxSize. The offline voice settings are then
        // copied into a TTSEmbedInitConfig for the synthesizer: the default voice, the list of
        // voices to load and whether libraries load through the dynamic loader.
        cacheDataStore.init(context, ttsInitConfig.cacheMaxSize)
        val embedConfig = TTSEmbedInitConfig()
        embedConfig.ttsEmbedInitVoiceName = ttsInitConfig.defaultOfflineVoiceName
        embedConfig.ttsEmbedLoadVoiceNameList = ttsInitConfig.offlineVoiceNameList
        embedConfig.isLoadLibraryByDynLoader = ttsInitConfig.shouldUseDyLoader
        synthesizer.init(context, embedConfig)
    }

    fun startOnlySynthesis(ttsActualSynConfig: SynthesisParams, callback: SynthesisObserver) {
        if (PatchProxy.isSupport(arrayOf<Any?>(ttsActualSynConfig, callback), this, DataManager.patchRedirect, false, "1185c0a2cd3ebed0f8227cc67726f46c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(ttsActualSynConfig, callback), this, DataManager.patchRedirect, false, "1185c0a2cd3ebed0f8227cc67726f46c")
            return
        }
        FuseLogger.info(this.logTag, "startOnlySynthesis")
        // isPlay is false and there is no play callback, so startSynthesis routes the audio by
        // params.cache, either into the cache store or straight to callback.
        startSynthesis(false, ttsActualSynConfig, null, callback)
    }

    fun startSynthesisForPlay(ttsActualSynConfig: SynthesisParams, playSynthesisVoiceCallback: CacheAwareListener) {
        if (PatchProxy.isSupport(arrayOf<Any?>(ttsActualSynConfig, playSynthesisVoiceCallback), this, DataManager.patchRedirect, false, "acfe6e498bf116171dce9211401503ca", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(ttsActualSynConfig, playSynthesisVoiceCallback), this, DataManager.patchRedirect, false, "acfe6e498bf116171dce9211401503ca")
            return
        }
        FuseLogger.info(this.logTag, "startSynthesisForPlay")
        // isPlay is true, so the audio always goes into voiceCache and task state goes to
        // playSynthesisVoiceCallback; the observer slot is null.
        startSynthesis(true, ttsActualSynConfig, playSynthesisVoiceCallback, null)
    }

    fun stopSynthesis(synthesisParams: SynthesisParams?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(synthesisParams), this, DataManager.patchRedirect, false, "4398d5db689367279c2a0e416f5fd6c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(synthesisParams), this, DataManager.patchRedirect, false, "4398d5db689367279c2a0e416f5fd6c8")
            return
        }
        FuseLogger.info(this.logTag, "stopSynthesis")
        // The synthesizer is stopped before the voice buffer is reset. Once currentConfig is
        // cleared, getCurrentConfig returns null until the next start.
        synthesizer.stopSynthesis(synthesisParams)
        voiceCache.reset()
        currentConfig = null
    }

    fun writeBuffer(sessionId: String, buffer: ByteArray): Int {
        return if (PatchProxy.isSupport(arrayOf<Any?>(sessionId, buffer), this, DataManager.patchRedirect, false, "0f67a820fbc2869061e7108ccede12b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(sessionId, buffer), this, DataManager.patchRedirect, false, "0f67a820fbc2869061e7108ccede12b2") as Int
        } else {
            // Copies buffered playback audio for sessionId into buffer and returns the Int that
            // readVoiceData reports; only sessions started through startSynthesisForPlay feed
            // voiceCache.
            voiceCache.readVoiceData(sessionId, buffer)
        }
    }

    fun getCachedBytes(actualSynConfig: SynthesisParams): ArrayList<Byte> {
        return if (PatchProxy.isSupport(arrayOf<Any?>(actualSynConfig), this, DataManager.patchRedirect, false, "7d7b90b8c7e812ec05b010c78c26a8ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(actualSynConfig), this, DataManager.patchRedirect, false, "7d7b90b8c7e812ec05b010c78c26a8ee") as ArrayList<Byte>
        } else {
            // Reads stored audio for these params from the cache store; in this class, saves into
            // the store are started only for requests whose cache flag is true.
            cacheDataStore.loadSynthesis(actualSynConfig)
        }
    }

    // Playback streams into the voice buffer; otherwise the data goes to the cache store or straight to the callback.
    private fun startSynthesis(isPlay: Boolean, synthesisParams: SynthesisParams, playCallback: CacheAwareListener?, callback: SynthesisObserver?) {
        // isPlay is passed to the redirect as a Byte, 1 for true and 0 for false.
        if (PatchProxy.isSupport(arrayOf<Any?>((if (isPlay) 1 else 0).toByte(), synthesisParams, playCallback, callback), this, DataManager.patchRedirect, false, "41e3dc3bf22bd42334b9dcac68bcf9d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>((if (isPlay) 1 else 0).toByte(), synthesisParams, playCallback, callback), this, DataManager.patchRedirect, false, "41e3dc3bf22bd42334b9dcac68bcf9d3")
            return
        }
        // Recorded first, replacing the params of any earlier request.
        currentConfig = synthesisParams
        // A fresh listener is built for each request: cacheListener receives the audio stream and
        // cacheDataStore the copy to be saved. Every branch below sets both fields.
        val cacheListener = CacheSynthesisListener()
        if (isPlay) {
            cacheListener.cacheListener = voiceCache
            cacheListener.taskStateListener = playCallback
            // The session is opened before synthesizer.startSynthesis runs at the end, so the
            // buffer already has this session id when audio arrives.
            voiceCache.startSession(synthesisParams.sessionId)
            if (synthesisParams.cache) {
                // When playing and caching together, the save takes only the session id and no
                // observer; results reach the caller through the play callback. The save is
                // started first: it creates the save callback read on the next line.
                cacheDataStore.startSilentSave(synthesisParams.sessionId)
                cacheListener.cacheDataStore = cacheDataStore.saveCallback
            } else {
                cacheListener.cacheDataStore = null
            }
        } else if (synthesisParams.cache) {
            // With caching but no playback, the save starts with the caller's observer and
            // forwardCallback becomes the sink. No stream listener is set, so callback is reached
            // only through the store.
            cacheDataStore.startSave(synthesisParams.sessionId, callback)
            cacheListener.cacheDataStore = cacheDataStore.forwardCallback
            cacheListener.cacheListener = null
        } else {
            // With neither playing nor caching, a new CacheDelegate bound to this session id and
            // observer takes the stream directly; startOnlySynthesis with cache false lands here.
            val dataDispatcher = CacheDelegate()
            dataDispatcher.setTaskCallback(synthesisParams.sessionId, callback)
            cacheListener.cacheListener = dataDispatcher
            cacheListener.cacheDataStore = null
        }
        // Started last, once the listener fields for the chosen route are set.
        synthesizer.startSynthesis(synthesisParams, cacheListener)
    }

    fun hasCachedVoice(synthesisParams: SynthesisParams?): Boolean {
        return if (PatchProxy.isSupport(arrayOf<Any?>(synthesisParams), this, DataManager.patchRedirect, false, "a8c502964942335ec112870983da7a21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(synthesisParams), this, DataManager.patchRedirect, false, "a8c502964942335ec112870983da7a21") as Boolean
        } else {
            // Answers with synthesizer.isInitialized for these params, the same query
            // isInitSuccess makes.
            synthesizer.isInitialized(synthesisParams)
        }
    }

    /**
     * 合成器已就绪（自定义模式还需离线引擎初始化成功）
     */
    fun isInitSuccess(synthesisParams: SynthesisParams?): Boolean = synthesizer.isInitialized(synthesisParams)

    fun isSynthesizing(synthesisParams: SynthesisParams?): Boolean {
        return if (PatchProxy.isSupport(arrayOf<Any?>(synthesisParams), this, DataManager.patchRedirect, false, "5bbff9f0cd938be4f9f2cbb8dbc9f06c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(synthesisParams), this, DataManager.patchRedirect, false, "5bbff9f0cd938be4f9f2cbb8dbc9f06c") as Boolean
        } else {
            // Reports synthesizer.isReady for these params.
            synthesizer.isReady(synthesisParams)
        }
    }

    fun getCurrentConfig(): SynthesisParams? {
        return currentConfig
    }

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Runs after the property initializers at construction and creates the three helpers; logTag
     * is set again to the same value.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, DataManager.patchRedirect, false, "0c2bb5ba630c12d4deb1b6c9f2012ec1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, DataManager.patchRedirect, false, "0c2bb5ba630c12d4deb1b6c9f2012ec1")
        } else {
            logTag = "DataManager"
            synthesizer = SynthesisManager()
            voiceCache = VoiceDataBuffer()
            cacheDataStore = SynthesisCache()
        }
    }
}
