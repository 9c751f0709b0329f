/*
 * Checks that a context holds every listed runtime permission, deferring to a PatchProxy dispatch
 * first; below API 23 it returns true, otherwise it returns false at the first permission not
 * granted.
 */
package com.meituan.ai.speech.embedtts.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.support.annotation.Keep
import android.support.annotation.Size
import android.support.v4.content.ContextCompat
import android.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

@JvmField
var quickRedirect: ChangeQuickRedirect? = null

@Keep
fun hasPermissions(context: Context, @Size(min = 1L) vararg perms: String):Boolean{
    // Hand the call to an installed hot patch, if any
    if (PatchProxy.isSupport(arrayOf(context, perms), null, quickRedirect, true, "8d2c7c7e2199f51bdddd03761cc25d0a", 4611686018427387904L)) {
        return PatchProxy.accessDispatch(arrayOf(context, perms), null, quickRedirect, true, "8d2c7c7e2199f51bdddd03761cc25d0a") as Boolean
    }
    // Always return true for SDK < M
    if (Build.VERSION.SDK_INT < 23) {
        Log.w("[PermissionUtils]", "hasPermissions: API version < M, returning true by default")
        return true
    }

    // An empty perms array skips the loop and yields true; with perms (A, B) and B denied, both
    // are checked and false returns.
    for (perm in perms) {
        val hasPerm = ContextCompat.checkSelfPermission(context, perm)
        if (hasPerm != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}
