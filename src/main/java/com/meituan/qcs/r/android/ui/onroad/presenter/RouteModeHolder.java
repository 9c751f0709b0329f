package com.meituan.qcs.r.android.ui.onroad.presenter;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 本次导航选中的路线：来源（"default" 为导航的第一条路线，"server" 为与服务端路线匹配的那条）、
 * 路线 id，以及规划出的各条路线的摘要（“距离,时间”，以分号分隔）。
 */
public final class RouteModeHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final RouteModeHolder INSTANCE = new RouteModeHolder();

    public String selectMode = "default";
    public String routeId = "";
    public String routeSummary = "";

    private RouteModeHolder() {
    }

    public static RouteModeHolder getInstance() {
        return INSTANCE;
    }
}
