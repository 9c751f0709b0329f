/*
 * Receives the planned navigation routes and stores the route list and plan result on the
 * activity. It then rebuilds RouteModeHolder's shared routeSummary string from those routes. Last,
 * it tells the activity that the routes were updated, so the activity sees the new data and
 * summary together.
 */
package com.meituan.qcs.r.android.ui.onroad;

import com.meituan.qcs.android.navi.RoutePlanListener;
import com.meituan.qcs.r.android.ui.onroad.data.RouteModeHolder;
import com.meituan.qcs.r.android.utils.DistanceFormatter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.tencentmap.navisdk.data.NaviRoute;

import java.util.ArrayList;

/**
 * 导航规划路线回调
 */
public final class OnRoadActivity$5 implements RoutePlanListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OnRoadActivity activity;

    public OnRoadActivity$5(OnRoadActivity onRoadActivity) {
        this.activity = onRoadActivity;
    }

    @Override // com.meituan.qcs.android.navi.RoutePlanListener
    public final void onRoutesPlanned(ArrayList<NaviRoute> arrayList, RoutePlanListener.PlanResult planResult) {
        // When PatchProxy.isSupport reports a redirect for this method, accessDispatch runs in its
        // place and the method returns. Nothing is then stored on the activity or the holder.
        if (PatchProxy.isSupport(new Object[]{arrayList, planResult}, this, changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ArrayList.class, RoutePlanListener.PlanResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arrayList, planResult}, this, changeQuickRedirect, false, "", new Class[]{ArrayList.class, RoutePlanListener.PlanResult.class}, Void.TYPE);
            return;
        }
        // The routes and plan result are set on the activity before the summary is built and
        // before onNaviRoutesUpdated. The update handler can therefore read both.
        OnRoadActivity.setNaviRoutes(this.activity, arrayList);
        OnRoadActivity.setPlanResult(this.activity, planResult);
        RouteModeHolder holder = RouteModeHolder.getInstance();
        // This check goes through the holder's own redirect field. If it applies, routeSummary is
        // left as it was, but the activity is still notified below.
        if (PatchProxy.isSupport(new Object[]{arrayList}, holder, RouteModeHolder.changeQuickRedirect, false, "", 4611686018427387904L, new Class[]{ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arrayList}, holder, RouteModeHolder.changeQuickRedirect, false, "", new Class[]{ArrayList.class}, Void.TYPE);
        } else {
            // 每条路线记为“距离,时间”，路线之间以分号分隔
            StringBuilder sb = new StringBuilder();
            // A null or empty list gives an empty summary, which replaces any earlier one. For two
            // routes the result is "d1,t1;d2,t2", where d is the formatted distance.
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    NaviRoute route = arrayList.get(i);
                    // Null entries add nothing. Only the last index gets its time without a
                    // following semicolon.
                    if (route != null) {
                        sb.append(DistanceFormatter.format(route.getDistanceInfo()) + ",");
                        if (i == arrayList.size() - 1) {
                            sb.append(route.getTime());
                        } else {
                            sb.append(route.getTime() + ";");
                        }
                    }
                }
            }
            holder.routeSummary = sb.toString();
        }
        // Runs on every path that does not return early, including when the holder's redirect
        // applied.
        OnRoadActivity.onNaviRoutesUpdated(this.activity);
    }
}
