/*
 * Sends SDK log lines at four levels to the network log and, only while the switch is on, also to
 * Logcat. Each public level method first asks PatchProxy whether changeQuickRedirect takes over
 * the call. If it does, the call is dispatched there and nothing else runs. Otherwise
 * writeToNetLog runs unconditionally, and Logcat output follows only when enabled is true. Both
 * outputs carry the thread id from threadTag, and Logcat lines also carry a millisecond timestamp
 * from formatMessage.
 */
package com.meituan.ai.speech.fusetts.log

import android.util.Log

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * FuseTTS 统一日志管理类
 *
 * 所有日志都会写入网络日志；开关开启时同时通过 Log.i/d/w/e 输出到 Logcat。
 */
object FuseLogger {

    /**
     * TAG is the Logcat tag for every level and the first bracketed prefix and sole tag array for
     * the network log, while the caller's tag only appears inside the message text.
     */
    private const val TAG = "ttsFuseLog"

    /**
     * Gates Logcat output only and starts false, so by default lines reach the network log alone.
     */
    private var enabled = false
    private var tags = arrayOf(TAG)

    /**
     * 设置日志开关
     *
     * @param enabled true 开启 Logcat 输出，false 关闭 Logcat 输出
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /**
     * 输出 INFO 级别日志
     */
    fun info(tag: String, content: String) {
        var patch = changeQuickRedirect
        // When PatchProxy reports support for this method, the redirect handles the call and
        // neither the network log nor Logcat is written.
        if (PatchProxy.isSupport(arrayOf(tag, content), this, patch, false, "7b7fc2f641ab20c1c011d9b8099f1dd8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(tag, content), this, patch, false, "7b7fc2f641ab20c1c011d9b8099f1dd8")
        } else {
            // The network write comes before the enabled check, so it happens whether or not
            // Logcat output is switched on.
            writeToNetLog(tag, content)
            if (enabled) {
                Log.i(TAG, formatMessage(tag, content))
            }
        }
    }

    /**
     * 输出 DEBUG 级别日志
     */
    fun debug(tag: String, content: String) {
        var patch = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(tag, content), this, patch, false, "cba4d1531509828cfbb8341f93c13e98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(tag, content), this, patch, false, "cba4d1531509828cfbb8341f93c13e98")
        } else {
            writeToNetLog(tag, content)
            if (enabled) {
                Log.d(TAG, formatMessage(tag, content))
            }
        }
    }

    /**
     * 输出 WARN 级别日志
     */
    fun warn(tag: String, content: String) {
        var patch = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(tag, content), this, patch, false, "6405fdda1237d654fe8d0725a16778dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(tag, content), this, patch, false, "6405fdda1237d654fe8d0725a16778dc")
        } else {
            writeToNetLog(tag, content)
            if (enabled) {
                Log.w(TAG, formatMessage(tag, content))
            }
        }
    }

    /**
     * 输出 ERROR 级别日志
     */
    fun error(tag: String, content: String) {
        var patch = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(tag, content), this, patch, false, "015903f49dea192e3fe5a81ec6517445", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(tag, content), this, patch, false, "015903f49dea192e3fe5a81ec6517445")
        } else {
            writeToNetLog(tag, content)
            if (enabled) {
                Log.e(TAG, formatMessage(tag, content))
            }
        }
    }

    /**
     * 线程标记 — 返回当前线程 ID 供日志使用
     */
    private fun threadTag(): String {
        var patch = changeQuickRedirect
        // Even this private helper can be redirected, in which case the dispatched result is cast
        // to String.
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, patch, false, "4d3ce200c3c258c5accf92d4966da6b9", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, patch, false, "4d3ce200c3c258c5accf92d4966da6b9") as String
        }
        val t = Thread.currentThread()
        // Example: a thread with id 12 yields "t=12".
        return "t=" + t.id
    }

    /**
     * 将日志内容写入网络日志
     */
    private fun writeToNetLog(tag: String, msg: String) {
        var patch = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(tag, msg), this, patch, false, "f98b34d766a11f1442ada5730506a863", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(tag, msg), this, patch, false, "f98b34d766a11f1442ada5730506a863")
        } else {
            // For tag "Player", message "ready" on thread 12, this builds "[ttsFuseLog] [Player]
            // [t=12] ready". The same numeric argument 3 is passed from info, debug, warn and
            // error alike, so the level is not carried by that argument.
            com.dianping.networklog.d.a("[" + TAG + "] [" + tag + "] [" + threadTag() + "] " + msg, 3, tags)
        }
    }

    /**
     * 格式化 Logcat 日志消息
     */
    private fun formatMessage(tag: String, msg: String): String {
        var patch = changeQuickRedirect
        // For tag "Player", message "ready" on thread 12, the result is "[<current millis>][t=12]
        // Player ready". Logcat already receives TAG separately, so it is not repeated here.
        return if (PatchProxy.isSupport(arrayOf(tag, msg), this, patch, false, "0512eaa9a6a2aa7ef075c0cf60026ccd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOf(tag, msg), this, patch, false, "0512eaa9a6a2aa7ef075c0cf60026ccd") as String
        } else {
            "[" + System.currentTimeMillis() + "][" + threadTag() + "] " + tag + " " + msg
        }
    }

    /**
     * Consulted by every PatchProxy.isSupport call in this object and null by default.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
}
