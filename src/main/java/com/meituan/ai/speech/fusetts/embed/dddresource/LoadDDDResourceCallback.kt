package com.meituan.ai.speech.fusetts.embed.dddresource

import android.support.annotation.Keep

import com.meituan.met.mercury.load.core.DDResource

/**
 * DDResource 资源加载结果回调接口
 *
 * 包括加载成功与加载失败两个方向的通知。
 */
@Keep
interface LoadDDDResourceCallback {

    /**
     * DDResource 资源加载成功
     *
     * @param ddResource 加载得到的资源，可能为空
     */
    @Keep
    fun onLoadSuccess(ddResource: DDResource?)

    /**
     * DDResource 资源加载失败
     *
     * @param errorCode 错误码
     * @param errorMsg  错误描述信息
     */
    @Keep
    fun onLoadFail(errorCode: Int, errorMsg: String)
}
