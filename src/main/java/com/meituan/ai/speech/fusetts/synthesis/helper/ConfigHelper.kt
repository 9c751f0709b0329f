/*
 * Validates synthesis text and voice names before use. Each check returns 0 on success or one of
 * the negative ERR_ codes declared at the bottom, and it stops at the first rule that fails, so a
 * caller gets a single code.
 */
package com.meituan.ai.speech.fusetts.synthesis.helper

import android.text.TextUtils
import com.meituan.ai.speech.fusetts.log.FuseLogger
import java.nio.charset.StandardCharsets

internal object ConfigHelper {
    const val MAX_SYN_TEXT_BYTES = 300


    /**
     * The limit counts UTF-8 bytes, not characters: 100 Chinese characters at 3 bytes each make
     * 300 bytes and pass, while 101 make 303 and give ERR_TEXT_TOO_LONG; whitespace-only text
     * returns ERR_EMPTY_TEXT before any length is measured.
     */
    fun checkSynText(synText: String): Int {

        var result = 0

        if (TextUtils.isEmpty(synText) || TextUtils.isEmpty(synText.trim())) {
            return ERR_EMPTY_TEXT
        }

        val textByteLength = synText.toByteArray(StandardCharsets.UTF_8).size
        FuseLogger.debug("ConfigHelper", "checkSynText.length=" + synText.length + "， textByteLength=" + textByteLength)

        // 控制输入文本的 UTF-8 字节长度
        if (textByteLength > MAX_SYN_TEXT_BYTES) {
            result = ERR_TEXT_TOO_LONG
        }

        return result
    }



    fun checkVoiceName(voiceName: String): Int {

        if (TextUtils.isEmpty(voiceName)) {
            return ERR_EMPTY_VOICE
        }

        if (!VoiceNameHelper.isValidVoiceName(voiceName)) {
            return ERR_INVALID_VOICE
        }

        return 0
    }

    const val ERR_EMPTY_TEXT = -1
    const val ERR_TEXT_TOO_LONG = -2
    const val ERR_EMPTY_VOICE = -13
    const val ERR_INVALID_VOICE = -14
}
