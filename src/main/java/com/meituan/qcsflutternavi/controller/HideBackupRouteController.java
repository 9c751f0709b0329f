/*
 * Handles a Flutter method call that hides one backup route on the navigation view. It reads the
 * "routeId" argument and fetches the view's setting object, recording a monitoring statistic for
 * each missing input. It forwards the id to hideBackupRoute only when both are present. Each
 * method first asks PatchProxy whether a patch takes over; if so, it dispatches to the patch and
 * skips its own body.
 */
package com.meituan.qcsflutternavi.controller;

import android.text.TextUtils;

import com.meituan.mapsdk.flutter.ConvertUtil;
import com.meituan.mapsdk.flutter.LogUtil;
import com.meituan.qcs.android.navi.NaviView;
import com.meituan.qcs.android.navi.base.INaviViewSetting;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.sankuai.navisdk.infrastructure.log.statistic.Statistic;

import io.flutter.plugin.common.MethodCall;

//隐藏备选路线
public class HideBackupRouteController extends NaviViewController {
    /**
     * Static hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect quickRedirect;

    public HideBackupRouteController(NaviView naviView) {
        super(naviView);
        if (PatchProxy.isSupport(new Object[]{naviView}, this, quickRedirect, false, "0ce068d0ebcbc7ffa1da401aa927008a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{naviView}, this, quickRedirect, false, "0ce068d0ebcbc7ffa1da401aa927008a");
        }
    }

    @Override
    public void onMethodCall(MethodCall methodCall) {
        if (PatchProxy.isSupport(new Object[]{methodCall}, this, quickRedirect, false, "867125c38ab17a1daca1ec928ae9b63c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{methodCall}, this, quickRedirect, false, "867125c38ab17a1daca1ec928ae9b63c");
            return;
        }
        // The parent handler runs before the argument is read, so it sees every call, including
        // ones rejected below.
        super.onMethodCall(methodCall);
        String routeId = ConvertUtil.asString(methodCall.argument("routeId"));
        LogUtil.log("[HideBackupRouteController] call routeId: " + routeId);
        INaviViewSetting naviViewSetting = naviView.getNaviViewSetting();
        // The two checks are separate, so a call with no setting and an empty id records two
        // statistics before returning at the combined check. TextUtils.isEmpty treats both null
        // and "" as empty.
        if (null == naviViewSetting) {
            Statistic.param("INaviViewSetting", "[HideBackupRouteController] tNaviViewSetting is null").monitor(getClass(), "call", "INaviViewSetting");
        }
        if (TextUtils.isEmpty(routeId)) {
            Statistic.param("routeId", "[HideBackupRouteController] backup routeId is isEmpty").monitor(getClass(), "call", "routeId");
        }
        if (null == naviViewSetting || TextUtils.isEmpty(routeId)) {
            return;
        }
        LogUtil.log("[HideBackupRouteController] tNaviViewSetting");
        naviViewSetting.hideBackupRoute(routeId);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d1710619921785ba55bb0beb7743b750", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d1710619921785ba55bb0beb7743b750");
        } else {
            // Parent cleanup runs only when no patch takes the call.
            super.onDestroy();
        }
    }
}
