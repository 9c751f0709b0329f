/*
 * Maps audio file extensions to numeric type codes and MIME types, and answers whether a path
 * names a supported audio file. When the object initializes, register fills two tables, extension
 * to FileType and MIME type to code, and a comma-joined summary is then built from the extension
 * table. Path checks take the text after the last dot, upper-case it with the root locale and look
 * it up. PCM has no table entry and is matched by name on its own. A code counts as valid only
 * within 1–7 or 11–13.
 */
package com.meituan.ai.speech.fusetts.utils

import android.text.TextUtils
import java.util.HashMap
import java.util.Locale

object AudioFileTypes {
    class FileType(fileType: Int, mimeType: String) {
        var fileType: Int = fileType
        var mimeType: String = mimeType
    }

    /**
     * MP3文件
     */
    const val TYPE_MP3: Int = 1

    /**
     * M4A文件
     */
    const val TYPE_M4A: Int = 2
    /**
     * WAV 文件
     */
    const val TYPE_WAV: Int = 3
    /**
     * AMR 文件
     */
    const val TYPE_AMR: Int = 4
    /**
     * AWB 文件
     */
    const val TYPE_AWB: Int = 5

    /**
     * WMA 文件
     */
    const val TYPE_WMA: Int = 6

    /**
     * OGG文件
     */
    const val TYPE_OGG: Int = 7

    /**
     * MIDI文件
     */
    const val TYPE_MIDI: Int = 11

    /**
     * SP-MIDI文件
     */
    const val TYPE_SMF: Int = 12

    /**
     * iMelody文件
     */
    const val TYPE_IMY: Int = 13


    private const val AUDIO_RANGE_START: Int = 1
    private const val AUDIO_RANGE_END: Int = 7
    private const val MIDI_RANGE_START: Int = 11
    private const val MIDI_RANGE_END: Int = 13

    private val formatsByExtension = HashMap<String, FileType>()

    private val typesByMime = HashMap<String, Int>()

    /** Text listing the registered file types, one entry per extension.
     */
    private var formatSummary : String = ""

    init {
        register("MP3", TYPE_MP3, "audio/mpeg")
        register("M4A", TYPE_M4A, "audio/mp4")
        register("WAV", TYPE_WAV, "audio/x-wav")
        register("AMR", TYPE_AMR, "audio/amr")
        register("AWB", TYPE_AWB, "audio/amr-wb")
        register("WMA", TYPE_WMA, "audio/x-ms-wma")
        register("OGG", TYPE_OGG, "application/ogg")
        register("MID", TYPE_MIDI, "audio/midi")
        // XMF and RTTTL reuse the MIDI code and MIME type, so typesByMime still holds a single
        // "audio/midi" entry mapped to 11, rewritten with the same value each time.
        register("XMF", TYPE_MIDI, "audio/midi")
        register("RTTTL", TYPE_MIDI, "audio/midi")
        register("SMF", TYPE_SMF, "audio/sp-midi")
        register("IMY", TYPE_IMY, "audio/imelody")
        val sb = StringBuilder()
        // Entries come in HashMap iteration order, not registration order.
        for (entry in formatsByExtension.entries) {
            if (sb.isNotEmpty()) {
                sb.append(',')
            }
            sb.append(entry)
        }
        formatSummary = sb.toString()
    }

    fun stripQuery(url: String): String {
        // Drops everything from the first '?' to the end, so "x.mp3?t=1" becomes "x.mp3". A string
        // with no '?' is returned unchanged.
        return url.replace("\\?.*".toRegex(), "")
    }

    private fun register(extension: String, type: Int, mimeType: String) {
        formatsByExtension[extension] = FileType(type, mimeType)
        // If a MIME type is registered again, the last code given for it wins.
        typesByMime[mimeType] = type
    }

    fun formatForPath(path: String): FileType? {
        // Uses the last dot, so "a.b.mp3" looks up "MP3". A query suffix
        // prevents a match unless stripQuery runs first.
        val dot = path.lastIndexOf(".")
        // A path with no dot gives null, and a trailing dot looks up an empty key, which also
        // gives null.
        return if (dot < 0) null
        else formatsByExtension[path.substring(dot + 1).uppercase(Locale.ROOT)]
    }

    /**
     * 判断文件是否在支持的音频文件类型内
     *
     * @param path 文件地址
     */
    fun isSupportedPath(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        val fileType = formatForPath(path)
        // Unknown extensions fail the lookup, and known ones must also pass the range check in
        // isValidType.
        return fileType != null && isValidType(fileType.fileType)
    }

    /**
     * 判断文件是否是PCM格式文件
     */
    fun isPcmPath(path: String): Boolean {
        if (TextUtils.isEmpty(path)) {
            return false
        }
        val dot = path.lastIndexOf(".")
        return if (dot >= 0) {
            // Upper-casing makes the match case-insensitive, so "voice.pcm" and "voice.PCM" both
            // pass, while "voice.pcm?x" does not.
            path.substring(dot + 1).uppercase(Locale.ROOT) == "PCM"
        } else {
            false
        }
    }

    /**
     * 判断文件是否为音频格式，包括pcm和压缩格式
     */
    fun isSupportedAudio(path: String): Boolean {
        // True when either check passes, with the PCM name test tried first.
        return if (isPcmPath(path) || isSupportedPath(path)) {
            true
        } else {
            false
        }
    }

    private fun isValidType(fileType: Int): Boolean {
        // For example 7 and 11 pass, while 8–10 and 14 fail.
        return (AUDIO_RANGE_START <= fileType && AUDIO_RANGE_END >= fileType
                || MIDI_RANGE_START <= fileType && MIDI_RANGE_END >= fileType)
    }
}
