package com.meituan.qcs.r.module.flutter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.android.ui.home.mainpage.OrderDetailNavigator;
import com.meituan.qcs.r.module.flutter.api.IFlutterRouter;

import java.util.Map;

/**
 * The Flutter router of this app. No Flutter page is rendered here, so a page name opens the
 * app's native screen for it: "waybillInTrip" the trip screen of the "orderId" param. A page with
 * no native screen (or the trip page without an order) gets no intent and opens nothing.
 */
public class FlutterRouterImpl implements IFlutterRouter {

    private static final String TAG = "FlutterRouterImpl";
    private static final String WAYBILL_IN_TRIP = "waybillInTrip";

    @Override
    public void startFlutterActivity(Context context, String pageName, String cid) {
        startFlutterActivity(context, pageName, cid, null);
    }

    @Override
    public void startFlutterActivity(Context context, String pageName, String cid, Map<String, Object> params) {
        Intent intent = getFlutterIntent(context, pageName, cid, params);
        if (intent == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public Intent getFlutterIntent(Context context, String pageName, String cid) {
        return getFlutterIntent(context, pageName, cid, null);
    }

    @Override
    public Intent getFlutterIntent(Context context, String pageName, String cid, Map<String, Object> params) {
        Object orderId = params == null ? null : params.get("orderId");
        if (context != null && WAYBILL_IN_TRIP.equals(pageName) && orderId != null
                && !TextUtils.isEmpty(String.valueOf(orderId))) {
            return OrderDetailNavigator.intent(context, String.valueOf(orderId), null);
        }
        QcsLogger.e(TAG, "no native page for " + pageName + " " + params);
        return null;
    }
}
