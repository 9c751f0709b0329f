/*
 * Provides a single shared front end for speech synthesis. Initialization stores the application
 * context, sets up SdkConfig and DataManager, and starts network logging on a background thread.
 * Each start builds SynthesisParams under a new session id and runs a chain of checks. It then
 * reports the first error through TtsCallbackDispatcher or hands the params to the task manager.
 * Stop, pause and resume act on DataManager's current config and need a successful init first.
 */
package com.meituan.ai.speech.fusetts

import android.content.Context
import android.support.annotation.Keep
import android.text.TextUtils
import com.meituan.ai.speech.fusetts.callback.ModelInfoCallback
import com.meituan.ai.speech.fusetts.callback.ModelLoadCallback
import com.meituan.ai.speech.fusetts.callback.TTSCallback
import com.meituan.ai.speech.fusetts.callback.TtsCallbackDispatcher
import com.meituan.ai.speech.fusetts.config.ITTSEnvironment
import com.meituan.ai.speech.fusetts.config.SdkConfig
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.data.DataManager
import com.meituan.ai.speech.fusetts.embed.dddresource.EmbedResourceIndex
import com.meituan.ai.speech.fusetts.error.TTSError
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.log.NetLogger
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.synthesis.helper.ConfigHelper
import com.meituan.ai.speech.fusetts.synthesis.helper.SynthesisModeHelper
import com.meituan.ai.speech.fusetts.taskmanager.TtsTaskManager
import com.sankuai.common.utils.NetworkUtils
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode

@Keep
class TTSManager {
    private var mContext: Context? = null
    private lateinit var TAG: String
    private lateinit var mDataManager: DataManager
    private lateinit var mTTSTaskManager: TtsTaskManager
    /**
     * Both are overwritten on every start call; the task mode stays -1 from construction until the
     * first start.
     */
    private var mCurrentSessionId: String = ""
    private var mCurrentTaskMode: Int = 0
    /**
     * A single-thread executor, so background init work runs off the caller's thread, one task at
     * a time.
     */
    private lateinit var performInitThreadPool: ExecutorService

    init {
        TAG = "TTSManager"
        mDataManager = DataManager() // 数据管理器对象
        mTTSTaskManager = TtsTaskManager(mDataManager)//合成指挥对象
        mCurrentSessionId = ""
        mCurrentTaskMode = -1
        performInitThreadPool = Executors.newSingleThreadExecutor()
    }

    companion object {
        /**
         * SYNCHRONIZED lazy mode means concurrent first accesses still construct exactly one
         * instance.
         */
        val instance: TTSManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            TTSManager()
        }
    }

    //2.初始化
    /*
    context: android.content.Context,
    ttsEnvironment: environment参数,
    initCallback: 接收返回消息的callback（可为空）
    */
    @Synchronized
    fun initTTSManager(
        context: Context,
        ttsEnvironment: ITTSEnvironment,
        initCallback: TTSCallback?
    ) {
        FuseLogger.info(TAG,"initTTSManager~~~~")
        // A non-null mContext is the "init was called" flag read by checkInitStatus and
        // hadCallInit. It is set before DataManager init, so it can be non-null even if that init
        // fails.
        this.mContext = context.applicationContext
        // The common callback is registered before onInitStart so that the init-start event
        // reaches it.
        TtsCallbackDispatcher.setCommonCallback(initCallback)
        TtsCallbackDispatcher.onInitStart()

        SdkConfig.init(context = context.applicationContext, environment = ttsEnvironment)
        mDataManager.init(context = mContext!!, ttsInitConfig = ttsEnvironment.ttsInitConfig())

        // NetLogger init is queued asynchronously, so initTTSManager can return before network
        // logging is ready.
        performInitThreadPool.execute(object : Runnable{
            override fun run() {
                NetLogger.init(mContext!!)
            }
        })

    }

    //3.开始合成
    /*
    text: 合成的文本
    ttsSynthesisConfig:每次合成的设置
    ttsCallback:接收返回消息的callback(可为空)
    */
    @Synchronized
    fun start(text: String, ttsSynthesisConfig: TTSSynthesisConfig, ttsCallback: TTSCallback?) {
        FuseLogger.info(TAG,"startTTS~~~~")
        // The callback is swapped in first, so the start event and every error path below reach
        // this caller's callback.
        TtsCallbackDispatcher.setSynthesisCallback(ttsCallback)
        mCurrentTaskMode = ttsSynthesisConfig.taskType
        mCurrentSessionId = SdkConfig.buildSessionId(mCurrentTaskMode)
        val params = SynthesisModeHelper.buildSynthesisConfig(mCurrentSessionId, text, ttsSynthesisConfig)
        // onTtsStart fires before validation, so a caller may receive a start event immediately
        // followed by an error.
        TtsCallbackDispatcher.onTtsStart(params)

        // The elvis chain stops at the first non-null error, and later checks do not run.
        // checkTtsConfig also rewrites format, sampleRate and cache on params when it passes,
        // before checkPlayParam reads format.
        var ttsError = checkInitStatus(params, "tts start")
            ?: checkStartRepeatCall(params)
            ?: checkStartAuthParams(params)
            ?: checkTtsConfig(text, ttsSynthesisConfig, params)
            ?: checkPlayParam(params)
        //网络不佳
        if (params.synthesisMode == "1" && mContext != null && !NetworkUtils.isNetworkAvailable(getContext())) {
            ttsError = TTSError(605325,"网络错误，网络连接不正常")
        }
        if (ttsError != null) {
            val errorCode = ttsError.errorCode
            val errorMessage = ttsError.errorMessage
            TtsCallbackDispatcher.onTtsError(params, errorCode, errorMessage)
            return
        }
        mTTSTaskManager.start(params)

    }


    //4.结束合成
    @Synchronized
    fun stop() {
        FuseLogger.info(TAG,"stopTTS~~~~")
        // Null when no synthesis config is current; the suspend and stop events are then skipped,
        // but the init check and task-manager stop still run with null.
        val params = mDataManager.getCurrentConfig()
        params?.let {
            TtsCallbackDispatcher.onTtsSuspend(it)
        }

        // onTtsSuspend has already fired, so an error callback here follows a suspend event.
        val ttsError = checkInitStatus(params, "tts stop")
        if (ttsError == null) {
            mTTSTaskManager.stop(params)
            params?.let {
                TtsCallbackDispatcher.onTtsStop(it)
            }
        } else {
            val errorCode = ttsError.errorCode
            val errorMessage = ttsError.errorMessage
            TtsCallbackDispatcher.onTtsError(params, errorCode, errorMessage)
        }

    }

    //暂停播放
    @Synchronized
    fun pause() {
        FuseLogger.info(TAG,"pausePlay~~~~")
        val params = mDataManager.getCurrentConfig()

        val ttsError = checkInitStatus(params, "tts pause")
        if (ttsError == null) {
            // The pause is issued to the task manager before onTtsPause is dispatched.
            mTTSTaskManager.pause(params)
            params?.let {
                TtsCallbackDispatcher.onTtsPause(it)
            }
        } else {
            val errorCode = ttsError.errorCode
            val errorMessage = ttsError.errorMessage
            TtsCallbackDispatcher.onTtsError(params, errorCode, errorMessage)
        }


    }

    //重新开始播放

    @Synchronized
    fun resume() {
        FuseLogger.info(TAG,"resumePlay~~~~")
        val params = mDataManager.getCurrentConfig()
        val ttsError = checkInitStatus(params, "tts pause")
        if (ttsError == null) {
            params?.let {
                // Unlike pause, the hold event is dispatched before the task manager acts.
                TtsCallbackDispatcher.onTtsHold(it)
            }
            mTTSTaskManager.resume(params)
        } else {
            val errorCode = ttsError.errorCode
            val errorMessage = ttsError.errorMessage
            TtsCallbackDispatcher.onTtsError(params, errorCode, errorMessage)
        }

    }

    //获取本地预设模型信息
    fun getLocalModelInfo(voiceName: String, infoCallback: ModelInfoCallback) {
        // Results arrive through infoCallback rather than a return value.
        EmbedResourceIndex.loadModelInfo(voiceName, infoCallback)
    }

    //获取远端预设模型信息
    fun getRemoteModelInfo(voiceName: String, infoCallback: ModelInfoCallback) {
        EmbedResourceIndex.fetchRemoteModelInfo(voiceName, infoCallback)
    }

    //加载远端已有预设模型
    fun loadRemoteModel(voiceName: String, infoCallback: ModelLoadCallback) {
        EmbedResourceIndex.loadRemoteModel(voiceName, infoCallback)
    }

    /**
     * Checking the context first separates 605001 (init never called) from 605002 (init called but
     * DataManager reports it unsuccessful).
     */
    private fun checkInitStatus(params: SynthesisParams?, action: String): TTSError? {
        if (mContext == null) {
            return TTSError(605001, "$action TTS未调用初始化")
        }
        if (!mDataManager.isInitSuccess(params)) {
            return TTSError(605002, "$action TTS未初始化成功")
        }
        return null
    }

    /**
     * Rejects a start while the task manager reports a session still starting; params is not
     * consulted.
     */
    private fun checkStartRepeatCall(params: SynthesisParams): TTSError? {
        if (mTTSTaskManager.isSessionStarting()) {
            return TTSError(605201, "重复调用开始TTS")
        }
        return null
    }

    private fun checkStartAuthParams(params: SynthesisParams): TTSError? {
        // Both appKey and token must be non-empty; either one missing gives 605101.
        if (TextUtils.isEmpty(params.appKey) || TextUtils.isEmpty(params.token)) {
            return TTSError(605101, "鉴权参数为空")
        }
        return null
    }

    private fun checkTtsConfig(text: String, config: TTSSynthesisConfig, params: SynthesisParams): TTSError? {
        // Config readiness is checked before the text; an uninitialized config reuses code 605101,
        // the same as the auth check.
        if (!config.isInit()) {
            return TTSError(605101, "参数未初始化")
        }
        if (TextUtils.isEmpty(text)) {
            return TTSError(605103, "合成文本为空")

        }
        val ttsError = checkTtsSynthesisConfig(params)
        if (ttsError == null) {
            updateAudioFormatAndSampleRate(params)
            updateSaveSynthesisCache(params)
        }
        return ttsError
    }

    /**
     * Custom mode forces pcm at 16000 whatever format or rate was requested.
     */
    private fun updateAudioFormatAndSampleRate(params: SynthesisParams) {
        if (params.isCustomMode()) {
            params.format = "pcm"
            params.sampleRate = 16000
        }
    }

    private fun updateSaveSynthesisCache(params: SynthesisParams) {
        // For example, pitch 0 with mp3 turns caching off, while pitch 0 with pcm leaves cache
        // unchanged.
        if (params.pitch == 0 && params.format != "pcm") {
            params.cache = false
        }
    }

    /**
     * The voice name is checked only when the text check returns 0. Only the four listed codes map
     * to errors; any other code passes as null.
     */
    private fun checkTtsSynthesisConfig(params: SynthesisParams): TTSError? {
        var code = ConfigHelper.checkSynText(params.text)
        if (code == 0) {
            code = ConfigHelper.checkVoiceName(params.voice)
        }

        when (code) {
            -14 -> return TTSError(605105, "发音人不合法，请使用正确的发音人")
            -13 -> return TTSError(605105, "发音人不能为空")
            -2 -> return TTSError(605104, "合成文本过长，不得超过300字节")
            -1 -> return TTSError(605103, "合成文本为空")
        }

        return null
    }

    /**
     * Checks run in this order and the first failure is returned; volume and speed bounds are
     * inclusive, so 0 and 100 pass.
     */
    private fun checkPlayParam(params: SynthesisParams): TTSError? {
        if (!checkSampleRate(params.playSampleRate)) {
            return TTSError(605106, "采样率不正确")
        }
        if (!checkOutputAudioFormat(params.format)) {
            return TTSError(605106, "语音格式不正确")
        }
        if (params.volume < 0 || params.volume > 100) {
            return TTSError(605106, "音量不正确，取值范围应在0-100")
        }
        if (params.speed < 0 || params.speed > 100) {
            return TTSError(605106, "语速不正确，取值范围应在0-100")
        }
        return null
    }

    private fun checkSampleRate(sampleRate: Int): Boolean {
        // Exact matches only; for example 22050 or 44100 return false.
        return when(sampleRate) {
            8000,16000,24000,32000,48000 -> true
            else -> false
        }
    }

    private fun checkOutputAudioFormat(audioFormat: String): Boolean {
        // A case-sensitive match, so "PCM" or "wav" are rejected.
        return when (audioFormat) {
            "pcm","mp3" -> true
            else -> false
        }
    }


    /**
     * Reports only that initTTSManager ran, not that initialization succeeded.
     */
    fun hadCallInit(): Boolean {
        return mContext != null
    }

    fun getDataManager(): DataManager {
        return mDataManager
    }


    fun getContext(): Context {
        // Throws NullPointerException if called before initTTSManager.
        return mContext!!
    }

    /**
     * stop runs first so its suspend, stop or error events still reach the synthesis callback
     * before it is cleared.
     */
    fun release() {
        stop()
        TtsCallbackDispatcher.setSynthesisCallback(null)
    }


}
