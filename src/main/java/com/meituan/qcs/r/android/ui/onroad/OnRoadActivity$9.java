/*
 * Reacts to the navigator's route search lifecycle. It shows a progress indicator when a search
 * starts and hides it when navigation starts or the search fails. On failure it also logs any
 * error details, shows a toast with the failure code, and calls the activity's failure handler.
 */
package com.meituan.qcs.r.android.ui.onroad;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.Navigator;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.R;
import com.meituan.qcs.r.android.widget.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tencentmap.navisdk.data.RouteSearchError;

/**
 * 腾讯地图的导航监听
 */
public final class OnRoadActivity$9 implements Navigator.NavigatorListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OnRoadActivity activity;

    public OnRoadActivity$9(OnRoadActivity onRoadActivity) {
        this.activity = onRoadActivity;
    }

    @Override // com.meituan.qcs.android.navi.Navigator.NavigatorListener
    public final void onSearchStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            // The progress shown here is cleared only by onNaviStarted or onSearchFailed.
            OnRoadActivity.showProgress(this.activity, R.string.on_road_navi_searching);
        }
    }

    @Override // com.meituan.qcs.android.navi.Navigator.NavigatorListener
    public final void onSearchFailed(int i, @Nullable RouteSearchError routeSearchError) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i), routeSearchError}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{Integer.TYPE, RouteSearchError.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i), routeSearchError}, this, changeQuickRedirect, false, "", new Class[]{Integer.TYPE, RouteSearchError.class}, Void.TYPE);
            return;
        }
        // The error object may be null. The log line is then skipped, but the integer code i still
        // appears in the toast.
        if (routeSearchError != null) {
            QcsLogger.log("NaviStartError", "RouteSearchError code:" + routeSearchError.code + " type:" + routeSearchError.type + " errorMessage:" + routeSearchError.errorMessage + " domain:" + routeSearchError.domain);
        }
        // The progress is hidden before the toast and before handleNaviFailed. Any dialog or
        // screen change made by the handler therefore does not sit under a spinner.
        OnRoadActivity.hideProgress(this.activity);
        ToastUtil.show(this.activity, this.activity.getString(R.string.on_road_navi_fail, new Object[]{Integer.valueOf(i)}));
        OnRoadActivity.handleNaviFailed(this.activity);
    }

    @Override // com.meituan.qcs.android.navi.Navigator.NavigatorListener
    public final void onNaviStarted() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "", new Class[0], Void.TYPE);
        } else {
            // The progress is hidden first, then the activity's started handler runs.
            OnRoadActivity.hideProgress(this.activity);
            OnRoadActivity.handleNaviStarted(this.activity);
        }
    }
}
