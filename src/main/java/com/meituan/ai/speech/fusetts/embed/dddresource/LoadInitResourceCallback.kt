package com.meituan.ai.speech.fusetts.embed.dddresource

import android.support.annotation.Keep
import com.meituan.met.mercury.load.core.DDResource

/**
 * 离线引擎初始化资源（公共资源与初始发音人资源）加载结果回调
 */
@Keep
interface LoadInitResourceCallback {

    @Keep
    fun onInitResourceLoadSuccess(commonResource: DDResource, voiceResource: DDResource)

    @Keep
    fun onInitResourceLoadFail(errorCode: Int, errorMsg: String)
}
