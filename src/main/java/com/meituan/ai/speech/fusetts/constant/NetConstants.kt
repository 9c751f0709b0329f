package com.meituan.ai.speech.fusetts.constant

/**
 * <b>网络常量</b>：在线合成服务地址，由接入方设置（SdkConfig 初始化时写入）
 */
object NetConstants {
    @JvmStatic
    var baseUrl: String = ""
}
