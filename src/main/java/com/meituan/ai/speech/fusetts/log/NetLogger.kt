/*
 * Reports SDK metrics and network API calls to a monitoring component, with all reporting gated by
 * an enabled flag that starts true. init must run while enabled to create monitor, which
 * reportNetApi then uses. Every metric path (synthesis result, mode download, init result, single
 * metric) funnels into reportValues. reportValues creates a fresh n for each report, adds the
 * metric lists, the caller's tags and four fixed tags, and then calls a() with no arguments. Each
 * public method first checks PatchProxy for a redirect through changeQuickRedirect.
 */
package com.meituan.ai.speech.fusetts.log

import android.content.Context

import com.dianping.monitor.impl.n
import com.meituan.ai.speech.fusetts.config.SdkConfig
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.utils.NetworkUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.HashMap

object NetLogger {

    /**
     * Used as the tag for every error this object writes through FuseLogger.
     */
    private var TAG = "NetLogger"
    /**
     * Passed unchanged to both the monitor constructor and every n constructor.
     */
    private var monitorId = 230

    private var netLogger: n? = null
    /**
     * Stays null until init runs while enabled. reportNetApi reaches it through a safe call, so
     * API reports are silently skipped before that.
     */
    private var monitor: com.dianping.monitor.impl.a? = null
    /**
     * Checked directly in init, reportNetApi and reportValues. The other report methods only reach
     * the check through reportValues, so their validation and error logging still run when
     * reporting is off.
     */
    private var enabled = true

    /**
     * 设置日志开关
     *
     * @param enabled true 开启日志上报，false 关闭日志上报
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun getEnabled(): Boolean {
        return enabled
    }

    fun init(context: Context) {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, false, "32dbbddb7026bf71417009f9ffebc437", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, false, "32dbbddb7026bf71417009f9ffebc437")
            return
        }
        // If init runs while disabled, monitor stays null, and enabling later does not create it;
        // API reports remain no-ops until init is called again.
        if (!enabled) return
        // The anonymous subclass overrides getUnionid to return SdkConfig.getUuid() on each call,
        // so the id is read when asked for rather than fixed at init.
        monitor = object : com.dianping.monitor.impl.a(context, monitorId, SdkConfig.getSdkVersion()) {
            // This anonymous object carries its own redirect field, separate from the one on
            // NetLogger, and it guards only getUnionid.
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            override fun getUnionid(): String {
                if (PatchProxy.isSupport(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, "b6f17ff9a076e1bf84114620307ceb0d", 4611686018427387904L)) {
                    return PatchProxy.accessDispatch(arrayOfNulls<Any?>(0), this, changeQuickRedirect, false, "b6f17ff9a076e1bf84114620307ceb0d") as String
                } else {
                    return SdkConfig.getUuid()
                }
            }
        }
        netLogger = n(monitorId, context, SdkConfig.getUuid())
    }

    fun getStackTraceString(e: Exception): String {
        if (PatchProxy.isSupport(arrayOf(e), this, changeQuickRedirect, false, "41fb6089b09569ea06f10057d0326a7b", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOf(e), this, changeQuickRedirect, false, "41fb6089b09569ea06f10057d0326a7b") as String
        }
        val sb = StringBuilder()
        // The output is the exception's toString, then each of its own stack frames, every line
        // ending in a newline. An exception with two frames gives three lines; the cause chain is
        // not walked.
        sb.append(e.toString()).append("\n")
        val stackTrace = e.stackTrace
        for (i in stackTrace.indices) {
            sb.append(stackTrace[i].toString()).append("\n")
        }
        return sb.toString()
    }

    fun reportNetApi(code: Int, command: String, requestLen: Int, responseLen: Int, latency: Int,
                             url: String?, headerReq: HashMap<String, String>, headerResp: HashMap<String, String>, retriedTime: Int,
                             traceId: String?) {
        // The Int arguments are boxed with Integer.valueOf so they fit the Object array PatchProxy
        // expects.
        if (PatchProxy.isSupport(arrayOf(code, command, Integer.valueOf(requestLen), Integer.valueOf(responseLen), Integer.valueOf(latency), url, headerReq, headerResp, Integer.valueOf(retriedTime), traceId), this, changeQuickRedirect, false, "a4da15c8e6744d19d1496683fce3d06f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(code, command, Integer.valueOf(requestLen), Integer.valueOf(responseLen), Integer.valueOf(latency), url, headerReq, headerResp, Integer.valueOf(retriedTime), traceId), this, changeQuickRedirect, false, "a4da15c8e6744d19d1496683fce3d06f")
            return
        }
        if (!enabled) return
        try {
            // Apart from the caller's values, every call passes the current time, the literals 0,
            // 8 and 8, the url twice, "POST" as the method and several nulls.
            monitor?.pvCat(System.currentTimeMillis(), command, 0,
                    8, 8, code, requestLen, responseLen, latency, null, null, retriedTime, url, url,
                    "POST", headerReq, headerResp, null, traceId)
        } catch (e: Exception) {
            // Failures from the monitor are caught and logged here, so a reporting problem never
            // propagates to the caller.
            com.meituan.ai.speech.fusetts.log.FuseLogger.error(TAG, "Net API Exception:\n" + getStackTraceString(e))
        } catch (e: Error) {
            // Error is not an Exception, so getStackTraceString cannot take it and only its
            // toString is logged.
            com.meituan.ai.speech.fusetts.log.FuseLogger.error(TAG, "Net API Exception:\n$e")
        }
    }

    fun reportSynthesisResult(isSuccessful: Boolean, ttsActualSynConfig: SynthesisParams) {
        // The Boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        if (PatchProxy.isSupport(arrayOf((if (isSuccessful) 1 else 0).toByte(), ttsActualSynConfig), this, changeQuickRedirect, false, "f46411ffd0d8d448aeae8b3295db55e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf((if (isSuccessful) 1 else 0).toByte(), ttsActualSynConfig), this, changeQuickRedirect, false, "f46411ffd0d8d448aeae8b3295db55e9")
            return
        }
        // firstPacketTime must lie in (0, 60000] ms. For example, createTime 1000 and startTime
        // 1350 give 350, which passes. Equal times give 0, so the whole report is dropped with an
        // error log.
        val firstPacketTime = ttsActualSynConfig.startTime - ttsActualSynConfig.createTime
        if (firstPacketTime <= 0 || firstPacketTime > 1000 * 60) {
            com.meituan.ai.speech.fusetts.log.FuseLogger.error(TAG, "upload FirstPacketTime error : " + ttsActualSynConfig.startTime + " " + ttsActualSynConfig.createTime)
            return
        }
        // This uses the same bound, and both delays must pass. For example, endTime 2200 with
        // createTime 1000 gives 1200.
        val firstPlayTime = ttsActualSynConfig.endTime - ttsActualSynConfig.createTime
        if (firstPlayTime <= 0 || firstPlayTime > 1000 * 60) {
            com.meituan.ai.speech.fusetts.log.FuseLogger.error(TAG, "upload firstPlayTime error : " + ttsActualSynConfig.endTime + " " + ttsActualSynConfig.createTime)
            return
        }
        // Some tag keys are filled from fields with other names: voiceName from secretKey, speech
        // from speed, enableAudioCache and cacheMatched both from autoPlay, synthSwitched from
        // mute, and errorCode from chunkCount.
        val data = HashMap<String, String>()
        data.put("appKey", ttsActualSynConfig.appKey)
        data.put("sessionId", ttsActualSynConfig.sessionId)
        // Reads its context from TTSManager.instance, so that instance must exist before a
        // synthesis result is reported.
        data.put("network", NetworkUtils.getNetState(com.meituan.ai.speech.fusetts.TTSManager.instance.getContext()).toString())
        data.put("voiceName", ttsActualSynConfig.secretKey)
        data.put("mappedVoiceName", ttsActualSynConfig.voice)
        data.put("speech", ttsActualSynConfig.speed.toString())
        data.put("volume", ttsActualSynConfig.volume.toString())
        data.put("audioFormat", ttsActualSynConfig.format)
        data.put("sampleRate", ttsActualSynConfig.playSampleRate.toString())
        data.put("mappedSampleRate", ttsActualSynConfig.sampleRate.toString())
        data.put("playerFistPlayBufferSize", ttsActualSynConfig.pcmMinPlayCacheTime.toString())
        data.put("ttsMode", ttsActualSynConfig.synthesisMode)
        // The value is "0" when online is true and "1" otherwise, which is the opposite order from
        // the other flag tags.
        data.put("ttsSynthType", if (ttsActualSynConfig.online) "0" else "1")
        data.put("enableAudioCache", if (ttsActualSynConfig.autoPlay) "1" else "0")
        data.put("cacheMatched", if (ttsActualSynConfig.autoPlay) "1" else "0")
        data.put("synthSwitched", if (ttsActualSynConfig.mute) "1" else "0")
        // When mute is true, synthSwitchErrorCode is "0"; otherwise it carries chunkSize as a
        // string.
        if (ttsActualSynConfig.mute) {
            data.put("synthSwitchErrorCode", "0")
        } else {
            data.put("synthSwitchErrorCode", ttsActualSynConfig.chunkSize.toString())
        }

        data.put("errorCode", ttsActualSynConfig.chunkCount.toString())
        // There are six metrics, each a single-element list. The flags are 1f or 0f, and the
        // delays are the validated values, e.g. 350f and 1200f.
        var values: MutableMap<String, List<Float>> = HashMap<String, List<Float>>()
        values.put("unitts-is-succeed", java.util.Arrays.asList(if (isSuccessful) 1f else 0f))
        values.put("unitts-synth-delay", java.util.Arrays.asList(firstPacketTime.toFloat()))
        values.put("unitts-play-delay", java.util.Arrays.asList(firstPlayTime.toFloat()))
        values.put("unitts-is-blocked", java.util.Arrays.asList(if (ttsActualSynConfig.finished) 1f else 0f))
        values.put("unitts-synth-switched", java.util.Arrays.asList(if (ttsActualSynConfig.mute) 1f else 0f))
        values.put("unitts-matched-cache", java.util.Arrays.asList(if (ttsActualSynConfig.autoPlay) 1f else 0f))
        // The enabled check happens inside reportValues, after the map has been built.
        reportValues(com.meituan.ai.speech.fusetts.TTSManager.instance.getContext(), values, data)
    }

    /**
     * Sends one metric of 1f or 0f. errorCode is stringified into the tags even on success.
     */
    fun reportModeDownload(success: Boolean, modeName: String, modeVersion: String, errorCode: Int) {
        if (PatchProxy.isSupport(arrayOf((if (success) 1 else 0).toByte(), modeName, modeVersion, Integer.valueOf(errorCode)), this, changeQuickRedirect, false, "629e9d77d270ed6350fde65b79f3cb27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf((if (success) 1 else 0).toByte(), modeName, modeVersion, Integer.valueOf(errorCode)), this, changeQuickRedirect, false, "629e9d77d270ed6350fde65b79f3cb27")
            return
        }
        val data = HashMap<String, String>()
        data.put("modeName", modeName)
        data.put("modeVersion", modeVersion)
        data.put("errorCode", errorCode.toString())
        reportMetric(com.meituan.ai.speech.fusetts.TTSManager.instance.getContext(), "unitts-mode-download-is-succeed", if (success) 1f else 0f, data)
    }

    fun reportInit(context: Context, success: Boolean) {
        if (PatchProxy.isSupport(arrayOf(context, (if (success) 1 else 0).toByte()), this, changeQuickRedirect, false, "e9dc5286b22763cc682f6e238ae1e865", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(context, (if (success) 1 else 0).toByte()), this, changeQuickRedirect, false, "e9dc5286b22763cc682f6e238ae1e865")
        } else {
            // No tag map is passed, so only the fixed tags added in reportValues accompany this
            // metric.
            reportMetric(context, "unitts-init-succeed", if (success) 1f else 0f, null)
        }
    }

    fun reportMetric(context: Context, key: String, value: Float, data: Map<String, String>?) {
        if (PatchProxy.isSupport(arrayOf(context, key, value, data), this, changeQuickRedirect, false, "8e015b339278cf3457a21c50c31bb2c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(context, key, value, data), this, changeQuickRedirect, false, "8e015b339278cf3457a21c50c31bb2c8")
        } else {
            // Wraps the single value as a one-entry map holding a one-element list, so
            // reportValues handles every report the same way.
            var values: MutableMap<String, List<Float>> = HashMap<String, List<Float>>()
            values.put(key, java.util.Arrays.asList(value))
            reportValues(context, values, data)
        }
    }

    fun reportValues(context: Context, keyValueList: Map<String, List<Float>>, data: Map<String, String>?) {
        if (PatchProxy.isSupport(arrayOf(context, keyValueList, data), this, changeQuickRedirect, false, "5b4f287de1df9fff3e97e28374ff66fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(context, keyValueList, data), this, changeQuickRedirect, false, "5b4f287de1df9fff3e97e28374ff66fa")
            return
        }
        if (!enabled) return
        try {
            // A new n is built per report rather than reusing the netLogger field set in init.
            val monitor = n(monitorId, context, SdkConfig.getUuid())
            for (entry in keyValueList.entries) {
                // Metric lists are added first, then the caller's tags, then the four fixed tags.
                // A caller tag with the same key as a fixed one, such as "os", is therefore
                // followed by the fixed value.
                monitor.a(entry.key, entry.value)
            }
            if (data != null) {
                for (entry in data.entries) {
                    monitor.a(entry.key, entry.value)
                }
            }
            monitor.a("os", "android")
            monitor.a("appId", SdkConfig.getAppId().toString())
            monitor.a("ttsEngineVersion", SdkConfig.getSessionTag())
            monitor.a("appVersion", SdkConfig.getAppVersion())
            // The no-argument a() is called only after every pair has been added.
            monitor.a()
        } catch (e: Exception) {
            // Only Exception is caught here; unlike reportNetApi, an Error thrown while reporting
            // propagates to the caller.
            com.meituan.ai.speech.fusetts.log.FuseLogger.error(TAG, "Net API Exception:\n" + getStackTraceString(e))
        }
    }

    /**
     * Read by every PatchProxy.isSupport call in NetLogger's own methods and null by default.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
