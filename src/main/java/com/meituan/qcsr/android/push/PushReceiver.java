package com.meituan.qcsr.android.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.time.ServerTime;
import com.meituan.qcs.logger.Logger;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.analytics.Analytics;
import com.meituan.qcsr.android.lifecycle.ActivityLifecycleTracker;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.model.push.PushMsg;
import com.meituan.qcsr.android.model.workbench.WorkMessage;
import com.meituan.qcsr.android.network.GsonHolder;
import com.meituan.qcsr.android.report.EventReporter;
import com.meituan.qcsr.android.log.ParamsBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles push broadcasts. Pass-through messages are parsed and routed by data type, and token
 * broadcasts re-run push registration and log the token.
 */
public class PushReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect patchRedirect;

    private void registerToken(Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 7672)) {
            PatchProxy.accessDispatchVoid(new Object[]{context}, this, patchRedirect, false, 7672);
            return;
        }

        PushRegistry.getInstance().register(context);
        Logger.info("RegisterPush", new ParamsBuilder().put("token", PushRegistry.getInstance().getToken(context)).build());
    }

    private void dispatchMessage(Context context, PushMsg message) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, message}, this, patchRedirect, false, 7670)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, message}, this, patchRedirect, false, 7670);
            return;
        }

        if (message == null) {
            return;
        }
        String orderId = null;
        Map<String, Object> params = null;
        if (message.extra == null || message.extra.message == null) {
            Analytics.track(context, message);
        } else {
            // 1 is a new order, 2 a work message and 3 an order cancellation. 100 is only tracked,
            // and any other type is ignored but still reported below.
            switch (message.extra.message.dataType) {
                case 1:
                    AcceptableOrder order = PushMsgParser.parseOrder(message);
                    if (order != null) {
                        orderId = order.orderId;

                        params = new HashMap<>();
                        params.put("driverId", UserSession.getInstance().getDriverId());
                        params.put("dispatchId", order.dispatchId);
                        params.put("time", ServerTime.currentTime());
                        // An invalid order is not queued but is still counted in the report below.
                        if (!order.isInvalid())
                            PushManager.getInstance().addOrder(order);
                    }
                    break;
                case 2:
                    WorkMessage workMessage = PushMsgParser.parseWorkMessage(message);
                    if (workMessage != null && !workMessage.isInvalid()) {
                        WorkMessageHandler.handle(workMessage);
                    }
                    break;
                case 3:
                    scheduleCancelNotice(context, message);
                    break;
                case 100:
                    Analytics.track(context, message);
                default:
                    break;
            }
        }
        // Only a parsed order with a non-empty id reports driver, dispatch and server time.
        // Everything else, including a message without extra, reports the bare event.
        if (!TextUtils.isEmpty(orderId)) {
            EventReporter.report("b_v7Ex8", orderId, params);
        } else {
            EventReporter.report("b_v7Ex8");
        }
    }

    // 处理透传消息
    private void handlePassThrough(Intent intent, Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{intent, context}, this, patchRedirect, false, 7669)) {
            PatchProxy.accessDispatchVoid(new Object[]{intent, context}, this, patchRedirect, false, 7669);
            return;
        }

        String messageStr = intent.getStringExtra("message");
        // A missing or empty "message" extra is dropped before anything is logged.
        if (TextUtils.isEmpty(messageStr)) {
            return;
        }

        String content = new ParamsBuilder().put("pushMsg", messageStr)
                .put("isBackground", ActivityLifecycleTracker.getInstance().isBackground())
                .build();
        Logger.info("ReceivePush", content);

        try {
            PushMsg message = GsonHolder.getGson().fromJson(messageStr, PushMsg.class);
            // Messages whose appname differs from this package are ignored. A JSON parse failure
            // is logged with the raw content rather than thrown out of the receiver.
            if (message != null && TextUtils.equals(message.appname, context.getPackageName())) {
                dispatchMessage(context, message);
            }
        } catch (Exception e) {
            Logger.error("RegisterPush", content, e);
        }
    }

    private void scheduleCancelNotice(Context context, PushMsg message) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, message}, this, patchRedirect, false, 7671)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, message}, this, patchRedirect, false, 7671);
            return;
        }

        // Only notifies while the app is in the background.
        if (ActivityLifecycleTracker.getInstance().isBackground()) {
            Intent intent = new Intent("com.meituan.qcsr.android.push.action.CANCEL_ORDER");
            // The uptime-based request code gives each notice its own PendingIntent. A fixed code
            // with FLAG_UPDATE_CURRENT would reuse a single one for every notice.
            PendingIntent pi = PendingIntent.getBroadcast(context, (int) SystemClock.uptimeMillis(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Analytics.track(context, message, pi, -2);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, patchRedirect, false, 7668)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, patchRedirect, false, 7668);
            return;
        }

        // A null intent, or any action other than the two below, does nothing.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        if ("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE".equals(action)) {
            handlePassThrough(intent, context);
        } else if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(action)) {
            registerToken(context);
        }
    }

}
