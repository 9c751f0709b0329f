/*
 * Turns a TTSSynthesisConfig and a text into the SynthesisParams for one request, and decides
 * whether that request runs online or offline. Most fields are copied directly from the config,
 * and the when block then sets the online flag. Only the fused path without a usable network
 * rewrites voice, sample rate and format for the embedded engine and fires onTtsRestart. The
 * result is stamped with its creation time and logged before it is returned.
 */
package com.meituan.ai.speech.fusetts.synthesis.helper

import android.os.SystemClock
import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.callback.TtsCallbackDispatcher
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.ai.speech.fusetts.embed.EmbedHelper
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.ai.speech.fusetts.utils.NetworkUtils
import com.sankuai.common.utils.ad

/**
 * 选择合成模式
 *
 */
object SynthesisModeHelper {


    fun buildSynthesisConfig(sessionId: String, synthesisText: String, config: TTSSynthesisConfig): SynthesisParams {

        val synthesisConfig = SynthesisParams()

        synthesisConfig.sessionId = sessionId
        synthesisConfig.appKey = (config.appKey)
        synthesisConfig.token = (config.secretKey)
        synthesisConfig.pitch = (config.taskType)
        synthesisConfig.synthesisMode = (config.synthMode)
        synthesisConfig.cache = (config.enableAudioCache)
        synthesisConfig.speed = config.speed
        synthesisConfig.secretKey = config.voiceName
        synthesisConfig.volume = config.volume

        // 以下是融合-预在线参数
        synthesisConfig.priority = config.networkConnectionOptionForSwitchInPreOnlineMode

        synthesisConfig.pcmMinPlayCacheTime = config.minBufferIntervalForPlayer
        synthesisConfig.headers = config.priorityVoiceNameMapForSwitchInPreOnlineMode
        synthesisConfig.extraParams = config.fallbackVoiceNameMapForSwitchInPreOnlineMode
        synthesisConfig.paramWeights = config.sampleRateMapForSwitchInPreOnlineMode
        // 以上是融合-预在线参数

        synthesisConfig.voice = config.voiceName
        synthesisConfig.format = config.outputAudioFormat
        synthesisConfig.sampleRate = config.sampleRate
        // playSampleRate keeps the configured rate even when the fallback below replaces
        // sampleRate with the embedded rate.
        synthesisConfig.playSampleRate = config.sampleRate
        synthesisConfig.retryCount = config.timeoutIntervalForTTSRequest
        synthesisConfig.timeout = config.getRequestTimeOutValue()
        synthesisConfig.text = synthesisText

        // The online-only, offline-only and offline-first checks are tried in that order, and only
        // a config that matches none of them reaches the network-dependent fused decision;
        // offline-first goes offline without a log line.
        when {

            config.isOnlineSynthesis() -> {
                FuseLogger.debug(TAG, "~~~~~~updateTTSActualSynConfig 仅在线")
                synthesisConfig.online = (true)
            }

            config.isOfflineSynthesis() -> {
                FuseLogger.debug(TAG, "~~~~~~updateTTSActualSynConfig 仅离线")
                synthesisConfig.online = (false)
            }

            config.isOfflineFirst() -> {
                synthesisConfig.online = (false)
            }

            else -> {
                var isNetworkOk = ad.a(TTSManager.instance.getContext())  // 用当前网络状态
                val netState = NetworkUtils.getNetState(TTSManager.instance.getContext())
                // Option 0 accepts four netState values and option 1 only two of them, so option 1
                // is the stricter rule; any other option keeps the ad.a result unchanged.
                val networkConnectionOption = config.networkConnectionOptionForSwitchInPreOnlineMode
                // 按网络连接选项，用网络类型重新判断是否可用在线合成
                if (networkConnectionOption == 0) {
                    isNetworkOk = netState == 100 || netState == 1 || netState == 5 || netState == 6
                } else if (networkConnectionOption == 1) {
                    isNetworkOk = netState == 100 || netState == 1
                }

                if (isNetworkOk) {
                    FuseLogger.debug(TAG, "~~~~~~checkSynthesisPlayMode 融合-网络正常")
                    synthesisConfig.online = (true)
                } else {
                    FuseLogger.debug(TAG, "~~~~~~checkSynthesisPlayMode 融合-在线-无网改为离线")
                    synthesisConfig.online = (false)
                    synthesisConfig.mute = (true)
                    synthesisConfig.chunkSize = (605325)
                    // The embedded voice and sample rate are looked up from secretKey, headers,
                    // extraParams and paramWeights as they were assigned at the top of this
                    // method, so changing those assignments changes the fallback.
                    synthesisConfig.voice = (EmbedHelper.getEmbedVoiceName(synthesisConfig.secretKey, synthesisConfig.headers, synthesisConfig.extraParams))
                    synthesisConfig.sampleRate = (EmbedHelper.getSampleRate(synthesisConfig.secretKey, synthesisConfig.paramWeights))
                    synthesisConfig.format = ("pcm")
                    TtsCallbackDispatcher.onTtsRestart(synthesisConfig)
                }
            }
        }
        // elapsedRealtime counts monotonically from boot, so createTime can only be compared with
        // other elapsedRealtime values.
        synthesisConfig.createTime = SystemClock.elapsedRealtime()
        FuseLogger.warn(TAG, synthesisConfig.toString())
        return synthesisConfig
    }


    private val TAG = "SynthesisModeHelper"

}
