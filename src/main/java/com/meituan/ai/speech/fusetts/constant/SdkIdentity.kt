/*
 * Holds one process-wide SDK name with a fixed default; @JvmStatic lets Java callers make plain
 * static calls.
 */
package com.meituan.ai.speech.fusetts.constant

import kotlin.jvm.JvmStatic

object SdkIdentity {

    private var sdkName: String = "ai_speech_sdk_fusetts"

    @JvmStatic
    fun setSdkName(name: String) {
         sdkName = name
    }

    @JvmStatic
    fun getSdkName() = sdkName

    @JvmStatic
    fun reset() {
    }
}
