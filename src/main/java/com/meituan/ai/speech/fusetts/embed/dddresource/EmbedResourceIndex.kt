package com.meituan.ai.speech.fusetts.embed.dddresource

import com.meituan.ai.speech.fusetts.callback.ModelInfoCallback
import com.meituan.ai.speech.fusetts.callback.ModelLoadCallback
import com.meituan.met.mercury.load.core.DDResource

/**
 * <b>离线模型入口</b>：查询本地或远端模型信息、加载模型；资源索引见 DddResourceHelper
 */
object EmbedResourceIndex {

    @JvmField
    val DddResourceHelper = com.meituan.ai.speech.fusetts.embed.dddresource.DddResourceHelper

    @JvmStatic
    fun loadModelInfo(voiceName: String, callback: ModelInfoCallback) {
        val resource = DddResourceHelper.getResource(voiceName)
        if (resource == null) {
            callback.onFail(-2, "model not found: $voiceName")
        } else {
            callback.onModelInfo(voiceName, resource.version, resource.localPath)
        }
    }

    /**
     * 远端模型信息来自资源下发服务，它把模型放到本地后才可查询，所以与本地查询相同
     */
    @JvmStatic
    fun fetchRemoteModelInfo(voiceName: String, callback: ModelInfoCallback) {
        DddResourceHelper.init()
        loadModelInfo(voiceName, callback)
    }

    @JvmStatic
    fun loadRemoteModel(voiceName: String, callback: ModelLoadCallback) {
        DddResourceHelper.init()
        DddResourceHelper.loadVoiceResource(voiceName, object : LoadDDDResourceCallback {
            override fun onLoadSuccess(ddResource: DDResource?) {
                callback.onLoadSuccess(voiceName, ddResource?.localPath)
            }

            override fun onLoadFail(errorCode: Int, errorMsg: String) {
                callback.onLoadFail(errorCode, errorMsg)
            }
        })
    }
}
