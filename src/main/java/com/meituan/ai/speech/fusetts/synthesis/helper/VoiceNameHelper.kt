/*
 * Checks the syntax of voice names and looks up a voice's version through DddResourceHelper.
 */
package com.meituan.ai.speech.fusetts.synthesis.helper

import com.meituan.ai.speech.fusetts.embed.dddresource.DddResourceHelper
import java.util.regex.Pattern

internal object VoiceNameHelper {
    private val VOICE_NAME_REGEX = "^[_a-z0-9]+$" // 虽然只有小写字符，但是有数字

    /**
     * Requires one or more characters, each a lowercase ASCII letter, a digit or an underscore:
     * "voice_01" passes, but "Voice_01" and "voice-01" fail; the pattern is compiled again on
     * every call.
     */
    fun isValidVoiceName(voiceName: String): Boolean {
        return Pattern.compile(VOICE_NAME_REGEX).matcher(voiceName).matches()

    }

    /**
     * Returns "" when DddResourceHelper contains the name but gives no version, and "noVersion"
     * when it does not contain the name.
     */
    fun getVoiceVersion(voiceName: String): String {
        if (DddResourceHelper.contains(voiceName)) {
            return DddResourceHelper.getVersion(voiceName) ?: ""

        } else {
            return "noVersion"
        }
    }
}
