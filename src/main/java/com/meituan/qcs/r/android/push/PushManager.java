package com.meituan.qcs.r.android.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.qcs.commonpush.PushTypeAnnotationHandler;
import com.meituan.qcs.logger.QLog;
import com.meituan.qcs.pushmodule.model.PushMsg;
import com.meituan.qcs.r.android.core.AppInitializer;
import com.meituan.qcs.r.android.message.handler.cancel.CancelNoticeDisplay;
import com.meituan.qcs.r.android.model.busevent.CancelOrderEvent;
import com.meituan.qcs.r.android.model.busevent.UserChangedEvent;
import com.meituan.qcs.r.android.model.order.AcceptableOrder;
import com.meituan.qcs.r.android.model.order.OrderCancelNotice;
import com.meituan.qcs.r.android.model.push.PushDataType;
import com.meituan.qcs.r.android.model.push.PushMsgDeserializer;
import com.meituan.qcs.r.android.model.workbench.WorkMessage;
import com.meituan.qcs.r.android.network.ApiClient;
import com.meituan.qcs.r.android.network.api.IAuthService;
import com.meituan.qcs.r.android.order.goingorder.manager.GoingOrderManager;
import com.meituan.qcs.r.android.session.DriverSession;
import com.meituan.qcs.r.android.ui.neworder.NewOrderManager;
import com.meituan.qcs.r.android.utils.DeviceUtils;
import com.meituan.qcs.r.android.utils.EventBusHolder;
import com.meituan.qcs.r.module.toolkit.app.AppStateMonitor;
import com.squareup.otto.Subscribe;

import rx.schedulers.Schedulers;

/**
 * Push messages: set up in the main process and in each push process. The push connection's token
 * is registered with the server for the signed-in driver (again at each sign-in); each pass-through
 * message goes by its dataType to the part that takes it: a new order to NewOrderManager, a work
 * message to the event bus (the message lists), a cancelled order to the going order (reloaded,
 * so its watchers learn the cancel), the trip pages (CancelOrderEvent) and the home page's cancel
 * dialog. A message that comes before the home page
 * has opened waits in AppInitializer until it opens.
 */
public final class PushManager implements PushService.MessageHandler, AppInitializer.PushMessageHandler {

    private static final String TAG = "push";
    private static final String CHANNEL = "qcspush";
    /** The phone type the server expects for Android devices. */
    static final int PHONE_TYPE_ANDROID = 1;

    private static final PushManager INSTANCE = new PushManager();

    private final Gson gson = new GsonBuilder().registerTypeAdapter(PushMsg.class, new PushMsgDeserializer()).create();
    private volatile Application application;
    private volatile String processName;
    private boolean listening;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        initForProcess(application, application.getPackageName());
    }

    /** Connects the push channel in this process; its token and messages come back to this manager. */
    public synchronized void initForProcess(Application application, String processName) {
        this.application = application;
        this.processName = processName;
        QLog.i(TAG, "init in process " + processName);
        AppInitializer.getInstance().setPushMessageHandler(this);
        if (!listening) {
            EventBusHolder.getInstance().register(this);
            listening = true;
        }
        // the push types the modules read (type name to payload bean) are registered as push starts
        new PushTypeAnnotationHandler().init();
        PushService.init(application, this, CHANNEL);
        PushService.start(application);
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isInitialized() {
        return application != null;
    }

    /** Tells the server this device's push token, so pushes for the signed-in driver reach it. */
    public void registerToken() {
        Application app = application;
        String token = app == null ? null : PushService.getToken(app);
        if (TextUtils.isEmpty(token) || !DriverSession.getInstance().isLoggedIn()) {
            return;
        }
        ApiClient.getInstance().create(IAuthService.class)
                .setPushToken(token, DeviceUtils.getDeviceId(), PHONE_TYPE_ANDROID)
                .subscribeOn(Schedulers.io())
                .subscribe(status -> QLog.i(TAG, "token registered " + (status != null && status.result)),
                        throwable -> QLog.w(TAG, "token not registered " + throwable));
    }

    @Subscribe
    public void onUserChanged(UserChangedEvent event) {
        if (event.isLogin) {
            registerToken();
        }
    }

    @Override
    public void onToken(Context context, String token) {
        registerToken();
    }

    @Override
    public void onStatusChanged(Context context, int status) {
        QLog.i(TAG, "status " + status);
    }

    @Override
    public void onPassThroughMessage(Context context, String message) {
        if (!AppInitializer.getInstance().isHomeOpened()) {
            AppInitializer.getInstance().addUnreadPushMessage(message);
        } else {
            handle(message);
        }
    }

    /** Hands one pass-through message to the part that takes its dataType. */
    @Override
    public void handle(String message) {
        Application app = application;
        PushMsg<?> pushMsg;
        try {
            pushMsg = gson.fromJson(message, PushMsg.class);
        } catch (RuntimeException e) {
            QLog.w(TAG, "bad message " + message);
            return;
        }
        if (app == null || pushMsg == null || !TextUtils.equals(pushMsg.appname, app.getPackageName())
                || pushMsg.extra == null || pushMsg.extra.message == null) {
            return;
        }
        Object data = pushMsg.extra.message.data;
        switch (pushMsg.extra.message.dataType) {
            case PushDataType.NEW_ORDER:
                if (data instanceof AcceptableOrder) {
                    NewOrderManager.getInstance().onNewOrder((AcceptableOrder) data);
                }
                break;
            case PushDataType.WORK_MESSAGE:
                if (data instanceof WorkMessage && !((WorkMessage) data).isInvalid()) {
                    EventBusHolder.getInstance().post(data);
                }
                break;
            case PushDataType.CANCEL_ORDER:
                if (data instanceof OrderCancelNotice && ((OrderCancelNotice) data).isValid()) {
                    OrderCancelNotice notice = (OrderCancelNotice) data;
                    GoingOrderManager.getInstance().refresh(notice.orderId);
                    EventBusHolder.getInstance().post(new CancelOrderEvent(notice));
                    Activity current = AppStateMonitor.getInstance().getCurrentActivity();
                    new CancelNoticeDisplay(app).show(current, notice);
                }
                break;
            default:
                QLog.i(TAG, "not handled " + pushMsg.extra.message.dataType);
                break;
        }
    }
}
