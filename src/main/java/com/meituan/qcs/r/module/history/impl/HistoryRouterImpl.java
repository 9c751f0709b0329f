/*
 * Implements HistoryRouter by opening the order history list and the order detail either as
 * Flutter pages or as native activities. On every call the choice is read from the UiConfig in
 * HistoryConfigHolder through isFlutterHistoryListEnabled and isFlutterHistoryDetailEnabled, and a
 * missing config means native. Flutter pages go through the IFlutterRouter service obtained from
 * ServiceManager. When that service is absent, both list paths and the detail intent path fall
 * back to the native activity, while showFlutterHistoryDetail only logs. The show methods start
 * activities themselves, and the get methods return an Intent for the caller to start.
 */
package com.meituan.qcs.r.module.history.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meituan.qcs.logger.Logger;
import com.meituan.qcs.magnet.ServiceManager;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;
import com.meituan.qcs.r.module.history.HistoryConfig;
import com.meituan.qcs.r.module.history.HistoryConfigHolder;
import com.meituan.qcs.r.module.history.api.HistoryRouter;
import com.meituan.qcs.r.module.history.detail.HistoryOrderDetailActivity;
import com.meituan.qcs.r.module.history.list.OrderListActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 历史订单路由的实现类
 */
public class HistoryRouterImpl implements HistoryRouter {
    /**
     * Redirect holder checked by PatchProxy at the top of each method; a supported redirect
     * replaces the method body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Tag for most log lines here; the null-context errors in the show methods log under the
     * literal "HistoryRouterImpl" instead.
     */
    private static final String TAG = "fluttet-HistoryRouterImpl";

    @Override // com.meituan.qcs.r.module.history.api.HistoryRouter
    public void showOrderListActivity(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb8cd49c5e228d7bf47555019af783c2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb8cd49c5e228d7bf47555019af783c2");
            return;
        }
        String str = TAG;
        // The context is checked before the config is read, so a null context starts nothing on
        // either the Flutter or the native path.
        if (context == null) {
            Logger.e("HistoryRouterImpl", "showOrderListActivity: context == null");
        } else if (isFlutterHistoryListEnabled()) {
            // With Flutter enabled, this may still end up in the native list when no Flutter
            // router is registered.
            showFlutterOrderListActivity(context);
        } else {
            OrderListActivity.start(context);
            Logger.i(str, "showOrderListActivity native");
        }
    }

    private void showFlutterOrderListActivity(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f7bac6a444629eee66318934e23df336", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f7bac6a444629eee66318934e23df336");
            return;
        }
        String str = TAG;
        // Looked up on every call, so a router registered later is picked up; it is null when none
        // is registered.
        IFlutterRouter iFlutterRouter = ServiceManager.getService(IFlutterRouter.class);
        if (iFlutterRouter != null) {
            // The route name and the second string are passed unchanged. getFlutterOrderListIntent
            // uses the same pair, so the started page and the returned intent lead to the same
            // screen.
            iFlutterRouter.startFlutterActivity(context, "myHistoryWayill", "c_ibtDg");
            Logger.i(str, "showOrderListActivity flutter");
            return;
        }
        // Fallback that keeps the list reachable when Flutter routing is unavailable.
        OrderListActivity.start(context);
        Logger.i(str, "showOrderListActivity flutter router is null");
    }

    @Override // com.meituan.qcs.r.module.history.api.HistoryRouter
    public Intent getOrderListActivityIntent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "156b45b386db3691a189ea39d8cd3262", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "156b45b386db3691a189ea39d8cd3262");
        } else if (isFlutterHistoryListEnabled()) {
            Logger.i(TAG, "getOrderListActivityIntent flutter list");
            return getFlutterOrderListIntent(context);
        } else {
            Logger.i(TAG, "getOrderListActivityIntent native list");
            // Plain explicit intent with no extras; the native list needs no arguments.
            return new Intent(context, OrderListActivity.class);
        }
    }

    private Intent getFlutterOrderListIntent(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3d2bfa26c1d3fd492f8ee50eb71f7667", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3d2bfa26c1d3fd492f8ee50eb71f7667");
        }
        // Same lookup and fallback rule as showFlutterOrderListActivity, but it builds an intent
        // instead of starting the page.
        IFlutterRouter iFlutterRouter = ServiceManager.getService(IFlutterRouter.class);
        if (iFlutterRouter != null) {
            return iFlutterRouter.getFlutterIntent(context, "myHistoryWayill", "c_ibtDg");
        }
        Logger.e(TAG, "getFluttetHistoryListIntent flutter router is null");
        // Unlike the detail path, a null context is not checked here; it goes straight into the
        // Intent constructor.
        return new Intent(context, OrderListActivity.class);
    }

    @Override // com.meituan.qcs.r.module.history.api.HistoryRouter
    public void showHistoryOrderDetailActivity(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "1eeb31a18a1c8a0409bf9f6117dabb0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "1eeb31a18a1c8a0409bf9f6117dabb0b");
        } else if (isFlutterHistoryDetailEnabled()) {
            showFlutterHistoryDetail(context, str);
        } else if (context != null) {
            HistoryOrderDetailActivity.start(context, str);
        } else {
            Logger.e("HistoryRouterImpl", "showHistoryOrderDetailActivity: context == null");
        }
    }

    private void showFlutterHistoryDetail(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "36cf891a3f4197973f817e7de8643d3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "36cf891a3f4197973f817e7de8643d3e");
            return;
        }
        IFlutterRouter iFlutterRouter = ServiceManager.getService(IFlutterRouter.class);
        // Unlike the list path, a missing router does not fall back to native here. Both values
        // are logged and no screen opens.
        if (iFlutterRouter == null || context == null) {
            Logger.e(TAG, "showFlutterHistoryDetail flutterRouter:" + iFlutterRouter + ",context:" + context);
            return;
        }
        HashMap hashMap = new HashMap();
        // Flutter receives the order id under key orderId, while the native activity gets it as
        // the extra_order_id extra in getNativeHistoryDetailIntent.
        hashMap.put("orderId", str);
        iFlutterRouter.startFlutterActivity(context, "historyOrderDetail", "c_6deN9", hashMap);
    }

    @Override // com.meituan.qcs.r.module.history.api.HistoryRouter
    public Intent getHistoryDetailIntent(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5f07560583e98cfa7621d24f0af9c7f2", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5f07560583e98cfa7621d24f0af9c7f2");
        } else if (isFlutterHistoryDetailEnabled()) {
            Logger.i(TAG, "getOrderListActivityIntent flutter list");
            return getFlutterHistoryDetailIntent(context, str);
        } else {
            return getNativeHistoryDetailIntent(context, str);
        }
    }

    private Intent getFlutterHistoryDetailIntent(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a26cf2c473f9ad31e10d4a286d678473", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a26cf2c473f9ad31e10d4a286d678473");
        }
        IFlutterRouter iFlutterRouter = ServiceManager.getService(IFlutterRouter.class);
        // A missing router or a null context falls back to the native intent, so this path returns
        // an intent instead of logging and giving up.
        if (iFlutterRouter == null || context == null) {
            Logger.e(TAG, "getHistoryDetailFlutterIntent flutterRouter:" + iFlutterRouter + ",context:" + context);
            return getNativeHistoryDetailIntent(context, str);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("orderId", str);
        // Same route, page string and orderId map as showFlutterHistoryDetail.
        return iFlutterRouter.getFlutterIntent(context, "historyOrderDetail", "c_6deN9", hashMap);
    }

    private Intent getNativeHistoryDetailIntent(Context context, String str) {
        Object[] objArr = {context, str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "12a072e07c4772821240b7ff25e454ca", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "12a072e07c4772821240b7ff25e454ca");
        }
        Intent intent = new Intent(context, HistoryOrderDetailActivity.class);
        // The extra key the native detail activity is given here; str may be null and is stored as
        // given.
        intent.putExtra("extra_order_id", str);
        return intent;
    }

    @Override // com.meituan.qcs.r.module.history.api.HistoryRouter
    public void showHistoryOrderDetailForResult(Activity activity, int i, String str) {
        Object[] objArr = {activity, new Integer(i), str};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "67f4ab9e947f4136e002a2d7c13e9501", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "67f4ab9e947f4136e002a2d7c13e9501");
        } else if (isFlutterHistoryDetailEnabled()) {
            // The Flutter detail intent is started for a result with request code i.
            if (activity != null) {
                // activity also serves as the context for building the intent. If the Flutter
                // router is missing, the native detail intent from the fallback is started for the
                // result instead.
                activity.startActivityForResult(getFlutterHistoryDetailIntent(activity, str), i);
            } else {
                Logger.e("HistoryRouterImpl", "showHistoryOrderDetailForResult: activity == null");
            }
        } else {
            // The native branch hands activity, request code and order id to
            // HistoryOrderDetailActivity.startForResult without checking them here.
            HistoryOrderDetailActivity.startForResult(activity, i, str);
        }
    }

    private boolean isFlutterHistoryListEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fcca80ed802eff243918f07e174b6e06", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fcca80ed802eff243918f07e174b6e06")).booleanValue();
        }
        // The config is fetched on every call and never cached, so a change in the holder's
        // UiConfig applies from the next navigation.
        HistoryConfig.UiConfig uiConfig = HistoryConfigHolder.getInstance().getUiConfig();
        if (uiConfig != null) {
            return uiConfig.enableFlutterHistoryList();
        }
        Logger.e(TAG, "enableFlutterHistoryList uiConfig is null");
        // A missing config counts as disabled, so routing falls back to the native list.
        return false;
    }

    private boolean isFlutterHistoryDetailEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ceb9ef62ec4366184fd9add48e32d0ce", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ceb9ef62ec4366184fd9add48e32d0ce")).booleanValue();
        }
        // Separate flag from the list flag, so list and detail can be switched to Flutter
        // independently.
        HistoryConfig.UiConfig uiConfig = HistoryConfigHolder.getInstance().getUiConfig();
        if (uiConfig != null) {
            return uiConfig.enableFlutterHistoryDetail();
        }
        Logger.e(TAG, "enableFlutterHistoryList uiConfig is null");
        // A missing config means the native detail screen is used.
        return false;
    }
}
