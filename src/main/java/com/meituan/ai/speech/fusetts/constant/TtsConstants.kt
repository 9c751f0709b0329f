/*
 * Collects the literal names used when building TTS requests: request parameter keys, HTTP header
 * names, method names, MIME types, base URLs and endpoint paths.
 */
package com.meituan.ai.speech.fusetts.constant

import kotlin.jvm.JvmField

object TtsConstants {
    const val TOKEN_KEY = "token"
    const val SESSION_ID_KEY = "session_id"
    const val VOICE_NAME_KEY = "voice_name"
    const val SPEED_KEY = "speed"
    const val VOLUME_KEY = "volume"
    const val SAMPLE_RATE_KEY = "sample_rate"
    const val TEXT_KEY = "text"
    const val STREAM_CODEC_KEY = "stream_codec"
    const val UUID_KEY = "uuid"

    const val DEVICE_ID_HEADER = "DeviceId"
    const val SESSION_ID_HEADER = "SessionId"
    const val DATE_HEADER ="Date"
    const val TOKEN_HEADER ="Token"
    const val AUTHORIZATION_HEADER = "Authorization"
    const val SPEECH_SDK_VERSION_HEADER ="Speech_SDK_Version"
    const val CONTENT_TYPE_HEADER = "Content-Type"
    /**
     * Ends with a slash, so a subtype such as mp3 can be appended directly to give audio/mp3.
     */
    const val AUDIO_MIME_PREFIX = "audio/"
    const val JSON_MIME_TYPE = "application/json"

    const val REQUEST_TIME_HEADER = "Request-Time"

    const val HTTP_METHOD_POST = "POST"
    const val HTTP_METHOD_GET = "GET"

    private const val ENABLE_FLAG = true

    /**
     * A mutable Java field, not a const; SdkConfig.init copies it into NetConstants.baseUrl, so
     * reassign it before init.
     */
    @JvmField
    var baseUrl = "https://tts.service.example"

    const val ONLINE_BASE_URL = "https://tts.service.example"
    const val TEST_BASE_URL = "http://tts.test.service.example"

    const val TTS_PATH = "/api/v1/tts"
    const val TTS_STREAM_PATH = "/api/v1/ttss"
}
