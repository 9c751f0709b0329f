/*
 * Defines the allowed values for synthesis mode, task mode, output format, sample rate and network
 * mode as source-only annotation types whose companion objects hold the constants. Lint can flag
 * wrong literals at compile time, but the annotations are gone at runtime, so checkSynthesisMode
 * serves as the runtime check for mode strings. TaskMode values feed SdkConfig.buildSessionId.
 */
package com.meituan.ai.speech.fusetts.constant

import android.support.annotation.IntDef
import android.support.annotation.Keep
import android.support.annotation.StringDef
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Keep
object TTSSettings {

    // default voice name is xiaoyu
    const val defaultVoiceName = "xiaoyu"

    /**
     * Accepts only the four SynthesisMode strings "0" to "3"; "1" returns true, while "4", "01" or
     * "" return false.
     */
    internal fun checkSynthesisMode(synthesisMode: String): Boolean {
        when (synthesisMode) {
            SynthesisMode.TTS_SYNTHESIS_MODE_PRE_ONLINE,
            SynthesisMode.TTS_SYNTHESIS_MODE_ONLINE,
            SynthesisMode.TTS_SYNTHESIS_MODE_PRE_OFFLINE,
            SynthesisMode.TTS_SYNTHESIS_MODE_OFFLINE -> return true
            else -> return false
        }
    }

    /**
     * 合成模式
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(SynthesisMode.TTS_SYNTHESIS_MODE_PRE_ONLINE,
        SynthesisMode.TTS_SYNTHESIS_MODE_ONLINE,
        SynthesisMode.TTS_SYNTHESIS_MODE_PRE_OFFLINE,
        SynthesisMode.TTS_SYNTHESIS_MODE_OFFLINE)
    /**
     * The values are strings rather than ints, so callers pass them as text and checkSynthesisMode
     * compares them by equality.
     */
    annotation class SynthesisMode {

        companion object {

            // 预在线合成
            const val TTS_SYNTHESIS_MODE_PRE_ONLINE = "0"

            // 在线合成
            const val TTS_SYNTHESIS_MODE_ONLINE = "1"

            // 预离线合成
            const val TTS_SYNTHESIS_MODE_PRE_OFFLINE = "2"

            // 离线合成
            const val TTS_SYNTHESIS_MODE_OFFLINE = "3"
        }
    }

    /**
     * 任务模式
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(TaskMode.TTS_TASK_SYNTHESIS_AND_PLAY,
        TaskMode.TTS_TASK_ONLY_SYNTHESIS)
    /**
     * SdkConfig.buildSessionId labels 0 as synthesis_play and 1 as only_synthesis; any other int
     * becomes other.
     */
    annotation class TaskMode {

        companion object {
            // 合成并播放
            const val TTS_TASK_SYNTHESIS_AND_PLAY = 0

            // 只合成，不播放
            const val TTS_TASK_ONLY_SYNTHESIS = 1
        }
    }

    /**
     * 输出格式
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(OutputAudioFormat.OUTPUT_AUDIO_FORMAT_PCM, OutputAudioFormat.OUTPUT_AUDIO_FORMAT_MP3)
    annotation class OutputAudioFormat {

        companion object {
            // PCM 格式
            const val OUTPUT_AUDIO_FORMAT_PCM = "pcm"

            // MP3 格式
            const val OUTPUT_AUDIO_FORMAT_MP3 = "mp3"
        }
    }

    /**
     * 采样率
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(SampleRate.SAMPLE_RATE_8000,
        SampleRate.SAMPLE_RATE_16000,
        SampleRate.SAMPLE_RATE_24000,
        SampleRate.SAMPLE_RATE_32000,
        SampleRate.SAMPLE_RATE_48000)
    /**
     * Rates are in hertz; the annotation restricts arguments to exactly these five values.
     */
    annotation class SampleRate {

        companion object {
            const val SAMPLE_RATE_8000 = 8000
            const val SAMPLE_RATE_16000 = 16000
            const val SAMPLE_RATE_24000 = 24000
            const val SAMPLE_RATE_32000 = 32000
            const val SAMPLE_RATE_48000 = 48000
        }
    }

    /**
     * 融合网络模式
     */
    @Retention(AnnotationRetention.SOURCE)
    @IntDef(FuseNetMode.FUSE_NET_MODE_HIGH_SPEED_NETWORK,
        FuseNetMode.FUSE_NET_MODE_HIGH_SPEED_NETWORK_WIFI,
        FuseNetMode.FUSE_NET_MODE_NORMAL_NETWORK)
    /**
     * Only lint restricts arguments to these three values; unlike synthesis mode, this object has
     * no runtime checker for them.
     */
    annotation class FuseNetMode {

        companion object {
            // 优质网络模式
            const val FUSE_NET_MODE_HIGH_SPEED_NETWORK = 0

            // WIFI 模式
            const val FUSE_NET_MODE_HIGH_SPEED_NETWORK_WIFI = 1

            // 普通网络模式
            const val FUSE_NET_MODE_NORMAL_NETWORK = 2
        }
    }
}
