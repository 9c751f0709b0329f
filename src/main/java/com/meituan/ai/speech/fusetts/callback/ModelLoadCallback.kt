package com.meituan.ai.speech.fusetts.callback

import android.support.annotation.Keep

/**
 * <b>离线模型下载回调</b>
 */
@Keep
interface ModelLoadCallback {
    fun onLoadSuccess(voiceName: String, localPath: String?)

    fun onLoadFail(errorCode: Int, errorMsg: String)
}
