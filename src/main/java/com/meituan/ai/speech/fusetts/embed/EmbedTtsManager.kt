/*
 * Drives an offline text-to-speech engine through staged initialization, then relays synthesis
 * output to a listener. init stores the config and calls loadEmbedSo. That loads the native
 * library through EmbedSoManager, derives a version head from the engine version, and fetches
 * common and voice resources through EmbedResourceIndex.DddResourceHelper. initNativeEngine then
 * hands the bytes of both resources to EmbedTTS.init. Each stage leaves a success flag and cached
 * values in fields, so a repeated attempt skips the stages already done, and library-load attempts
 * are capped by trySoDownLoadMaxCount. startEmbedSynthesis retries initialization, switches voice
 * or starts synthesis; engine callbacks then number the chunks and forward them to the stored
 * listener.
 */
package com.meituan.ai.speech.fusetts.embed

import android.content.Context
import android.text.TextUtils
import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.config.SdkConfig
import com.meituan.ai.speech.fusetts.config.TTSEmbedInitConfig
import com.meituan.ai.speech.fusetts.constant.SdkIdentity
import com.meituan.ai.speech.fusetts.data.InitCallback
import com.meituan.ai.speech.fusetts.embed.dddresource.EmbedResourceIndex
import com.meituan.ai.speech.fusetts.embed.dddresource.LoadDDDResourceCallback
import com.meituan.ai.speech.fusetts.embed.dddresource.LoadInitResourceCallback
import com.meituan.ai.speech.fusetts.embed.engine.EmbedTTS
import com.meituan.ai.speech.fusetts.embed.engine.IEmbedEngineListener
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.synthesis.ISynthesisDataListener
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.utils.CacheFileUtils
import com.meituan.android.cipstorage.q
import com.meituan.met.mercury.load.core.DDResource

/**
 * Engine callbacks only reach this instance after init has registered it with
 * setEmbedEngineListener.
 */
class EmbedTtsManager : IEmbedEngineListener {

    /**
     * Stays null until init runs; startEmbedSynthesis passes it to loadEmbedSo as it is, so a
     * retry before init sees a null context.
     */
    private var context: Context? = null

    private val engine = EmbedTTS()
    private var tag = "EmbedTtsManager"

    private var config: TTSEmbedInitConfig? = null

    /**
     * The first two dot-separated parts of the engine version joined by an underscore, e.g.
     * "3.2.1" gives "3_2"; it stays empty until the library loads, and it keys the resource
     * lookup.
     */
    private var engineVersionHead = ""

    /**
     * Set by startSynthesis and cleared by stopEmbedSynthesis; it decides whether
     * stopEmbedSynthesis calls stopEngineSynthesis.
     */
    private var synthesizing = false

    /**
     * Local path of the common resource, cached so a later attempt can go straight to
     * initNativeEngine.
     */
    private var frontendResource = ""

    /**
     * Local path of the voice resource loaded at init, cached like frontendResource.
     */
    private var backendResource = ""

    private var dataSynthesisListener: ISynthesisDataListener? = null

    /**
     * Set in engineSynthesisStart; headTime and the duration logged in engineSynthesisComplete are
     * measured from it.
     */
    private var startTime: Long = 0

    /**
     * Taken from the end chunk and used only in the completion log.
     */
    private var synRtf: Double = 0.0

    /**
     * Milliseconds from synthesis start to chunk 0.
     */
    private var headTime: Int = 0

    // <editor-fold desc="初始化流程">


    fun init(context: Context, config: TTSEmbedInitConfig, initCallback: InitCallback) {
        this.config = config
        this.context = context
        // trySoDownLoadCount is not reset here, so attempts accumulate across init calls and
        // startEmbedSynthesis retries.
        trySoDownLoadMaxCount = config.embedSoTryCount
        FuseLogger.debug(tag,
            "离线engine开始初始化 initVoiceName=${config.ttsEmbedInitVoiceName}")
        initCallback.onInitStart()
        engine.setEmbedEngineListener(this)
        // The resource helper is initialized before loadEmbedSo can reach loadInitResource.
        EmbedResourceIndex.DddResourceHelper.init()
        loadEmbedSo(context, config, initCallback)
    }

    private fun loadEmbedSo(
        context: Context?,
        config: TTSEmbedInitConfig?,
        initCallback: InitCallback?
    ) {
        // The check comes before the increment, so with a cap of 10 the first ten calls go on and
        // the eleventh fails with -1000.
        if (trySoDownLoadCount >= trySoDownLoadMaxCount) {
            initCallback?.onInitFailed(-1000, "加载so失败")
            return
        }
        // The attempt is counted even when the in-flight guard below returns right away.
        trySoDownLoadCount++
        FuseLogger.debug(
            tag,
            "loadEmbedSo isEngineInitializing=${isEngineInitializing} " +
                    "isEngineInitSoLoadSuccess=$isEngineInitSoLoadSuccess " +
                    "engineVersionHead=$engineVersionHead " +
                    "trySoDownLoadCount=$trySoDownLoadCount " +
                    "trySoDownLoadMaxCount=$trySoDownLoadMaxCount"
        )
        // A call made while another is in flight returns without ever invoking its callback; only
        // the first caller hears the outcome.
        if (isEngineInitializing) {
            return
        }
        isEngineInitializing = true
        // The wrapper clears isEngineInitializing on finish or failure, so the next call can start
        // a new attempt.
        val callback: InitCallback = object : InitCallback {
            override fun onInitStart() {
                initCallback?.onInitStart()
            }

            override fun onInitFinish(success: Boolean) {
                initCallback?.onInitFinish(success)
                isEngineInitializing = false
            }

            override fun onInitFailed(code: Int, message: String) {
                initCallback?.onInitFailed(code, message)
                FuseLogger.error(tag, "onInitFailed code=$code $message")
                isEngineInitializing = false
            }
        }
        // The library is loaded again only if it has not loaded yet or no version head was
        // derived.
        if (isEngineInitSoLoadSuccess && !TextUtils.isEmpty(engineVersionHead)) {
            loadInitResource(engineVersionHead, config, callback)
        } else {
            EmbedSoManager.loadSo(context, config, object : EmbedSoManager.SoLoadCallback {
                override fun onSuccess() {
                    isEngineInitSoLoadSuccess = true
                    // The version needs more than two dot-separated parts: "1.2.3" continues with
                    // head "1_2", while "1.2" or an empty version fails with
                    // engineVersionErrorCode.
                    val engineVersion = engine.getEngineVersion()
                    if (TextUtils.isEmpty(engineVersion)) {
                        FuseLogger.debug(tag, "engineVersion 版本号为空")
                        callback?.onInitFailed(
                            engineVersionErrorCode,
                            "engineVersion=$engineVersion 版本号为空"
                        )
                    } else {
                        val split = engineVersion.split(".")
                        if (split.size > 2) {
                            // The full version string is passed to SdkConfig; only the head is
                            // used for the resource lookup.
                            SdkConfig.setSessionTag(engineVersion)
                            engineVersionHead = "${split[0]}_${split[1]}"
                            loadInitResource(engineVersionHead, config, callback)
                        } else {
                            FuseLogger.debug(
                                tag,
                                "engineVersion=$engineVersion 版本号不符合规则"
                            )
                            callback?.onInitFailed(
                                engineVersionErrorCode,
                                "engineVersion=$engineVersion 版本号不符合规则"
                            )
                        }
                    }
                }

                override fun onFailure(errMsg: String?) {
                    // A null message is reported as an empty string.
                    val formatErrMsg = errMsg ?: ""
                    callback?.onInitFailed(soLoadErrorCode, formatErrMsg)
                }
            })
        }
    }

    /**
     * Counts library-load attempts across all calls to loadEmbedSo.
     */
    private var trySoDownLoadCount = 0
    /**
     * The default cap is replaced by config.embedSoTryCount in init.
     */
    private var trySoDownLoadMaxCount = 10


    private fun loadInitResource(
        engineVersionHead: String, config: TTSEmbedInitConfig?, initCallback: InitCallback?
    ) {
        FuseLogger.debug(
            tag,
            "loadInitResource isEngineInitResourceLoadSuccess = ${isEngineInitResourceLoadSuccess} " +
                    "frontendResource=$frontendResource backendResource=$backendResource " +
                    "engineVersionHead=$engineVersionHead"
        )
        // Cached paths are reused only when the head and both paths are non-empty.
        val checkParams = !TextUtils.isEmpty(engineVersionHead) &&
                !TextUtils.isEmpty(frontendResource) &&
                !TextUtils.isEmpty(backendResource)
        if (isEngineInitResourceLoadSuccess && checkParams) {
            initNativeEngine(frontendResource, backendResource, initCallback)
        } else {
            // config is null when startEmbedSynthesis triggers a retry before init has ever run;
            // that case fails with -1.
            if (config == null || TextUtils.isEmpty(engineVersionHead)) {
                initCallback?.onInitFailed(-1, "参数错误")
                return
            }
            EmbedResourceIndex.DddResourceHelper.loadInitResource(
                engineVersionHead,
                config.ttsEmbedInitVoiceName,
                config.ttsEmbedLoadVoiceNameList,
                object :
                    LoadInitResourceCallback {
                    override fun onInitResourceLoadSuccess(
                        commonResource: DDResource,
                        voiceResource: DDResource
                    ) {
                        // Once the flag and paths are cached, later attempts skip the download.
                        // Setting currentVoiceName lets requests for the init voice skip voice
                        // loading.
                        isEngineInitResourceLoadSuccess = true
                        currentVoiceName = config.ttsEmbedInitVoiceName
                        frontendResource = commonResource.localPath
                        backendResource = voiceResource.localPath
                        FuseLogger.debug(
                            tag,
                            "onInitResourceLoadSuccess=$currentVoiceName $frontendResource $backendResource"
                        )
                        initNativeEngine(
                            frontendResource,
                            backendResource,
                            initCallback
                        )
                    }

                    override fun onInitResourceLoadFail(errorCode: Int, errorMsg: String) {
                        initCallback?.onInitFailed(errorCode, errorMsg)
                    }

                })
        }
    }

    /**
     * 初始化提交到原生engine
     * frontendResource 前端资源地址
     * backendResource  后端资源地址
     */
    private fun initNativeEngine(
        frontendResource: String,
        backendResource: String,
        initCallback: InitCallback?
    ) {
        // An engine that is already initialized reports success without reading the files again.
        if (engineInit) {
            initCallback?.onInitFinish(true)
            return
        }
        FuseLogger.debug(tag, "initNativeEmbedEngine start load file ")
        // Both files are read whole into memory; a null from either read fails with -100.
        val bFrontendLicense = CacheFileUtils.readFileBytes(frontendResource)
        val bBackendLicense = CacheFileUtils.readFileBytes(backendResource)
        if (bFrontendLicense == null || bBackendLicense == null) {
            initCallback?.onInitFailed(-100, "初始化 engine 失败：frontend backend 资源不存在")
            return
        }
        FuseLogger.debug(tag, "initNativeEmbedEngine load file end start init engine")
        val initEngine =
            engine.init(bFrontendLicense, bBackendLicense)
        // Zero from engine.init means success; any other value is passed on as the failure code.
        engineInit = initEngine == 0
        if (engineInit) {
            initCallback?.onInitFinish(true)
            // resume a synthesis that was requested while the engine was still initializing
            val curSynthesisConfig = synthesisConfig
            val curTTSActualSynConfigListener = dataSynthesisListener
            if (curSynthesisConfig != null && curTTSActualSynConfigListener != null) {
                try {
                    startEmbedSynthesis(
                        curSynthesisConfig,
                        curTTSActualSynConfigListener
                    )
                } catch (e: Exception) {
                    // An exception from the resumed synthesis is printed and not passed on, so
                    // init has already been reported as successful.
                    e.printStackTrace()
                }
            }
        } else {
            initCallback?.onInitFailed(initEngine, "初始化 engine 失败")
        }
    }

    private var isEngineInitSoLoadSuccess = false

    private var isEngineInitResourceLoadSuccess = false

    private var isEngineInitializing = false

    private var engineInit = false

    private var currentVoiceName = ""

    // </editor-fold>

    fun startEmbedSynthesis(ttsActualSynConfig: SynthesisParams, dataSynthesisListener: ISynthesisDataListener) {
        FuseLogger.debug(
            tag,
            "startEmbedSynthesis ${ttsActualSynConfig.voice}, currentVoiceName=$currentVoiceName"
        )
        // These are stored before the readiness check so that initNativeEngine can resume this
        // request.
        synthesisConfig = ttsActualSynConfig
        this.dataSynthesisListener = dataSynthesisListener
        if (!isEngineCanSynthesis()) {
            // While attempts remain, initialization is re-run. Its finish callback is empty
            // because resumption happens in initNativeEngine. On failure the stored request is
            // cleared and the error goes to this request's listener.
            if (trySoDownLoadCount < trySoDownLoadMaxCount) {
                loadEmbedSo(context, config, object : InitCallback {
                    override fun onInitStart() {

                    }

                    override fun onInitFinish(success: Boolean) {

                    }

                    override fun onInitFailed(code: Int, message: String) {
                        // The stored request is cleared so that a later successful init does not
                        // replay a request that has already failed.
                        synthesisConfig = null
                        this@EmbedTtsManager.dataSynthesisListener = null
                        reportSynthesisError(
                            ttsActualSynConfig,
                            dataSynthesisListener,
                            code,
                            message
                        )
                    }

                })

                return
            }
            // With no attempts left, the request is dropped and 605351 is reported.
            synthesisConfig = null
            this.dataSynthesisListener = null
            reportSynthesisError(
                ttsActualSynConfig,
                dataSynthesisListener,
                605351,
                "离线 engine 还未初始化成功"
            )
            return
        }
        val curSynthesisConfig = ttsActualSynConfig
        val curTTSActualSynConfigListener = dataSynthesisListener
        // If the requested voice is already loaded, synthesis starts at once; otherwise the voice
        // model is loaded first.
        if (curSynthesisConfig.voice == currentVoiceName) {
            startSynthesis(curSynthesisConfig, curTTSActualSynConfigListener)
        } else {
            loadVoiceNameStartSynthesis(curSynthesisConfig, curTTSActualSynConfigListener)
        }
    }

    private fun loadVoiceNameStartSynthesis(
        synConfig: SynthesisParams,
        listener: ISynthesisDataListener
    ) {
        FuseLogger.debug(tag, "loadVoiceNameStartSynthesis")
        // The voice resource loads asynchronously, so synthesis starts from the callback.
        EmbedResourceIndex.DddResourceHelper.loadVoiceResource(
            synConfig.voice,
            object :
                LoadDDDResourceCallback {
                override fun onLoadSuccess(ddResource: DDResource?) {
                    // A null resource returns here with nothing sent to the listener.
                    ddResource?.let {
                        val bEngineVoiceLicense =
                            CacheFileUtils.readFileBytes(it.localPath)
                        FuseLogger.debug(
                            tag,
                            "loadVoiceNameStartSynthesis onLoadSuccess ${synConfig.voice}"
                        )
                        currentVoiceName = synConfig.voice
                        val code =
                            engine.setEngineVoiceName(bEngineVoiceLicense)
                        if (code == 0) {
                            startSynthesis(synConfig, listener)
                        } else {
                            reportSynthesisError(
                                synConfig,
                                listener,
                                605353,
                                "初始声音模型失败"
                            )
                        }
                    }
                }

                override fun onLoadFail(errorCode: Int, errorMsg: String) {
                    // A load failure is reported as 605353 together with the helper's message.
                    reportSynthesisError(
                        synConfig,
                        listener,
                        605353,
                        errorMsg
                    )
                }
            })
    }

    private fun startSynthesis(c: SynthesisParams, a: ISynthesisDataListener) {
        FuseLogger.debug(tag, "startSynthesis~~~~~~" + c.voice)
        // Readiness is checked again because this method is also reached from the asynchronous
        // voice-load callback.
        if (!isEngineCanSynthesis()) {
            reportSynthesisError(
                c,
                a,
                605352,
                "合成出现中断"
            )
            return
        }
        synthesizing = true
        // Speed and volume are converted to doubles; the third argument is always 0.0.
        engine.setEngineParams(c.speed.toDouble(), c.volume.toDouble(), 0.0)
        engine.startSynthesisVoice(c)
    }

    fun stopEmbedSynthesis() {
        FuseLogger.debug(tag, "stopEmbedSynthesis")
        // The stop is sent only when the engine is initialized and a synthesis was started;
        // synthesizing is cleared in every case.
        if (isEngineInitSuccess() && engineInit && synthesizing) {
            engine.stopEngineSynthesis()
        }
        synthesizing = false
    }

    /**
     * engine初始化so是否成功
     */
    fun isEngineInitSuccess(): Boolean {
        // While the library has not loaded, this returns true as long as attempts remain, e.g. 3
        // of 10 used gives true and 10 of 10 gives false.
        if (!isEngineInitSoLoadSuccess) {
            FuseLogger.error(
                tag,
                "isEngineInitSuccess so 未加载成功 " +
                        "trySoDownLoadCount=$trySoDownLoadCount " +
                        "trySoDownLoadMaxCount=$trySoDownLoadMaxCount"
            )
            return trySoDownLoadCount < trySoDownLoadMaxCount
        }
        return isEngineInitSoLoadSuccess
    }

    /**
     * engine 是否可以合成
     */
    fun isEngineCanSynthesis(): Boolean {
        // Each missing stage is logged separately before the combined result.
        if (!isEngineInitSoLoadSuccess) {
            FuseLogger.error(tag, "isEngineCanSynthesis isEngineInitSoLoadSuccess = false")
        }
        if (!isEngineInitResourceLoadSuccess) {
            FuseLogger.error(
                tag,
                "isEngineCanSynthesis isEngineInitResourceLoadSuccess = false"
            )
        }
        if (!engineInit) {
            FuseLogger.error(tag, "isEngineCanSynthesis isEngineInit = false")
        }
        // All three stages must have succeeded: library load, resource load and native init.
        return isEngineInitSoLoadSuccess && engineInit && isEngineInitResourceLoadSuccess
    }

    /**
     * The current or pending request. startEmbedSynthesis sets it and failed retries clear it.
     * Data and failure callbacks act only while it is non-null.
     */
    private var synthesisConfig: SynthesisParams? = null

    override fun engineSynthesisStart(ttsActualSynConfig: SynthesisParams) {
        FuseLogger.debug(tag, "engineSynthesisStart")
        // Starting at -1 makes the first data chunk index 0.
        chunkIndex = -1
        startTime = System.currentTimeMillis()
        dataSynthesisListener?.onStart(ttsActualSynConfig)
    }

    /**
     * The index of the last chunk passed to onData; it is negative for the end chunk.
     */
    private var chunkIndex = -1

    override fun engineSynthesisReceiveData(
        time: Int,
        data: ByteArray?,
        rtf: Double,
        isEnd: Boolean
    ) {
        // the final chunk is reported with the negated index
        if (isEnd) {
            // The end chunk gets the negated last index rather than a new one: after chunks 0, 1
            // and 2 the end chunk is -2, and an end with no earlier chunks turns -1 into 1.
            synRtf = rtf
            chunkIndex *= -1
        } else {
            chunkIndex += 1
        }
        // debug switch that simulates a synthesis failure at the third chunk
        if (SdkConfig.isDebugEnabled() && q.a(TTSManager.instance.getContext(), SdkIdentity.getSdkName())
                .b("test_offline_synthesis_error", false) && (chunkIndex >= 2 || isEnd)
        ) {
            // With the debug switch on, every chunk from index 2 on, and the end chunk, is
            // swallowed; only index 2 raises the failure.
            if (chunkIndex == 2) {
                synthesisConfig?.let {
                    engineSynthesisFailed(
                        it,
                        -10000,
                        "手动测试异常"
                    )
                }
            }
            return
        }
        synthesisConfig?.let { its ->
            if (chunkIndex == 0) {
                // Only chunk 0 sets headTime; the other chunks go straight to the listener.
                headTime = (System.currentTimeMillis() - startTime).toInt()
            }
            dataSynthesisListener?.onData(its, data, chunkIndex)
        }
    }

    override fun engineSynthesisComplete(ttsActualSynConfig: SynthesisParams, success: Boolean) {
        val synDuration = (System.currentTimeMillis() - startTime).toInt()
        FuseLogger.debug(
            tag,
            "离线合成完成" +
                    "--engineSynthesisComplete success=$success" +
                    "--synDuration=$synDuration, synRtf=$synRtf, synHeadTime=$headTime"
        )
        // The success argument is only logged; the listener always receives true.
        dataSynthesisListener?.onFinish(ttsActualSynConfig, true)
    }

    override fun engineSynthesisFailed(
        ttsActualSynConfig: SynthesisParams?,
        code: Int,
        message: String
    ) {
        FuseLogger.debug(tag, "engineSynthesisFailed code=$code, message=$message")
        // Failures are ignored when no request is stored, and the stored request is reported
        // instead of the parameter.
        val curSynthesisConfig = synthesisConfig ?: return
        // Code 100503 returns without notifying the listener.
        if (code == 100503) {
            return
        }
        reportSynthesisError(
            curSynthesisConfig,
            dataSynthesisListener,
            code,
            message
        )
    }

    private fun reportSynthesisError(
        curTTSActualSynConfig: SynthesisParams?,
        listener: ISynthesisDataListener?,
        code: Int,
        message: String
    ) {
        // An error is delivered only when both the request and the listener are present; otherwise
        // it is dropped.
        if (curTTSActualSynConfig == null || listener == null) {
            return
        }
        listener.onError(
            curTTSActualSynConfig,
            code,
            message
        )
    }

    companion object {

        /**
         * Error codes are mutable statics; loadEmbedSo reports the first two for a bad engine
         * version and for a failed library load.
         */
        @JvmStatic
        var engineVersionErrorCode = 0

        @JvmStatic
        var soLoadErrorCode = 1

        @JvmStatic
        var otherErrorCode = 2
    }
}
