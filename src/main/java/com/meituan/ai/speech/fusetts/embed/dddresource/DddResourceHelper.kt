package com.meituan.ai.speech.fusetts.embed.dddresource

import com.meituan.ai.speech.fusetts.TTSManager
import com.meituan.ai.speech.fusetts.log.FuseLogger
import com.meituan.met.mercury.load.core.DDResource
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * <b>离线资源索引</b>：离线引擎的公共资源与发音人资源是下发到本地的文件，
 * 放在 files/fusetts/ddd/ 下，文件名为 "资源名_版本"（公共资源名为 "common_" + 引擎版本头）。
 * init 扫描该目录建立索引，之后按资源名查找。
 */
object DddResourceHelper {

    private const val TAG = "DddResourceHelper"

    private const val DIR = "fusetts/ddd"

    private const val COMMON_PREFIX = "common_"

    private val resources = ConcurrentHashMap<String, DDResource>()

    @JvmStatic
    fun init() {
        resources.clear()
        val dir = resourceDir() ?: return
        dir.listFiles()?.forEach { file ->
            if (file.isFile) {
                val name = file.name.substringBeforeLast('_', file.name)
                val version = if (file.name.contains('_')) file.name.substringAfterLast('_') else ""
                resources[name] = DDResource(name, version, file.absolutePath)
            }
        }
        FuseLogger.debug(TAG, "init resources=" + resources.keys)
    }

    private fun resourceDir(): File? {
        if (!TTSManager.instance.hadCallInit()) {
            return null
        }
        return File(TTSManager.instance.getContext().filesDir, DIR)
    }

    @JvmStatic
    fun contains(voiceName: String?): Boolean = voiceName != null && resources.containsKey(voiceName)

    @JvmStatic
    fun hasVoiceResource(voiceName: String?): Boolean = contains(voiceName)

    @JvmStatic
    fun getVersion(voiceName: String): String? = resources[voiceName]?.version

    @JvmStatic
    fun getResource(name: String): DDResource? = resources[name]

    @JvmStatic
    fun loadVoiceResource(voiceName: String, callback: LoadDDDResourceCallback) {
        val resource = resources[voiceName]
        if (resource == null) {
            callback.onLoadFail(-2, "voice resource not found: $voiceName")
        } else {
            callback.onLoadSuccess(resource)
        }
    }

    @JvmStatic
    fun loadInitResource(
        engineVersionHead: String,
        initVoiceName: String,
        voiceNameList: List<String>?,
        callback: LoadInitResourceCallback
    ) {
        val common = resources[COMMON_PREFIX + engineVersionHead]
        if (common == null) {
            callback.onInitResourceLoadFail(-1, "common resource not found: $engineVersionHead")
            return
        }
        val voice = resources[initVoiceName]
        if (voice == null) {
            callback.onInitResourceLoadFail(-2, "voice resource not found: $initVoiceName")
            return
        }
        FuseLogger.debug(TAG, "loadInitResource ok, voices=" + voiceNameList)
        callback.onInitResourceLoadSuccess(common, voice)
    }
}
