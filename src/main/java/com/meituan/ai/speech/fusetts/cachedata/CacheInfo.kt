/*
 * Holds the settings that identify one piece of synthesized audio: text, voice, speed, volume,
 * format and sample rate copied from a SynthesisParams, plus a voice resource version and an SDK
 * version passed in by the caller. The init block fills every field once at construction.
 * buildCacheKey joins the fields in a fixed order into one string, which serves as the identity of
 * a cache entry. toString gives the same values for logging. Each setter and method first calls
 * PatchProxy.isSupport, and when it returns true, PatchProxy.accessDispatch handles the call
 * instead of the body below.
 */
package com.meituan.ai.speech.fusetts.cachedata

import com.meituan.ai.speech.fusetts.synthesis.SynthesisParams
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 缓存信息类
 */
class CacheInfo(config: SynthesisParams, voiceResourceVersion: String, sdkVersion: String) {
    /**
     * The backing field is written only when PatchProxy.isSupport returns false; otherwise the
     * value goes to accessDispatch and this setter leaves the field untouched. The other String
     * properties follow the same pattern.
     */
    var text = ""// 待转换文本
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, "e5c5acc5c9cedb7fd60701759a6a356a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, "e5c5acc5c9cedb7fd60701759a6a356a")
            } else {
                field = value
            }
        }
    var voiceName = ""// 音色标识
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, "83ca498b6e1a253430335d11e9db0c49", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, "83ca498b6e1a253430335d11e9db0c49")
            } else {
                field = value
            }
        }
    /**
     * speed, volume and sampleRate have no custom setter, so assignments to them always store the
     * value directly.
     */
    var speed = 0// 语速
    var volume = 0// 音量
    var audioFormat = ""// 音频保存格式
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, "4656b3bb9f579f2a333edf2f672f6f5f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, "4656b3bb9f579f2a333edf2f672f6f5f")
            } else {
                field = value
            }
        }
    var sampleRate = 0// 音频采样率
    var voiceResourceVersion = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, "32e0d5485287c7ee568239372117906d", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, "32e0d5485287c7ee568239372117906d")
            } else {
                field = value
            }
        }
    var sdkVersion = ""
        set(value) {
            if (PatchProxy.isSupport(arrayOf(value), this, changeQuickRedirect, false, "856ef341c82b3f4c21a25c82e3a1bb3f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(arrayOf(value), this, changeQuickRedirect, false, "856ef341c82b3f4c21a25c82e3a1bb3f")
            } else {
                field = value
            }
        }
    /**
     * 构建缓存的key时总体项目为：android_tts_cache_text\_voiceName\_speed\_volume\_audioFormat\_sampleRate\_voiceResourceVersion\_sdkVersion
     */
    public fun buildCacheKey(): String {
        // The order of the fields decides the key, so changing the order or the set of fields
        // makes every earlier entry unreachable. Example: text "hi", voice "v", speed 50, volume
        // 50, format "mp3", sampleRate 16000, voiceResourceVersion "1", sdkVersion "2" gives
        // "android_tts_cache_hi_v_50_50_mp3_16000_1_2".
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "58e4b252091c5d693cbfd5ecd302adb8", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "58e4b252091c5d693cbfd5ecd302adb8") as String;
        } else {
            return "android_tts_cache_" + text + "_" + voiceName + "_" + speed + "_" + volume + "_" + audioFormat + "_" + sampleRate + "_" + voiceResourceVersion + "_" + sdkVersion;
        }
    }

    override fun toString() : String {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "260f0d34ab91ec072e7d4c1e37f22662", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, "260f0d34ab91ec072e7d4c1e37f22662") as String;
        } else {
            // sdkVersion appears before voiceResourceVersion here, the reverse of buildCacheKey;
            // this string is only logged and plays no part in lookup.
            return "CacheInfo [text=" + text + ", voiceName=" + voiceName + ", speed=" + speed + ", volume=" + volume + ", audioFormat=" + audioFormat + ", sampleRate=" + sampleRate + ", sdkVersion=" + sdkVersion + ", voiceResourceVersion=" + voiceResourceVersion + "]";
        }
    }

    /**
     * Shared by all instances and passed to every PatchProxy check in this class.
     */
    companion object {
        public var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The init block is declared after the properties, so their empty defaults are set first and
     * then overwritten here. If it were moved above them, the defaults would replace the copied
     * values. The assignments go through the custom setters.
     */
    init {
        if (PatchProxy.isSupport(arrayOf(config, voiceResourceVersion, sdkVersion), this, changeQuickRedirect, false, "54ba523d903bcfc0d89319b141c55afc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(config, voiceResourceVersion, sdkVersion), this, changeQuickRedirect, false, "54ba523d903bcfc0d89319b141c55afc")
        } else {
            this.text = config.text
            this.voiceName = config.voice
            this.speed = config.speed
            this.volume = config.volume
            this.audioFormat = config.format
            this.sampleRate = config.sampleRate
            this.voiceResourceVersion = voiceResourceVersion
            this.sdkVersion = sdkVersion
        }
    }
}
