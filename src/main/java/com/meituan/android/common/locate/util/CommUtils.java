/*
 * Registers or unregisters a broadcast receiver for one action on a given Context, logging any
 * failure instead of throwing it. Each method first asks PatchProxy whether the shared
 * changeQuickRedirect routes the call elsewhere.
 */
package com.meituan.android.common.locate.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 注册接收器
     *
     * @param context      上下文
     * @param filterAction 过滤动作
     * @param receiver     接收器
     */
    public static void installReceiver(Context context, String filterAction,
                                       BroadcastReceiver receiver) {
        Object[] args = {context, filterAction, receiver};
        // Read once into a local so the check and the dispatch see the same value.
        ChangeQuickRedirect changeQuickRedirect = CommUtils.changeQuickRedirect;
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "822b449128495b867bc0484707702386",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "822b449128495b867bc0484707702386");
            // Returning here stops the method's own body from also running.
            return;
        }
        try {
            // Anything thrown while building the filter or registering is caught below and only
            // logged, so callers get no failure signal.
            IntentFilter filter = new IntentFilter();
            filter.addAction(filterAction);
            context.registerReceiver(receiver, filter);
            LogUtils.d("installReceiver " + filterAction + " ok");
        } catch (Throwable e) {
            LogUtils.log(CommUtils.class, e);
        }

    }

    public static void unInstallReceiver(Context context, BroadcastReceiver receiver) {
        Object[] args = {context, receiver};
        ChangeQuickRedirect changeQuickRedirect = CommUtils.changeQuickRedirect;
        // 热修复补丁存在时交由补丁处理
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "681e0fb578f25585dab80ed3b7bf2769",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "681e0fb578f25585dab80ed3b7bf2769");
            return;
        }
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // which is caught here, so a repeated call only logs.
            context.unregisterReceiver(receiver);
            LogUtils.d("uninstall Receiver  ok");
        } catch (Throwable e) {
            LogUtils.log(CommUtils.class, e);
        }

    }
}
