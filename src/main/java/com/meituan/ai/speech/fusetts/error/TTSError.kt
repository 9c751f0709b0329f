package com.meituan.ai.speech.fusetts.error

/**
 * <b>TTS 错误</b>：错误码（见 ErrorCodes）与描述
 */
class TTSError(val errorCode: Int, val errorMessage: String) {
    override fun toString(): String = "TTSError(errorCode=$errorCode, errorMessage=$errorMessage)"
}
