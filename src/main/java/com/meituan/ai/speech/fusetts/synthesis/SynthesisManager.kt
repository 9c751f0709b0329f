/*
 * Routes text-to-speech synthesis requests to either a network synthesizer or an embedded one.
 * init creates each manager once and initializes both. The embedded engine's init result goes
 * through InitListener to the global callback dispatcher and to the init report. startSynthesis
 * must come after init: it checks isReady, which builds on isInitialized, then dispatches on
 * params.online, and otherwise only logs an error. stopSynthesis stops both engines whichever one
 * started. The constructor and every method first ask PatchProxy and, when it reports a redirect,
 * hand the call to accessDispatch and skip their own body.
 */
package com.meituan.ai.speech.fusetts.synthesis

import android.content.Context

import com.meituan.ai.speech.fusetts.callback.TtsCallbackDispatcher
import com.meituan.ai.speech.fusetts.config.TTSEmbedInitConfig
import com.meituan.ai.speech.fusetts.data.InitCallback
import com.meituan.ai.speech.fusetts.embed.EmbedTtsManager
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.log.NetLogger
import com.meituan.ai.speech.fusetts.net.NetworkTtsManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SynthesisManager {
    /**
     * Log tag for the start-of-synthesis debug messages; it is set in the init block.
     */
    private lateinit var tag: String
    /**
     * Both synthesizers stay null until init runs and are never cleared afterwards, which
     * isInitialized relies on.
     */
    private var netSynthesizer: NetworkTtsManager?=null
    private var embedSynthesizer: EmbedTtsManager?=null


    companion object {
        /**
         * Consulted by every PatchProxy check in this class; InitListener keeps its own separate
         * field.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, false, "0ac8073e09adcd958a30e9cb8664f3c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, false, "0ac8073e09adcd958a30e9cb8664f3c7")
        } else {
            tag = "SynthesisManager"
        }
    }

    fun init(context: Context,config: TTSEmbedInitConfig){

        if (PatchProxy.isSupport(arrayOf(context,config), this, changeQuickRedirect, false, "8e2e6129eda0bb61d301f7d1c417b5a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(context,config), this, changeQuickRedirect, false, "8e2e6129eda0bb61d301f7d1c417b5a2")
            return
        }

        // Each manager is created only on the first call; later calls reuse it but still run its
        // init again.
        if(netSynthesizer == null){
            netSynthesizer = NetworkTtsManager()
        }
        netSynthesizer?.init()

        if (embedSynthesizer == null) {
            embedSynthesizer = EmbedTtsManager()

        }

        // The embedded engine reports its outcome through InitListener, which forwards it to
        // TtsCallbackDispatcher and NetLogger.
        embedSynthesizer?.init(context,config,InitListener(context))
    }


    fun startSynthesis(params: SynthesisParams, listener: SynthesisListener){

        if (PatchProxy.isSupport(arrayOf(params, listener), this, changeQuickRedirect, false, "c1d974943d3589ab06b86405cd2e8e6e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(params, listener), this, changeQuickRedirect, false, "c1d974943d3589ab06b86405cd2e8e6e")
            return
        }


        //合成是否准备好
        if (isReady(params)){

            // online picks the engine: true goes to the network synthesizer, false to the embedded
            // one.
            if(params.online){
                //在线合成
                FuseLogger.debug(tag,"开始合成-------在线")
                // The !! cannot fail here, because isReady returns true only after isInitialized
                // has confirmed that both synthesizers are non-null.
                netSynthesizer!!.startSynthesis(params, listener)
            }else{
                //离线合成
                FuseLogger.debug(tag,"开始合成~~~~~~~离线")
                embedSynthesizer!!.startEmbedSynthesis(params,listener)
            }
        }else{
            // A request made before readiness is dropped: the listener gets no callback, only this
            // log line.
            FuseLogger.error("SynthesisManager","还未初始化")
        }
    }

    fun stopSynthesis(params: SynthesisParams?){

        if (PatchProxy.isSupport(arrayOf(params), this, changeQuickRedirect, false, "4cfe93799ae203844b80d40550a3d44c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(params), this, changeQuickRedirect, false, "4cfe93799ae203844b80d40550a3d44c")
            return
        }
        // Both engines are stopped whichever one is running; before init, the safe calls skip the
        // null managers.
        netSynthesizer?.stopSynthesis()
        embedSynthesizer?.stopEmbedSynthesis()
    }

    /**
     * 判断合成任务是否准备好了
     */
    fun isReady(params: SynthesisParams?): Boolean {
        if (PatchProxy.isSupport(arrayOf(params), this, changeQuickRedirect, false, "7cb520b7d213f80943f75d4d70e447bf", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(params), this, changeQuickRedirect, false, "7cb520b7d213f80943f75d4d70e447bf") as Boolean
        }
        // Readiness builds on initialization, so the !! dereferences below only run with both
        // managers present.
        if (!isInitialized(params)) {
            return false
        }
        if (!netSynthesizer!!.isSynthesizing) {
            return false
        }
        // Only custom-mode requests also require the embedded engine to be able to synthesize; a
        // null params skips this check.
        if (params != null && params.isCustomMode()) {
            if (!embedSynthesizer!!.isEngineCanSynthesis()) {
                return false
            }
        }
        return true
    }

    /**
     * 判断合成引擎是否已经初始化完成了
     */
    fun isInitialized(params: SynthesisParams?): Boolean {
        if (PatchProxy.isSupport(arrayOf(params), this, changeQuickRedirect, false, "11e78bed1bd9c44f9e869b785e7993a8", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(params), this, changeQuickRedirect, false, "11e78bed1bd9c44f9e869b785e7993a8") as Boolean
        }
        // Example: before init both fields are null and this returns false. After init, a
        // non-custom request returns true whatever the engine state. A custom-mode request also
        // needs isEngineInitSuccess.
        if (netSynthesizer == null) {
            return false
        }
        if(embedSynthesizer == null){
            return false
        }
        if (params != null && params.isCustomMode()) {
            if (!embedSynthesizer!!.isEngineInitSuccess()) {
                return false
            }
        }
        return true
    }



    /**
     * Receives the embedded engine's init outcome and passes it to the global callback dispatcher
     * and the network init report; it holds the context only for that report.
     */
    class InitListener(private val context: Context): InitCallback {

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        override fun onInitResult(success: Boolean) {
            if (PatchProxy.isSupport(arrayOf<Any?>(if (success) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "572628cff4d9c38521d7693d068c3534", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(if (success) 1.toByte() else 0.toByte()), this, changeQuickRedirect, false, "572628cff4d9c38521d7693d068c3534")
                return
            }
            // Success and failure both reach TtsCallbackDispatcher.onInitComplete, and the same
            // flag is reported to NetLogger.
            TtsCallbackDispatcher.onInitComplete(success)
            NetLogger.reportInit(context, success)
        }

        override fun onError(errorCode: Int, message: String) {

            if (PatchProxy.isSupport(arrayOf(errorCode, message), this, changeQuickRedirect, false, "c807d5070c778988c89d0ebb05ab7eff", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(errorCode, message), this, changeQuickRedirect, false, "c807d5070c778988c89d0ebb05ab7eff")
                return
            }
            // Engine errors come out under the fixed code 605350 with the engine's own code kept
            // in the text: errorCode 7 and message "busy" become "errorCode:7 message:busy". The
            // init report records a failure.
            TtsCallbackDispatcher.onInitFailed(605350, "errorCode:" + errorCode + " message:" + message)
            NetLogger.reportInit(context, false)
        }

        override fun onReady() {

        }

    }

}
