package com.meituan.ai.speech.fusetts.player.mediaplay

/**
 * <b>播放器回调</b>
 */
interface PlayerCallback {
    fun onPrepared()

    fun onBufferingUpdate()

    fun onComplete()

    fun onError(code: Int, msg: String)

    fun onStopError(code: Int, msg: String)

    fun reportError(code: Int, msg: String)
}
