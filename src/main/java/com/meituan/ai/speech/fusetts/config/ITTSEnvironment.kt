/*
 * Base class a host subclasses to supply a UUID and app ID; the init config and debug flag have
 * overridable defaults.
 */
package com.meituan.ai.speech.fusetts.config

import android.support.annotation.Keep

@Keep
abstract class ITTSEnvironment {

    abstract fun getUUID(): String

    abstract fun getAppId(): Int

    open fun ttsInitConfig(): TTSInitConfig {
        return TTSInitConfig()
    }

    open fun isDebug(): Boolean {
        return BuildConfig.BUILD_TYPE == "debug"
    }
}
