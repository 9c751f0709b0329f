/*
 * Keeps process-wide SDK settings in one singleton: app id, uuid, debug flag, app and SDK
 * versions, and a session tag. init fills most of them from an ITTSEnvironment and the package
 * manager, copies the base URL into NetConstants and switches logging by the debug flag. Because
 * init overwrites appId, uuid, debug and appVersion, setters for those fields only stick when they
 * are called after init. buildSessionId and getMappingFileName read the current uuid and
 * sdkVersion each time they are called.
 */
package com.meituan.ai.speech.fusetts.config

import android.content.Context
import android.text.TextUtils
import com.meituan.ai.speech.fusetts.BuildConfig2
import com.meituan.ai.speech.fusetts.constant.NetConstants
import com.meituan.ai.speech.fusetts.constant.TTSSettings.TaskMode
import com.meituan.ai.speech.fusetts.constant.TtsConstants
import com.meituan.ai.speech.fusetts.log.FuseLogger

object SdkConfig {
    private var appId: Int = -1
    private var appVersion: String? = null
    private var sdkVersion: String = "1.1.5"
    private var sdkVersionCode: Int = BuildConfig2.SDK_VERSION_CODE
    val defaultCode: Int = 399
    private var uuid: String = ""
    private var sessionTag: String = ""
    private var debug: Boolean = false

    fun setAppId(appId: Int) {
        this.appId = appId
    }

    fun getAppId(): Int = appId

    fun setSdkVersionCode(sdkVersionCode: Int) {
        this.sdkVersionCode = sdkVersionCode
    }

    fun getSdkVersionCode(): Int = sdkVersionCode

    fun setUuid(uuid: String) {
        this.uuid = uuid
    }

    fun getUuid(): String = uuid

    fun setSdkVersion(version: String) {
        this.sdkVersion = version
    }

    fun getSdkVersion(): String = sdkVersion

    fun setSessionTag(sessionTag: String) {
        this.sessionTag = sessionTag
    }

    fun getSessionTag(): String = sessionTag

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun isDebug(): Boolean = debug

    fun setAppVersion(appVersion: String?) {
        this.appVersion = appVersion
    }

    fun getAppVersion(): String? = appVersion

    fun init(context: Context, environment: ITTSEnvironment) {
        this.appId = environment.getAppId()
        this.uuid = environment.getUUID()
        this.debug = environment.isDebug()
        // getAppVersionName yields an empty string on failure, so after init appVersion is never
        // null even though it is typed nullable.
        this.appVersion = getAppVersionName(context)
        NetConstants.baseUrl = TtsConstants.baseUrl
        // The logger takes the debug value once, here; a later setDebug changes the field but does
        // not enable or disable logging.
        FuseLogger.setEnabled(debug)
    }

    fun getMappingFileName(): String = "mapping_" + sdkVersion

    /**
     * Example: taskMode 1, uuid "abc" and time 1234 give
     * "fusetts_android_session_only_synthesis_abc_1234"; with an empty uuid the "abc_" part is
     * dropped.
     */
    fun buildSessionId(taskMode: Int): String {
        var taskModeStr: String?

        when (taskMode) {
            TaskMode.TTS_TASK_SYNTHESIS_AND_PLAY -> taskModeStr = "synthesis_play"
            TaskMode.TTS_TASK_ONLY_SYNTHESIS -> taskModeStr = "only_synthesis"
            else -> taskModeStr = "other"
        }

        if (TextUtils.isEmpty(this.uuid).not()) {
            return "fusetts_android_session_" + "${taskModeStr}_${this.uuid}_" + "${System.currentTimeMillis()}"
        }
        return "fusetts_android_session_" + "${taskModeStr}_" + "${System.currentTimeMillis()}"
    }

    fun isDebugEnabled() = debug

    // Falls back to an empty string when the version name cannot be read
    fun getAppVersionName(context: Context): String? = try {
        val packageName = context.getPackageName()
        val packageManager = context.getPackageManager()
        // Flag 0 asks for the basic package info, which is enough to read versionName.
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
