package com.meituan.ai.speech.fusetts.data

/**
 * <b>初始化回调</b>：引擎按 onInitStart → onInitFinish / onInitFailed 通知进度；
 * 默认实现把结果转给 onInitResult / onError，监听方只需实现后者
 */
interface InitCallback {

    /**
     * 初始化开始
     */
    fun onInitStart() {
        onReady()
    }

    /**
     * 初始化结束
     */
    fun onInitFinish(success: Boolean) {
        onInitResult(success)
    }

    /**
     * 初始化失败
     */
    fun onInitFailed(code: Int, message: String) {
        onError(code, message)
    }

    /**
     * 初始化结果
     */
    fun onInitResult(success: Boolean) {
    }

    /**
     * 初始化出错
     */
    fun onError(errorCode: Int, message: String) {
    }

    /**
     * 初始化已开始，引擎准备中
     */
    fun onReady() {
    }
}
