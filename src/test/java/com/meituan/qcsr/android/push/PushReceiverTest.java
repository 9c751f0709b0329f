package com.meituan.qcsr.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.meituan.qcsr.android.MApplication;
import com.meituan.qcsr.android.QcsrBackendRule;
import com.meituan.qcsr.android.TestUtil;
import com.meituan.qcsr.android.model.order.AcceptableOrder;
import com.meituan.qcsr.android.session.UserSession;
import com.meituan.qcsr.android.ui.neworder.accaptable.NewOrderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Pass-through pushes reach PushReceiver by their broadcast: a new order opens the offer screen,
 * a cancel notice in the background is shown as a notification, and a new push token is
 * registered with the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushReceiverTest {

    @Rule
    public QcsrBackendRule backend = new QcsrBackendRule();

    private final Gson gson = new Gson();

    static Map<String, Object> order(String orderId) {
        Map<String, Object> order = new HashMap<>();
        order.put("orderId", orderId);
        order.put("dispatchId", "d-" + orderId);
        order.put("distance", 1200);
        order.put("departure", "West Gate");
        order.put("destination", "Airport");
        order.put("srcxLongitude", 116.3);
        order.put("srcyLatitude", 39.9);
        order.put("destxLongitude", 116.6);
        order.put("destyLatitude", 40.1);
        order.put("dispatchType", "GRAB");
        order.put("timeOut", 15000);
        return order;
    }

    private Intent push(Application app, int dataType, Object data, String title) {
        Map<String, Object> inner = new HashMap<>();
        inner.put("dataType", dataType);
        inner.put("data", data);
        Map<String, Object> extra = new HashMap<>();
        extra.put("message", gson.toJson(inner));
        Map<String, Object> message = new HashMap<>();
        message.put("appname", app.getPackageName());
        message.put("pushmsgid", "m-" + dataType);
        message.put("title", title);
        message.put("content", title);
        message.put("extra", extra);
        Intent intent = new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE");
        intent.setPackage(app.getPackageName());
        intent.putExtra("message", gson.toJson(message));
        return intent;
    }

    @Test
    public void newOrderPushOpensOfferScreen() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(app, 1, order("o-1"), null));
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewOrderActivity.class.getName(), started.getComponent().getClassName());
        AcceptableOrder offered = started.getParcelableExtra("extra_new_order");
        assertEquals("o-1", offered.orderId);
        // A second push of the same order while it is on screen opens nothing more.
        app.sendBroadcast(push(app, 1, order("o-1"), null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void cancelNoticeInBackgroundIsNotified() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(push(app, 3, null, "Order cancelled"));
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent broadcast = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("com.meituan.qcsr.android.push.action.CANCEL_ORDER", broadcast.getAction());
    }

    @Test
    public void statusIsStoredAndCancelNoticeBringsWorkbenchForward() {
        Application app = RuntimeEnvironment.getApplication();
        Intent status = new Intent("com.dianping.dpmtpush.RECEIVE_STATUS");
        status.setPackage(app.getPackageName());
        status.putExtra("status", 1);
        app.sendBroadcast(status);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PushStatusManager.getInstance().getStatus());

        Intent cancel = new Intent("com.meituan.qcsr.android.push.action.CANCEL_ORDER");
        cancel.setPackage(app.getPackageName());
        app.sendBroadcast(cancel);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(com.meituan.qcsr.android.ui.workbench.MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void tokenBroadcastRegistersPushToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserSession.getInstance().setToken("app-token");
        backend.answer("auth/setPushToken", null);
        Intent token = new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN");
        token.setPackage(app.getPackageName());
        app.sendBroadcast(token);
        shadowOf(Looper.getMainLooper()).idle();
        TestUtil.awaitMain(() -> backend.last("auth/setPushToken") != null);

        QcsrBackendRule.Call call = backend.last("auth/setPushToken");
        assertNotNull(call);
        assertEquals(PushRegistry.getInstance().getToken(app), call.params.get("pushToken"));
        assertEquals("1", call.params.get("phoneType"));
    }
}
