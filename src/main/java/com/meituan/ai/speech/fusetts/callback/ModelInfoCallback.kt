package com.meituan.ai.speech.fusetts.callback

import android.support.annotation.Keep

/**
 * <b>离线模型信息回调</b>
 */
@Keep
interface ModelInfoCallback {
    /**
     * @param voiceName 发音人
     * @param version 模型版本，未找到时为空
     * @param localPath 本地路径，未下载时为空
     */
    fun onModelInfo(voiceName: String, version: String?, localPath: String?)

    fun onFail(errorCode: Int, errorMsg: String)
}
