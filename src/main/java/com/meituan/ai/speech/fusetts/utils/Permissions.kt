package com.meituan.ai.speech.fusetts.utils

import android.content.Context
import android.content.pm.PackageManager
import android.support.annotation.Size
import android.support.v4.content.ContextCompat

object Permissions {
    /**
     * Returns true if the Activity or Application has access to all given permissions.
     */
    fun hasPermissions(context: Context, @Size(min = 1) vararg perms: String): Boolean {

        // Before Android M, permissions are granted at install, so no runtime check is needed.
        if (!VersionUtils.isAtLeastMarshmallow()) {
            // always true before M
            return true
        }

        for (perm in perms) {
            val checkValue = ContextCompat.checkSelfPermission(context, perm)
            if (checkValue != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        // Also reached when perms is empty.
        return true
    }
}
