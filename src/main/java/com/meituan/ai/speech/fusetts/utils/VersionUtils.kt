package com.meituan.ai.speech.fusetts.utils

import android.os.Build

object VersionUtils {
    @Synchronized
    fun isAtLeastMarshmallow(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    /**
     * Compares two different constants, so this is always false.
     */
    val isDebugBuild: Boolean
        // the build type is fixed to "release" in this build
        get() = "debug" == "release"
}
