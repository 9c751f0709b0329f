package com.meituan.ai.speech.fusetts.callback

import android.support.annotation.Keep

/**
 * <b>TTS 事件</b>：eventId 为事件编号（如 211 开始、311 完成、313 出错），
 * sessionId 为所属会话，errorCode/message 为错误码与描述，data 为附加数据。
 */
@Keep
class TtsEvent(
    val eventId: Int,
    val sessionId: String,
    val errorCode: Int,
    val message: String
) {
    /**
     * 附加数据，如初始化结果、音频包信息
     */
    var data: MutableMap<String, Any>? = null

    constructor(eventId: Int, message: String) : this(eventId, "", 0, message)

    constructor(eventId: Int, sessionId: String, message: String) : this(eventId, sessionId, 0, message)

    /**
     * 上报时读取的附加数据，即 data
     */
    val extraData: MutableMap<String, Any>?
        get() = data

    fun getEventType(): Int = eventId

    fun getErrorMessage(): String = message

    override fun toString(): String {
        return "TtsEvent(eventId=$eventId, sessionId=$sessionId, errorCode=$errorCode, message=$message, data=$data)"
    }
}
